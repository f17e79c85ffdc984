/*
 * Continuation whose invokeSuspend stores the resumed value in result, flags label and calls
 * owner.run again.
 */
package unnamed;

public final class SuspendContinuation5 extends Continuation3 {
  public final SuspendOwner owner;
  public CoroutineFrame2 state;
  public Object receiver;
  public Object result;
  public int label;

  public SuspendContinuation5(SuspendOwner owner, Continuation3 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // ORing with Integer.MIN_VALUE keeps the low bits, so label 1 becomes 0x80000001.
    this.label = label | Integer.MIN_VALUE;
    return owner.run(this);
  }
}
