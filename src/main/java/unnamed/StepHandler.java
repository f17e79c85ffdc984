package unnamed;

import android.os.Bundle;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.signup.JTKidsSignUpBindParentPhoneNavFragment;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import com.zenrimex.cyvabex.vip.VipUtilsKt;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The steps of JTKidsSignUpBindParentPhoneNavFragment.proceed, by kind: 0 takes the plan id and
 * emits whether binding is open (granted, or bought on the purchase page for that plan); 4 turns
 * that into the number to confirm ("" when not open); 6 asks to send the code to it and, on yes,
 * opens the verify screen with this step's callbacks (VerifyFragmentCallbacks kind 0).
 */
public final class StepHandler implements Function<Object, Object> {
    public final JTKidsSignUpBindParentPhoneNavFragment owner;
    public final int kind;

    public StepHandler(JTKidsSignUpBindParentPhoneNavFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                if (VipUtilsKt.isBindPhoneGranted()) {
                    return Observable.just(Boolean.TRUE);
                }
                // The purchase page answers -1 (RESULT_OK) for a completed purchase (JTPurchaseResult).
                return new JTRxVipPurchase(owner)
                        .launchPurchaseFlow(PurchaseTracker.formatFrom("parentPhone", "signup"), false, (String) value)
                        .map(result -> result.getResult() == -1);
            case 4:
                return Boolean.TRUE.equals(value) ? owner.getDisplayNumber() : "";
            case 6: {
                String displayNumber = (String) value;
                if (displayNumber.isEmpty()) {
                    return Observable.empty();
                }
                Function0<Unit> onConfirmed = () -> {
                    VerifySmsCodeNavFragment.leaveGuard = new VerifyFragmentCallbacks(owner, 0);
                    Bundle args = new Bundle();
                    args.putString("arg_phone_number", owner.fullPhoneNumber);
                    args.putString("arg_display_phone", displayNumber);
                    args.putString("arg_country_code", owner.getCountryCode());
                    args.putString("arg_usage", AuthFlows.bindKey);
                    args.putString("arg_type", "parentPhone");
                    args.putString("arg_from", "signup");
                    args.putBoolean("arg_show_skip", true);
                    owner.navigate(R.id.action_sign_up_bind_parent_phone_to_verify_sms_code, args);
                    return Unit.INSTANCE;
                };
                return owner.createVerifyDialog(displayNumber, null, onConfirmed, () -> Unit.INSTANCE);
            }
            default:
                throw new IllegalArgumentException("StepHandler kind " + kind);
        }
    }
}
