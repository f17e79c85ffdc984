/*
 * Holds four long timing values, all starting at 0, as a state record whose copyFrom transfers
 * them between instances.
 */
package unnamed;

public final class TimingStats extends AbstractState {
    public long startTime = 0;
    public long endTime = 0;
    public long minTime = 0;
    public long maxTime = 0;

    /**
     * Copies from the first argument into the second, overwriting all four fields of the second.
     */
    @Override
    public final void copyFrom(AbstractState abstractState, AbstractState abstractState2) {
        TimingStats timingStats = (TimingStats) abstractState;
        TimingStats timingStats2 = (TimingStats) abstractState2;
        timingStats2.startTime = timingStats.startTime;
        timingStats2.endTime = timingStats.endTime;
        timingStats2.minTime = timingStats.minTime;
        timingStats2.maxTime = timingStats.maxTime;
    }

    public TimingStats(int id, boolean initial) {
        super(id, initial);
    }
}
