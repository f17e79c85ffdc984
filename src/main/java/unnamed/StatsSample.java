/*
 * Record of running statistics: min, max, sum, sum of squares, last value and count. Its
 * assignValues copies all six fields from one state to another.
 */
package unnamed;

public final class StatsSample extends AbstractState {
    public long minValue;
    public long maxValue;
    public long sum;
    public long sumSquares;
    public long lastValue;
    public long count;


    @Override
    public final void assignValues(AbstractState destState, AbstractState endState) {
        // The first argument is the source despite its name. Both casts throw ClassCastException
        // unless both states are StatsSample.
        StatsSample src = (StatsSample)destState;
        StatsSample dst = (StatsSample)endState;

        dst.minValue = src.minValue;
        dst.maxValue = src.maxValue;
        dst.sum = src.sum;
        dst.sumSquares = src.sumSquares;
        dst.lastValue = src.lastValue;
        dst.count = src.count;
    }

    public StatsSample(int state, boolean isMuted) {
        super(state, isMuted);
    }
}
