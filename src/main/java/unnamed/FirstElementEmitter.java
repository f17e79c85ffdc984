/*
 * Emitter that forwards only the first column of each row to the value emitter. It ignores the
 * database helper, the fanout object and the state field.
 */
package unnamed;

public final class FirstElementEmitter extends ElementEmitter {

    /**
     * Shared instance built with the values 1, 0, 2, which go unchanged to ElementEmitter.
     */
    public static final FirstElementEmitter DEFAULT = new FirstElementEmitter(
            1,
            0,
            2
    );

    public FirstElementEmitter(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void emit(
            RowReader row,
            DatabaseHelper databaseHelper,
            ValueEmitter emitter,
            FanoutObject defaultFanoutObject,
            StateField stateField
    ) {
        // Whatever row.get(0) returns goes to onNext unchanged, with no conversion or type check.
        Object element = row.get(0);
        emitter.onNext(element);
    }
}
