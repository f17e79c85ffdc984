/*
 * A modifier element whose createNode builds an IdentityNode around it, while updateNode changes
 * nothing; equals is identity only, and the constant hashCode 234 agrees with it.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public final class IdentityNodeElement extends NodeBase {

  public IdentityState state;

  public IdentityNode node;

  @Override
  public final BaseAccessibilityView createNode() {
    return new IdentityNode(this);
  }

  @Override
  public final void updateNode(Modifier.Node baseAccessibilityView) {
    IdentityNode identityNode = (IdentityNode) baseAccessibilityView;
  }

  @Override
  public final boolean equals(Object other) {
    return other == this;
  }

  @Override
  public final int hashCode() {
    return 234;
  }
}
