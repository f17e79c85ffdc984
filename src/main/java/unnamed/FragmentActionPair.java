package unnamed;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpBindPhoneNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The sign-up phone page's code-check steps (VerifyFragmentCallbacks kind 1): 2 binds the verified
 * phone to the account (the bind request the parent-phone step makes, type "phone"); 0 shows a
 * failed check on the code page, with the messages the other phone pages use.
 */
public final class FragmentActionPair implements Function1 {
    public final SignUpBindPhoneNavFragment owner;
    public final VerifySmsCodeNavFragment codePage;
    public final int kind;

    public FragmentActionPair(SignUpBindPhoneNavFragment owner, VerifySmsCodeNavFragment codePage, int kind) {
        this.owner = owner;
        this.codePage = codePage;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 2:
                ((Boolean) value).getClass();
                return StateHelper.createPrimary("phone", owner.fullPhoneNumber);
            case 0: {
                String message;
                if (!NetworkUtils.isNetworkAvailable()) {
                    message = owner.getString(R.string.Please_check_the_network_and_try_again);
                } else {
                    int code = ((JTException) value).getCode();
                    if (code == 2) {
                        message = owner.getString(R.string.Incorrect_verification_code);
                    } else if (code == 3) {
                        message = owner.getString(R.string.Verification_code_expired_description);
                    } else {
                        message = owner.getString(R.string.Service_temporarily_unavailable) + " (code:" + code + ")";
                    }
                }
                owner.showDialog(codePage, message);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
