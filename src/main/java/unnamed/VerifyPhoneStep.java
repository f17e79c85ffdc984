/*
 * Acts as one Kotlin Function1 callback for a phone-verification fragment, with the stage fixed by
 * the step number given at construction. Step 5 takes a Boolean and returns an Observable that
 * either sends a phone profile update or emits nothing. That Observable wraps new VerifyPhoneStep
 * instances for steps 6 and 7 inside CallbackDispatcher2. Steps 4 and 6 save the full phone number
 * locally under different keys, and step 6 also records a country code. Any other step moves the
 * fragment to SMS code entry.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.model.CountryManager;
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

public final class VerifyPhoneStep implements Function1 {

    public final int step;
    public final VerifyPhoneNavFragment fragment;

    public VerifyPhoneStep(VerifyPhoneNavFragment verifyPhoneNavFragment, int step) {
        this.step = step;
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
            case 4:
                Boolean bi5 = (Boolean) obj;
                int i6 = VerifyPhoneNavFragment.TYPE_NONE;
                // Saves the fragment's full number together with the "parentPhone" key.
                JTProfileManager.getInstance().put(fragment.fullPhoneNumber, "parentPhone");
                return unit;
            case 5:
                final Boolean has = (Boolean) obj;
                int i7 = VerifyPhoneNavFragment.TYPE_NONE;
                Action emptyAction = Functions.EMPTY_ACTION;
                if (has) {
                    // When true, sends the profile update for the "phone" field. Each emitted item
                    // reaches step 6 through CallbackDispatcher2 id 23, and errors go to the
                    // library's default error consumer.
                    return new io.reactivex.internal.operators.observable.ObservableDoOnEach(ProfileRequests.updateProfile("phone", fragment.fullPhoneNumber), new CallbackDispatcher2(23, new VerifyPhoneStep(fragment, 6)), Functions.ERROR_CONSUMER, emptyAction, emptyAction);
                }
                // When false, nothing is emitted. The step 7 callback, wrapped in
                // CallbackDispatcher2 id 24, is attached as the subscribe hook, so subscribing
                // shows the loading view.
                return new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle(Observable.empty(), new CallbackDispatcher2(24, new VerifyPhoneStep(fragment, 7)), emptyAction);
            case 6:
                Boolean bi7 = (Boolean) obj;
                int i8 = VerifyPhoneNavFragment.TYPE_NONE;
                JTProfileManager.getInstance().put(fragment.fullPhoneNumber, "phone");
                // Derives the country code from the full number, then writes that same code to
                // both Mtc databases and to the "Ue.CountryCode" profile key.
                String phoneCode = CountryManager.getCountryCodeByNumberUseSdk(fragment.fullPhoneNumber);
                MtcUeDb.Mtc_UeDbSetAuthCountryCode(phoneCode);
                MtcProfDb.Mtc_ProfDbSetCountryCode(phoneCode);
                JTProfileManager.getInstance().put(phoneCode, "Ue.CountryCode");
                return unit;
            case 7:
                // Unlike the other steps, this one receives the subscription's Disposable, not a
                // Boolean.
                Disposable objx = (Disposable) obj;
                int i9 = VerifyPhoneNavFragment.TYPE_NONE;
                fragment.getBinding().loadingView.show();
                return unit;
            // Any step id not listed above lands here, including ids below 4, and moves the
            // fragment to SMS code entry.
            default:
                Boolean bi9 = (Boolean) obj;
                int i10 = VerifyPhoneNavFragment.TYPE_NONE;
                fragment.navigateToVerifySmsCode();
                return unit;
        }
    }
}
