/*
 * Holds twelve long counters on top of AbstractState, and copy transfers all twelve from one
 * instance to another.
 */
package unnamed;

public final class CounterState extends AbstractState {
    public long counter1;
    public long counter2;
    public long counter3;
    public long counter4;
    public long counter5;
    public long counter6;
    public long counter7;
    public long counter8;
    public long counter9;
    public long counter10;
    public long counter11;
    public long counter12;

    @Override
    public final void copy(AbstractState source, AbstractState target) {
        CounterState src = (CounterState) source;
        CounterState tgt = (CounterState) target;
        tgt.counter1 = src.counter1;
        tgt.counter2 = src.counter2;
        tgt.counter3 = src.counter3;
        tgt.counter4 = src.counter4;
        tgt.counter5 = src.counter5;
        tgt.counter6 = src.counter6;
        tgt.counter7 = src.counter7;
        tgt.counter8 = src.counter8;
        tgt.counter9 = src.counter9;
        tgt.counter10 = src.counter10;
        tgt.counter11 = src.counter11;
        tgt.counter12 = src.counter12;
    }

    /**
     * Both arguments go unchanged to AbstractState, and every counter starts at zero.
     */
    public CounterState(int i, boolean flag) {
        super(i, flag);
    }
}
