package unnamed;

import io.reactivex.Observable;

/**
 * The moments' new-feature guide (KidsProHelper.showMomentGuide): its dialog, built by the
 * EditTextDialogBuilder it is given; emits true once the kid confirms it.
 */
public final class MomentGuideFlow {

    /** The value the guide's stream starts from. */
    public static final Object START = Boolean.TRUE;

    private final EditTextDialogBuilder builder;

    public MomentGuideFlow(EditTextDialogBuilder builder) {
        this.builder = builder;
    }

    public Observable<Boolean> start() {
        return builder.show().map(confirmed -> Boolean.TRUE);
    }
}
