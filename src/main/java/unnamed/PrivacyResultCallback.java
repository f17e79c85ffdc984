package unnamed;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.settings.BlacklistActivity;
import com.zenrimex.cyvabex.ui.settings.PrivacyNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The privacy page's answer to the parental-control check (DeferredSupplier 6). Kind 3: the block
 * list opens only when the check passed, as PrivacyActivity's block-list click opens it.
 */
public final class PrivacyResultCallback implements Function1 {
    public final PrivacyNavFragment fragment;
    public final int kind;

    public PrivacyResultCallback(PrivacyNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object allowed) {
        switch (kind) {
            case 3:
                if (Boolean.TRUE.equals(allowed)) {
                    BaseActivity.launch(fragment.requireActivity(), BlacklistActivity.class);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
