package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class NodeBase implements ModifierElement {
  public abstract BaseAccessibilityView createNode();

  public abstract void updateNode(BaseAccessibilityView baseAccessibilityView);

  @Override
  public final ResultSink then(ResultSink resultSink) {
    return DialogBuilderKt.combine(this, resultSink);
  }

  /**
   * Applies the operation once, to this element alone.
   */
  @Override
  public final Object fold(Object initialValue, BinaryCallback operation) {
    return operation.invoke(initialValue, this);
  }

  /**
   * Tests only this element, and the predicate must return a Boolean.
   */
  @Override
  public final boolean any(Function1 predicate) {
    return (Boolean) predicate.invoke(this);
  }
}
