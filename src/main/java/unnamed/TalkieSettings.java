package unnamed;

/**
 * The talkie's speaker switch, shown selected on the voice recorder's speaker button while the
 * recorder is idle. No screen in these sources writes it yet, so it stays off (earpiece).
 */
public final class TalkieSettings {

    public static volatile boolean speakerOn;

    private TalkieSettings() {
    }
}
