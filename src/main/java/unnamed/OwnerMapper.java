package unnamed;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.ui.signup.SignUpBindPhoneNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The sign-up phone page's step once its code is verified and the phone bound
 * (VerifyFragmentCallbacks kind 1; kind 0): goes on to the style step, as the parent-phone page
 * does.
 */
public final class OwnerMapper implements Function1 {
    public final SignUpBindPhoneNavFragment owner;
    public final int kind;

    public OwnerMapper(SignUpBindPhoneNavFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                owner.navigate(R.id.action_sign_up_verify_sms_code_to_choose_style);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
