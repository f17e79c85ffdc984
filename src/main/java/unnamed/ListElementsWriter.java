/*
 * Change operation that inserts a list of nodes from a start index. Each node is given to the
 * applier top-down and then bottom-up at the same position.
 */
package unnamed;

import java.util.List;

public final class ListElementsWriter extends ChangeOperation {

    public static final ListElementsWriter DEFAULT_INSTANCE = new ListElementsWriter(0, 2, 1);

    public ListElementsWriter(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public final void execute(Reader reader, NodeApplier applier, SlotTableWriter writer, RememberTracker tracker, OperationErrorContext errorContext) {
        int i = ((IndexHolder) reader.getObject(0)).value;
        List list = (List) reader.getObject(1);
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            Object obj = list.get(i2);
            // Element k goes to start plus k: with a start of 3 and three items, positions 3, 4
            // and 5 are used in order.
            int i3 = i + i2;
            applier.insertTopDown(i3, obj);
            applier.insertBottomUp(i3, obj);
        }
    }
}
