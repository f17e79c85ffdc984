/*
 * Base for modifier elements that create and update a node: then joins this element with the next
 * modifier in a CombinedModifier, foldIn applies the operation once to this element, and any tests
 * the predicate on this element alone.
 */
package unnamed;

import androidx.compose.ui.CombinedModifier;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class NodeBase implements Modifier.Element {
  public abstract Modifier.Node createNode();

  public abstract void updateNode(Modifier.Node baseAccessibilityView);

  @Override
  public final Modifier then(Modifier resultSink) {
    return new CombinedModifier(this, resultSink);
  }

  @Override
  public final Object foldIn(Object initialValue, Function2 operation) {
    return operation.invoke(initialValue, this);
  }

  @Override
  public final boolean any(Function1 predicate) {
    return (Boolean) predicate.invoke(this);
  }
}
