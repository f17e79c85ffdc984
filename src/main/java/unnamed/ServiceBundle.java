/*
 * Immutable holder that passes three collaborators together: a CallRecordHolder, a LoggerConfig
 * and a Scheduler, each set once in the constructor.
 */
package unnamed;

public final class ServiceBundle {
  public final CallRecordHolder clientConfig;
  public final LoggerConfig sessionStore;
  public final Scheduler eventSink;

  public ServiceBundle(CallRecordHolder clientConfig, LoggerConfig sessionStore, Scheduler eventSink) {
    this.clientConfig = clientConfig;
    this.sessionStore = sessionStore;
    this.eventSink = eventSink;
  }
}
