/*
 * Resume state for AnimationRunner.runAnimation: fields keep its values across suspension, and
 * invokeSuspend stores the result, sets label's top bit, then re-enters runAnimation with this.
 */
package unnamed;

public final class SuspendStateMachine extends Continuation3 {
  public AnimationSpec second;
  public float scale;
  public AnimationTarget first;
  public Object result;
  public int label;
  public final AnimationRunner owner;

  public SuspendStateMachine(AnimationRunner owner, Continuation3 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return AnimationRunner.runAnimation(this.owner, null, null, 0.0f, 0.0f, this);
  }
}
