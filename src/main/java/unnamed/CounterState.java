/*
 * Holds eight long values as a state object that can be copied field by field into another
 * instance of the same class.
 */
package unnamed;

public final class CounterState extends AbstractState{
    public long valueOne;
    public long valueTwo;
    public long valueThree;
    public long valueFour;
    public long valueFive;
    public long valueSix;
    public long valueSeven;
    public long valueEight;
    /**
     * Both arguments must be CounterState instances or the casts throw ClassCastException; all
     * eight fields of target are overwritten and source is left unchanged.
     */
    @Override
    public final void copyFrom(AbstractState from, AbstractState to) {
        CounterState source = (CounterState) from;
        CounterState target = (CounterState) to;
        target.valueOne = source.valueOne;
        target.valueTwo = source.valueTwo;
        target.valueThree = source.valueThree;
        target.valueFour = source.valueFour;
        target.valueFive = source.valueFive;
        target.valueSix = source.valueSix;
        target.valueSeven = source.valueSeven;
        target.valueEight = source.valueEight;
    }

    /**
     * The id and allocate flag pass straight to AbstractState.
     */
    public CounterState(int id, boolean allocate) {
        super(id, allocate);
    }
}
