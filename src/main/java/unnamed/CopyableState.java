/*
 * Holds three long values, copied field by field between instances; the constructor forwards both
 * arguments to AbstractState.
 */
package unnamed;

public final class CopyableState extends AbstractState {
    public long valueOne;
    public long valueTwo;
    public long valueThree;

    @Override
    public void copyInto(AbstractState source, AbstractState destination) {
        // Both casts throw ClassCastException unless each argument is a CopyableState, so nothing
        // is copied on a mismatch.
        CopyableState originized = (CopyableState) source;
        CopyableState recipient = (CopyableState) destination;
        recipient.valueThree = originized.valueThree;
        recipient.valueOne = originized.valueOne;
        recipient.valueTwo = originized.valueTwo;
    }

    public CopyableState(int valueA, boolean valueB) {
        super(valueA, valueB);
    }
}
