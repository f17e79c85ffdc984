package unnamed;

/**
 * Posted on the event bus when a call switches between video and voice.
 */
public final class VoiceModeEvent {
    public boolean videoEnabled;
}
