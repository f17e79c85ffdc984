package unnamed;

import androidx.core.os.BundleKt;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.login.VerifyParentPhoneLoginNavFragment;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The parent phone log-in's last step (VerifyFragmentCallbacks 2): the kid, logged in by its
 * parent's phone, sets a new password, as a kid logged in by its parent account does
 * (ArgsHolder 22).
 */
public final class Action10 implements Function1 {
    public final VerifyParentPhoneLoginNavFragment owner;
    public final VerifySmsCodeNavFragment codePage;

    public Action10(VerifyParentPhoneLoginNavFragment owner, VerifySmsCodeNavFragment codePage) {
        this.owner = owner;
        this.codePage = codePage;
    }

    @Override
    public Object invoke(Object loggedIn) {
        codePage.navigate(R.id.action_login_verify_parent_phone_login_to_password, BundleKt.bundleOf(new Pair("arg_from", "login")));
        return Unit.INSTANCE;
    }
}
