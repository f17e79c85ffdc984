/*
 * Takes the config of a SelectionNode, then keeps the items of the nodes returned by
 * SelectionNode.collect(4, state) that pass the predicate. The result is held in an ItemSet.
 */
package unnamed;

import java.util.List;

public final class FilteredSelection {
    public final SelectionConfig config;
    public final ItemSet selected;

    public FilteredSelection(SelectionNode state, ItemPredicate predicate) {
        this.config = state.config;
        List l = SelectionNode.collect(4, state);
        // Sized to the whole collected list, an upper bound since the predicate may reject items.
        this.selected = new ItemSet(l.size());
        int size = l.size();
        for (int i = 0; i < size; i++) {
            SelectionNode node = (SelectionNode) l.get(i);
            if (predicate.test(node.item)) {
                this.selected.add(node.item);
            }
        }
    }
}
