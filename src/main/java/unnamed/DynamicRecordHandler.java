/*
 * RecordHandler that reports DynamicRecord as its record class and forwards the GroupSaver to its
 * parent.
 */
package unnamed;

public final class DynamicRecordHandler extends RecordHandler {
    @Override
    public final Class getRecordClass() {
        return DynamicRecord.class;
    }

    public DynamicRecordHandler(GroupSaver saver) {
        super(saver);
    }
}
