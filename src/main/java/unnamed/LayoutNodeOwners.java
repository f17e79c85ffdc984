/*
 * Shared layout helpers: a default LayoutSpec built once at class load, and a lookup that insists
 * a layout node is attached.
 */
package unnamed;

public abstract class LayoutNodeOwners {
    public static final LayoutSpec DefaultSpec = LayoutSpecs.create();

    public static final NodeOwner requireOwner(LayoutTreeNode layoutNode) {
        NodeOwner owner = layoutNode.owner;
        if (owner == null) {
            // A detached node, meaning a null owner, fails with the error
            // ErrorFactory2.illegalState builds.
            throw ErrorFactory2.illegalState(
                    "LayoutNode should be attached to an owner"
            );
        } else {
            return owner;
        }
    }
}
