package unnamed;

import com.zenrimex.cyvabex.ui.signup.JTSignUpAgeRangeNavFragment;

import io.reactivex.functions.Consumer;

/**
 * Tap handler of a host screen, by kind. For the sign-up age-range page, kinds 1 to 4 are its four
 * options, each saving its own self-declared range (the first one, up to 12, gets the under-13
 * dialog).
 */
public final class ClickHandler implements Consumer<Object> {

    public final Object host;
    public final int kind;

    public ClickHandler(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        if (host instanceof JTSignUpAgeRangeNavFragment) {
            JTSignUpAgeRangeNavFragment fragment = (JTSignUpAgeRangeNavFragment) host;
            switch (kind) {
                case 1:
                    fragment.saveAgeRange(0, 12);
                    break;
                case 2:
                    fragment.saveAgeRange(13, 15);
                    break;
                case 3:
                    fragment.saveAgeRange(16, 17);
                    break;
                case 4:
                    fragment.saveAgeRange(18, Integer.MAX_VALUE);
                    break;
                default:
                    break;
            }
        }
    }
}
