package unnamed;

/**
 * The delayed retry of a conference whose end failed with reason 2500: pauses it (moved out of the
 * merged PayloadTask, its kind 28, with its line kept).
 */
public final class PauseConferenceTask implements Runnable {
    public final ConferenceManager payload;

    public PauseConferenceTask(ConferenceManager payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
                ((ConferenceManager) payload).pause();
    }
}
