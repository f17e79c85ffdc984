package unnamed;

import io.reactivex.functions.BiFunction;

/**
 * The talkie guide's answers, by kind: 1, back from the channel settings page, whether the talkie's
 * (silent, 2) notification channel is now on.
 */
public final class GuideCallback implements BiFunction {
    public final TalkieGuideDialogFragment fragment;
    public final int kind;

    public GuideCallback(TalkieGuideDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object apply(Object event, Object value) {
        if (kind != 1) {
            throw new IllegalStateException("kind " + kind);
        }
        return JTNotificationChannelManager.isChannelEnabled(fragment.requireContext(), 2);
    }
}
