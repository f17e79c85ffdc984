package unnamed;

/**
 * One page of the onboarding animation: its Lottie animation (a raw resource) and its caption.
 */
public final class LaunchAnimation {
    public final int animation;
    public final CharSequence text;

    public LaunchAnimation(int animation, CharSequence text) {
        this.animation = animation;
        this.text = text;
    }
}
