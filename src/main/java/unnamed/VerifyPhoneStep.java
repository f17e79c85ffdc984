package unnamed;

import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavFragment;
import com.cyvabex.cloud.lemon.MtcProfDb;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import kotlin.Unit;

/**
 * Each instance runs one stage of the phone verification flow, chosen by the step passed to the
 * constructor.
 */
public final class VerifyPhoneStep implements Function1 {

    public final int step;
    public final VerifyPhoneNavFragment fragment;

    public VerifyPhoneStep(VerifyPhoneNavFragment verifyPhoneNavFragment, int i) {
        this.step = i;
        this.fragment = verifyPhoneNavFragment;
    }

    // Each step id selects one stage of the phone verification flow.
    @Override
    public final Object invoke(Object obj) {
        int i = this.step;
        boolean z = true;
        Unit unit = Unit.INSTANCE;
        VerifyPhoneNavFragment fragment = this.fragment;
        switch (i) {
            case 0:
                Boolean bi = (Boolean) obj;
                int i2 = VerifyPhoneNavFragment.INIT_MARKER;
                // 32756 is the default-argument mask of the dialog call.
                return bi.booleanValue() ? Observable.just(Boolean.TRUE) : new com.zenrimex.cyvabex.vip.JTRxVipPurchase(this.fragment).launchPurchaseFlow(com.zenrimex.cyvabex.events.PurchaseTracker.formatFrom("phone", "settings")).map(new MappingOperator(new ResultFunction(7), 14));
            case 1:
                Boolean bi2 = (Boolean) obj;
                int i3 = VerifyPhoneNavFragment.INIT_MARKER;
                // In kids mode the analytics source and feature key become "parentPhone". The mask
                // differs from case 0 by 16, so here the FamilyJoinChecker result is used rather
                // than the default.
                return bi2.booleanValue() ? Observable.just(Boolean.TRUE) : new com.zenrimex.cyvabex.vip.JTRxVipPurchase(this.fragment).launchPurchaseFlow(FeatureFlags2.isKids ? com.zenrimex.cyvabex.events.PurchaseTracker.formatFrom("parentPhone", "settings") : com.zenrimex.cyvabex.events.PurchaseTracker.formatFrom("phone", "settings")).map(new MappingOperator(new ResultFunction(8), 16));
            case 2:
                Boolean d = (Boolean) obj;
                int i4 = VerifyPhoneNavFragment.INIT_MARKER;
                try {
                    // On InvalidNumberException this returns false and fullPhoneNumber keeps its
                    // previous value, so later steps must check the flag.
                    fragment.fullPhoneNumber = PhoneNumberFormatter.format(fragment.getCountryCode(), fragment.getPhone());
                } catch(InvalidNumberException ape) {
                    z = false;
                }
                return z;
            case 3:
                Boolean bi4 = (Boolean) obj;
                int i5 = VerifyPhoneNavFragment.INIT_MARKER;
                ConfirmDialogBuilder customBuilder;
                // An invalid number only shows an error dialog and never opens the verify dialog.
                if (!bi4) {
                    customBuilder = new ConfirmDialogBuilder(fragment);
                    customBuilder.message = fragment.getString(R.string.Phone_number_is_invalid);
                    customBuilder.positiveButtonText = fragment.getString(R.string.OK);
                    return DialogBuilderKt.show(customBuilder);
                } else if (fragment.getType() == 2 && Intrinsics.areEqual(FeatureFlags2.isKids ? JTProfileManager.getInstance().getParentPhone() : JTProfileManager.getInstance().getPhone(), fragment.fullPhoneNumber)) {
                    customBuilder = new ConfirmDialogBuilder(fragment);
                    customBuilder.message = fragment.getString(FeatureFlags2.isKids ? R.string.phone_number_is_same_kids : R.string.phone_number_is_same);
                    customBuilder.positiveButtonText = fragment.getString(R.string.OK);
                    return DialogBuilderKt.show(customBuilder);
                }
                return fragment.createVerifyDialog(fragment.getDisplayNumber(),
                        null,
                        new VerifyPhoneFragmentAction(fragment, 1),
                        new ObjectProvider(20)
                );
            case 4:
                Boolean bi5 = (Boolean) obj;
                int i6 = VerifyPhoneNavFragment.INIT_MARKER;
                JTProfileManager.getInstance().put(fragment.fullPhoneNumber, "parentPhone");
                return unit;
            case 5:
                final Boolean has = (Boolean) obj;
                int i7 = VerifyPhoneNavFragment.INIT_MARKER;
                Action emptyAction = Functions.EMPTY_ACTION;
                // When true, "phone" is updated on the profile and step 6 runs on each emission.
                // Otherwise an empty stream runs step 7 on subscribe.
                if (has) {
                    return new io.reactivex.internal.operators.observable.ObservableDoOnEach(ProfileRequests.updateProfile("phone", fragment.fullPhoneNumber), new CallbackDispatcher2(23, new VerifyPhoneStep(fragment, 6)), Functions.ERROR_CONSUMER, emptyAction, emptyAction);
                }
                return new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle(Observable.empty(), new CallbackDispatcher2(24, new VerifyPhoneStep(fragment, 7)), emptyAction);
            case 6:
                Boolean bi7 = (Boolean) obj;
                int i8 = VerifyPhoneNavFragment.INIT_MARKER;
                JTProfileManager.getInstance().put(fragment.fullPhoneNumber, "phone");
                // The country code derived from the new number goes to both databases and the
                // profile so all three agree.
                String phoneCode = CountryCodes.fromPhoneNumber(fragment.fullPhoneNumber);
                MtcUeDb.Mtc_UeDbSetAuthCountryCode(phoneCode);
                MtcProfDb.Mtc_ProfDbSetCountryCode(phoneCode);
                JTProfileManager.getInstance().put(phoneCode, "Ue.CountryCode");
                return unit;
            case 7:
                // Unlike the other steps, this one receives the subscription's Disposable, not a
                // Boolean.
                Disposable objx = (Disposable) obj;
                int i9 = VerifyPhoneNavFragment.INIT_MARKER;
                fragment.showProgress();
                return unit;
            default:
                // Any step above 7 ends here and moves on to SMS code entry.
                Boolean bi9 = (Boolean) obj;
                int i10 = VerifyPhoneNavFragment.INIT_MARKER;
                fragment.navigateToVerifySmsCode();
                return unit;
        }
    }
}
