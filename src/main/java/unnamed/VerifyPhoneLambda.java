/*
 * Callback shared by several phone-verification steps; the case index fixed at construction picks
 * what invoke does. Cases 0, 3 and 6 turn an error into a message shown in a dialog; cases 1, 4
 * and 5 report success; case 2 chains a secondary lookup for the phone number into further steps;
 * any other index, such as 7, turns an integer status into a confirmation dialog or an immediate
 * true.
 */
package unnamed;

import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavFragment;
import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;
import kotlin.Unit;

public final class VerifyPhoneLambda implements Function1 {
    /**
     * Values outside 0 to 6 take the default branch, which expects an Integer argument.
     */
    public final int caseIndex;
    public final VerifyPhoneNavFragment phoneFragment;
    public final VerifySmsCodeNavFragment codeFragment;

    public VerifyPhoneLambda(VerifyPhoneNavFragment verifyPhoneNavFragment, VerifySmsCodeNavFragment verifySmsCodeNavFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.phoneFragment = verifyPhoneNavFragment;
        this.codeFragment = verifySmsCodeNavFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        // Returned by the callback branches; case 2 and the default branch return an Observable
        // instead.
        Unit unit = Unit.INSTANCE;
        VerifySmsCodeNavFragment verifySmsCodeNavFragment = this.codeFragment;
        VerifyPhoneNavFragment verifyPhoneNavFragment = this.phoneFragment;
        String string;
        Observable single;
        switch (i) {
            case 0:
                Throwable th = (Throwable) obj;
                int i2 = VerifyPhoneNavFragment.TYPE_NONE;
                // The network check comes first: offline, every throwable gives the generic
                // network message and its code is not read.
                if (NetworkUtils.isNetworkAvailable()) {
                    th.getClass();
                    // When online, the throwable must be a JTException; the cast is unchecked.
                    int code = ((com.zenrimex.cyvabex.exception.JTException) th).getCode();
                    // Code mapping traced: 2 gives the incorrect-code text, 3 the expired-code
                    // text, and any other code, say 500, gives the service-unavailable text with "
                    // (code:500)" appended.
                    if (code != 2) {
                        string = code != 3 ? verifyPhoneNavFragment.getString(R.string.Service_temporarily_unavailable) + " (code:" + code + ")" : verifyPhoneNavFragment.getString(R.string.Verification_code_expired_description);
                    } else {
                        string = verifyPhoneNavFragment.getString(R.string.Incorrect_verification_code);
                    }
                } else {
                    string = verifyPhoneNavFragment.getString(R.string.Please_check_the_network_and_try_again);
                }
                // Null check on the chosen text before it goes into the dialog.
                string.getClass();
                verifyPhoneNavFragment.showDialog(verifySmsCodeNavFragment, string);
                return unit;
            case 1:
                // A non-Boolean argument throws ClassCastException; true and false alike lead to
                // onSmsVerified with the code fragment.
                Boolean bool = (Boolean) obj;
                int i3 = VerifyPhoneNavFragment.TYPE_NONE;
                verifyPhoneNavFragment.onSmsVerified(verifySmsCodeNavFragment);
                return unit;
            case 2:
                Boolean bool2 = (Boolean) obj;
                int i4 = VerifyPhoneNavFragment.TYPE_NONE;
                // Only a null check; the flag's value does not choose the path.
                bool2.getClass();
                // Builds the chain: the secondary lookup keyed "phone" with the full number feeds
                // a new instance at index 7, the default branch below, and the second flatMap
                // applies the VerifyPhoneStep to what that first stage emits.
                Observable secondary = StateHelper.createSecondary("phone", verifyPhoneNavFragment.fullPhoneNumber);
                VerifyPhoneLambda nextStep = new VerifyPhoneLambda(verifyPhoneNavFragment, verifySmsCodeNavFragment, 7);
                Observable chained = secondary.flatMap(new MappingOperator(nextStep, 17));
                VerifyPhoneStep verifyPhoneStep = new VerifyPhoneStep(verifyPhoneNavFragment, 5);
                return chained.flatMap(new MappingOperator(verifyPhoneStep, 19));
            case 3:
                // Identical to case 0.
                Throwable th2 = (Throwable) obj;
                int i5 = VerifyPhoneNavFragment.TYPE_NONE;
                if (NetworkUtils.isNetworkAvailable()) {
                    th2.getClass();
                    int code2 = ((com.zenrimex.cyvabex.exception.JTException) th2).getCode();
                    if (code2 != 2) {
                        string = code2 != 3 ? verifyPhoneNavFragment.getString(R.string.Service_temporarily_unavailable) + " (code:" + code2 + ")" : verifyPhoneNavFragment.getString(R.string.Verification_code_expired_description);
                    } else {
                        string = verifyPhoneNavFragment.getString(R.string.Incorrect_verification_code);
                    }
                } else {
                    string = verifyPhoneNavFragment.getString(R.string.Please_check_the_network_and_try_again);
                }
                string.getClass();
                verifyPhoneNavFragment.showDialog(verifySmsCodeNavFragment, string);
                return unit;
            // Cases 4 and 5 behave exactly like case 1.
            case 4:
                Boolean bool3 = (Boolean) obj;
                int i6 = VerifyPhoneNavFragment.TYPE_NONE;
                verifyPhoneNavFragment.onSmsVerified(verifySmsCodeNavFragment);
                return unit;
            case 5:
                Boolean bool4 = (Boolean) obj;
                int i7 = VerifyPhoneNavFragment.TYPE_NONE;
                verifyPhoneNavFragment.onSmsVerified(verifySmsCodeNavFragment);
                return unit;
            case 6:
                // Identical to case 0.
                Throwable th3 = (Throwable) obj;
                int i8 = VerifyPhoneNavFragment.TYPE_NONE;
                if (NetworkUtils.isNetworkAvailable()) {
                    th3.getClass();
                    int code3 = ((com.zenrimex.cyvabex.exception.JTException) th3).getCode();
                    if (code3 != 2) {
                        string = code3 != 3 ? verifyPhoneNavFragment.getString(R.string.Service_temporarily_unavailable) + " (code:" + code3 + ")" : verifyPhoneNavFragment.getString(R.string.Verification_code_expired_description);
                    } else {
                        string = verifyPhoneNavFragment.getString(R.string.Incorrect_verification_code);
                    }
                } else {
                    string = verifyPhoneNavFragment.getString(R.string.Please_check_the_network_and_try_again);
                }
                string.getClass();
                verifyPhoneNavFragment.showDialog(verifySmsCodeNavFragment, string);
                return unit;
            default:
                // Reached with index 7 from case 2 or any unlisted index; a non-Integer argument
                // throws ClassCastException.
                Integer num = (Integer) obj;
                int i9 = VerifyPhoneNavFragment.TYPE_NONE;
                num.getClass();
                // Status 0 asks for confirmation through a Continue/Cancel dialog; any other
                // status continues at once, so status 1 yields Observable.just(true).
                if (num.intValue() == 0) {
                    verifyPhoneNavFragment.getClass();
                    ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(verifySmsCodeNavFragment);
                    // The same app-name string fills all three format arguments of the message.
                    confirmDialogBuilder.message = verifyPhoneNavFragment.getString(R.string.The_phone_number_has_been_verified, verifyPhoneNavFragment.getString(R.string.app_name), verifyPhoneNavFragment.getString(R.string.app_name), verifyPhoneNavFragment.getString(R.string.app_name));
                    confirmDialogBuilder.positiveText = verifyPhoneNavFragment.getString(R.string.Continue);
                    confirmDialogBuilder.negativeText = verifyPhoneNavFragment.getString(R.string.Cancel);
                    single = DialogBuilderKt.withDefault(DialogBuilderKt.show(confirmDialogBuilder), Boolean.FALSE);
                } else {
                    single = Observable.just(Boolean.TRUE);
                }
                return single;
        }
    }
}
