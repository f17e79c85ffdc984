package unnamed;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.events.NewParentPhoneTrackerKt;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.signup.JTKidsSignUpBindParentPhoneNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The sign-up parent-phone page's steps after its code is verified and bound
 * (VerifyFragmentCallbacks kind 0), as SignUpBindParentPhoneNavFragment.onVerifySmsCode runs them:
 * 5 stores the number as the profile's parent phone; 3 (after the app-start sync) tracks the
 * result and goes on to the style step.
 */
public final class OwnerFunction implements Function1 {
    public final JTKidsSignUpBindParentPhoneNavFragment owner;
    public final int kind;

    public OwnerFunction(JTKidsSignUpBindParentPhoneNavFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 5:
                JTProfileManager.getInstance().setParentPhone(owner.fullPhoneNumber);
                return Unit.INSTANCE;
            case 3:
                NewParentPhoneTrackerKt.newParentPhoneResult("signup", "ok");
                owner.navigate(R.id.action_sign_up_verify_sms_code_to_choose_style);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
