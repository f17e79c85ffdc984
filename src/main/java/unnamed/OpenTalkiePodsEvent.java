package unnamed;

/** Asks for the picked talkie pods (TalkiePodsViewModel.selection) to open in the details screen. */
public final class OpenTalkiePodsEvent {
    public static final OpenTalkiePodsEvent INSTANCE = new OpenTalkiePodsEvent();

    private OpenTalkiePodsEvent() {
    }
}
