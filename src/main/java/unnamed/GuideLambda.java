package unnamed;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;

/**
 * LiveLocationGuideFragment's lazies and menu action: 0 whether back may pop the page
 * ("arg_can_go_back", true unless told), 1 whether the page runs in sign-up ("arg_signup", true
 * unless told), 2 the Skip menu item, which takes the guide's skip path.
 */
public final class GuideLambda implements Function0 {
    public final LiveLocationGuideFragment fragment;
    public final int kind;

    public GuideLambda(LiveLocationGuideFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Bundle args = fragment.getArguments();
        switch (kind) {
            case 0:
                return args == null || args.getBoolean("arg_can_go_back", true);
            case 1:
                return args == null || args.getBoolean("arg_signup", true);
            case 2:
                return new SignUpLocationHandler(fragment, 3).invoke(Boolean.FALSE);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
