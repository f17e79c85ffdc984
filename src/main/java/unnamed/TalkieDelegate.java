package unnamed;

/** What the home tab asks of the talkie: its state (one TalkieState for the app, made on first use). */
public final class TalkieDelegate {
    public static final TalkieDelegate INSTANCE = new TalkieDelegate();

    private TalkieState talkieState;

    private TalkieDelegate() {
    }

    public synchronized TalkieState getTalkieState() {
        if (talkieState == null) {
            talkieState = new TalkieState();
        }
        return talkieState;
    }
}
