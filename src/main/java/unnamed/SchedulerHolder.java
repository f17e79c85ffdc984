/*
 * Reads the scheduler from DefaultSchedulerHolder once at class load. A null value becomes a
 * NullPointerException, which is propagated so class initialisation fails. getScheduler returns
 * the stored instance.
 */
package unnamed;

public abstract class SchedulerHolder {
  public static final TaskScheduler SCHEDULER;

  static {
    TaskScheduler scheduler;
    try {
      TaskScheduler result = DefaultSchedulerHolder.SCHEDULER;
      if (result == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
      scheduler = result;
    } catch (Throwable e) {
      throw ErrorPropagation.propagate(e);
    }
    SCHEDULER = scheduler;
  }

  public static TaskScheduler getScheduler() {
    TaskScheduler scheduler = SCHEDULER;
    if (scheduler != null) {
      return scheduler;
    }
    NullChecks.throwNull("scheduler == null");
    return null;
  }
}
