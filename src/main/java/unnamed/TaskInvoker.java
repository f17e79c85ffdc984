package unnamed;

import com.zenrimex.cyvabex.exception.JTException;


import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.login.VerifyParentPhoneLoginNavFragment;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.cyvabex.kids.android.R;


import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

/**
 * One Function1 whose behaviour is picked by tag. firstArg and secondArg are fixed when it is
 * built, and the invoke argument is the value handed in later. Tags 7 and 16 have their own cases
 * (the ones the compiled sources build; 5 comes only from the uncompiled piece MultiCallback.2);
 * any other tag does nothing.
 */
public final class TaskInvoker implements Function1 {
    public final int tag;
    public final Object firstArg;
    public final Object secondArg;

    public TaskInvoker(int tag, Object firstArg, Object secondArg) {
        this.tag = tag;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.tag) {
                case 16:
                    // Offline first, then code 2 for incorrect, 3 for expired, and any other code
                    // shown with the code appended.
                    VerifyParentPhoneLoginNavFragment verifyParentPhoneLoginNavFragment = (VerifyParentPhoneLoginNavFragment) this.firstArg;
                    VerifySmsCodeNavFragment verifySmsCodeNavFragment2 = (VerifySmsCodeNavFragment) this.secondArg;
                    Throwable th4 = (Throwable) obj;
                    int i2 = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                    Unit unit2 = Unit.INSTANCE;
                    if (!NetworkUtils.isNetworkAvailable()) {
                        String string = verifyParentPhoneLoginNavFragment.getString(R.string.Please_check_the_network_and_try_again);
                        string.getClass();
                        verifyParentPhoneLoginNavFragment.showErrorDialog(verifySmsCodeNavFragment2, string);
                    } else {
                        th4.getClass();
                        int code = ((JTException) th4).getCode();
                        if (code != 2) {
                            if (code != 3) {
                                verifyParentPhoneLoginNavFragment.showErrorDialog(verifySmsCodeNavFragment2,
                                        StringUtils2.concat(verifyParentPhoneLoginNavFragment.getString(R.string.Service_temporarily_unavailable),
                                                " (code:", code, ")"));
                            } else {
                                String string = verifyParentPhoneLoginNavFragment.getString(R.string.Verification_code_expired_description);
                                string.getClass();
                                verifyParentPhoneLoginNavFragment.showErrorDialog(verifySmsCodeNavFragment2, string);
                            }
                        } else {
                            String string = verifyParentPhoneLoginNavFragment.getString(R.string.Incorrect_verification_code);
                            string.getClass();
                            verifyParentPhoneLoginNavFragment.showErrorDialog(verifySmsCodeNavFragment2, string);
                        }
                    }
                    return unit2;
                default:
                    // The other kinds of this merged callback are built by nothing in the sources
                    // (the makers use 7 and 16), so their bodies, which named classes that
                    // exist nowhere, are gone.
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // invoke cannot declare checked exceptions, so every throwable is rethrown as-is
            // instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erasure leaves this cast with no runtime check, so checked exceptions pass
        // through unchanged. The return type only lets callers write throw.
        throw (T) thrown;
    }
}
