package unnamed;

import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;

import java.util.List;

/**
 * What the SMS code screen (VerifySmsCodeNavFragment.leaveGuard) hands on to the screen that
 * opened it: a cancel, a back press (true when consumed) and the entered code to verify.
 * VerifyFragmentCallbacks implements it for each opener.
 */
public abstract class ViewModelCallback {

    public abstract void onCancel(VerifySmsCodeNavFragment fragment);

    public abstract boolean handleBackPressed(VerifySmsCodeNavFragment fragment);

    public abstract void submitVerifyCode(VerifySmsCodeNavFragment fragment, String verifyCode, String verifyId,
            List countryCodes, io.reactivex.functions.Action onAuthSuccess, io.reactivex.functions.Action onAuthFail,
            kotlin.jvm.functions.Function1 onBindFail);
}
