package unnamed;

import kotlin.Unit;
import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavFragment;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;

/**
 * The steps of VerifyPhoneNavFragment.proceed. As a function of the step's value: 0 and 1 pass a
 * granted phone feature on and otherwise offer the membership (a completed purchase, result 1,
 * passes), 0 for binding or changing the account's phone, 1 for verifying the stored one; 2 asks
 * to send the code to the typed number (a change to the same number is refused); 3 ends the chain
 * with the answer (a changed number stays on the page). As a callback without a value: 0 returns the arg_type argument, any other
 * navigates to the SMS code verification.
 */
public final class VerifyPhoneFragmentAction implements kotlin.jvm.functions.Function0, kotlin.jvm.functions.Function1 {
    public final int type;
    public final VerifyPhoneNavFragment fragment;

    public VerifyPhoneFragmentAction(VerifyPhoneNavFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        VerifyPhoneNavFragment verifyPhoneNavFragment = this.fragment;
        // Type 0 returns the arg_type argument, boxed, and requireArguments throws if no arguments
        // were set. Any other type navigates to SMS code verification and returns Unit.
        switch (i) {
            case 0:
                return Integer.valueOf(verifyPhoneNavFragment.requireArguments().getInt("arg_type"));
            default:
                verifyPhoneNavFragment.navigateToVerifySmsCode();
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object value) {
        switch (type) {
            case 0:
            case 1: {
                if (Boolean.TRUE.equals(value)) {
                    return Observable.just(Boolean.TRUE);
                }
                String feature = type == 1 && FeatureFlags2.isKids ? "parentPhone" : "phone";
                return new JTRxVipPurchase(fragment).launchPurchaseFlow(PurchaseTracker.formatFrom(feature, "settings"))
                        .map(result -> result.getResult() == 1);
            }
            case 2: {
                String stored = FeatureFlags2.isKids ? JTProfileManager.getInstance().getParentPhone() : JTProfileManager.getInstance().getPhone();
                if (fragment.getType() == 2 && Intrinsics.areEqual(stored, fragment.fullPhoneNumber)) {
                    ConfirmDialogBuilder sameNumber = new ConfirmDialogBuilder(fragment);
                    sameNumber.message = fragment.getString(FeatureFlags2.isKids ? R.string.phone_number_is_same_kids : R.string.phone_number_is_same);
                    sameNumber.positiveText = fragment.getString(R.string.OK);
                    return DialogBuilderKt.show(sameNumber);
                }
                return fragment.createVerifyDialog(fragment.getDisplayNumber(), null, new VerifyPhoneFragmentAction(fragment, 1), () -> Unit.INSTANCE);
            }
            case 3:
                return Observable.just(value);
            default:
                fragment.navigateToVerifySmsCode();
                return Unit.INSTANCE;
        }
    }
}
