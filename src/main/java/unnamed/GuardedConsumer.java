/*
 * Passes each SegmentTraceKey to the delegate CrashSink and discards any Exception it throws; both
 * kind branches behave the same, and Errors still propagate.
 */
package unnamed;

public final class GuardedConsumer implements CrashSink {
  public final int kind;
  public final CrashSink delegate;

  public GuardedConsumer(CrashSink delegate, int kind) {
    this.kind = kind;
    this.delegate = delegate;
  }

  @Override
  public final void accept(SegmentTraceKey request) {
    switch(kind) {
      case 0: {
        try {
          delegate.accept(request);
        } catch (Exception e) {

        }
        break;
      }
      default: {
        try {
          delegate.accept(request);
        } catch (Exception e) {

        }
        break;
      }
    }
  }
}
