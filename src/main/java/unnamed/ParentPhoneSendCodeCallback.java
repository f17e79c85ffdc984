package unnamed;

import androidx.core.os.BundleKt;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.login.VerifyParentPhoneLoginNavFragment;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The parent phone login's "send code" answer (kind 2, the verify dialog's confirm): the SMS code
 * screen opens for the parent phone with the login usage and reports back through
 * VerifyFragmentCallbacks 2, as VerifyPhoneNavFragment.navigateToVerifySmsCode does for its types.
 */
public final class ParentPhoneSendCodeCallback implements Function0 {
    public final VerifyParentPhoneLoginNavFragment fragment;
    public final int kind;

    public ParentPhoneSendCodeCallback(VerifyParentPhoneLoginNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 2) {
            throw new IllegalStateException("kind " + kind);
        }
        TraceIds.track("parentPhone", true);
        VerifySmsCodeNavFragment.leaveGuard = new VerifyFragmentCallbacks(fragment, 2);
        fragment.navigate(R.id.action_verify_phone_to_verify_sms_code, BundleKt.bundleOf(
                new Pair("arg_phone_number", fragment.fullPhoneNumber),
                new Pair("arg_display_phone", fragment.getDisplayNumber()),
                new Pair("arg_country_code", fragment.getCountryCode()),
                new Pair("arg_usage", AuthFlows.loginKey),
                new Pair("arg_type", "parentPhone"),
                new Pair("arg_from", "forgotPassword")));
        return Unit.INSTANCE;
    }
}
