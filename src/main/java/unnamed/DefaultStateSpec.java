/*
 * Supplies a fixed modifier element that creates, or refreshes, an InsetNode with start and end of
 * 20 and rtlAware set. It has no fields, so all instances compare equal and share one hash.
 */
package unnamed;

import androidx.compose.ui.Modifier;

final class DefaultStateSpec extends NodeBase {
  @Override
  public final Modifier.Node createNode() {
    InsetNode node = new InsetNode();
    node.start = 20.0F;
    node.end = 20.0F;
    node.rtlAware = true;
    return node;
  }
  
  /**
   * Writes the same constants again, so a reused node ends up in the same state as a freshly
   * created one.
   */
  @Override
  public final void updateNode(Modifier.Node view) {
    InsetNode node = (InsetNode)view;
    node.start = 20.0F;
    node.end = 20.0F;
    node.rtlAware = true;
  }
  
  @Override
  public final boolean equals(Object object) {
    DefaultStateSpec other = object instanceof DefaultStateSpec ? (DefaultStateSpec)object : null;
    return other != null && DpMath.areEqual(20.0F, 20.0F) &&
      DpMath.areEqual(0.0F, 0.0F) &&
      DpMath.areEqual(20.0F, 20.0F) &&
      DpMath.areEqual(0.0F, 0.0F);
  }
  
  /**
   * 1231 is Boolean.hashCode(true), folded in after the four float constants.
   */
  @Override
  public final int hashCode() {
    int i = Float.floatToIntBits(20.0F);
    i = (i * 31 + Float.floatToIntBits(0.0F)) * 31;
    i = (i + Float.floatToIntBits(20.0F)) * 31;
    return (i + Float.floatToIntBits(0.0F)) * 31 + 1231;
  }
  
  public DefaultStateSpec() {}
}
