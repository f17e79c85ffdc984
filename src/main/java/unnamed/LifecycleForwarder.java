/*
 * Relays start and stop calls unchanged to one fixed LifecycleHost; the constructor's getClass
 * call rejects a null target with NullPointerException.
 */
package unnamed;

public final class LifecycleForwarder implements LifecycleObserver {

  public final LifecycleHost target;

  public LifecycleForwarder(LifecycleHost target) {
    target.getClass();
    this.target = target;
  }

  @Override
  public void start() {
    target.start();
  }

  @Override
  public void stop() {
    target.stop();
  }
}
