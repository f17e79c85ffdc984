/*
 * Handles the launch screen's clicks and the steps of its sign-up, login and purchase flows,
 * choosing behavior by the kind fixed at construction. The click kinds build RxJava pipelines
 * whose last doOnEach stage is another instance of this class with a higher kind, so one class
 * both starts a flow and performs its final navigation. Errors from the subscribed pipelines go to
 * LaunchActivity.sharedErrorHandler. LaunchActivity.sharedFlag is shared static state that the
 * login and sign-up clicks set to TRUE after starting sync initialization.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.initializer.JTSyncInitializer;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.zenrimex.cyvabex.ui.settings.AboutNavActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.cyvabex.kids.android.R;

import java.util.HashMap;

import org.json.JSONException;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class LaunchActionConsumer implements Consumer {

    /**
     * Selects the branch of accept; the value passed to accept must have the type that branch
     * casts to, or ClassCastException is thrown.
     */
    public final int kind;
    public final LaunchActivity activity;

    public LaunchActionConsumer(LaunchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws JSONException {
        // Placeholders for the unused error, completion and after-terminate callbacks of each
        // doOnEach stage.
        Action emptyAction = Functions.EMPTY_ACTION;
        Consumer emptyConsumer = Functions.emptyConsumer();
        LaunchActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                View view = (View) obj;
                // First click with no sync credential: start initialization and set the shared
                // flag, so the next click takes the pipeline branch even if the credential is
                // still missing.
                if (LaunchActivity.sharedFlag == null && !JTSyncInitializer.isCredentialInitialized()) {
                    JTSyncInitializer.initialize(activity, "click login");
                    LaunchActivity.sharedFlag = Boolean.TRUE;
                    Logger.log("LaunchActivity", "no credential when click login");
                } else {
                    // Login flow: request parental control, map and filter the result, and run
                    // side-effect stages. Kind 5 then opens the login screen for each item that
                    // gets through.
                    Observable mapped = ProHelper.getInstance()
                            .requestParentalControl(activity, JTKidsParentControlManager.JTKidsParentControlFrom.Login)
                            .map(new ParentControlCallback(activity, 2));
                    ObservableFilter chained = new ObservableFilter(mapped, new Assertions2(14));
                    ObservableDoOnEach first = new ObservableDoOnEach(chained, new Assertions2(15), emptyConsumer, emptyAction, emptyAction);
                    ObservableDoOnEach second = new ObservableDoOnEach(first, new Assertions2(16), emptyConsumer, emptyAction, emptyAction);
                    Observable last = new ObservableDoOnEach(second, new LaunchActionConsumer(activity, 5), emptyConsumer, emptyAction, emptyAction);
                    last.subscribe(new LambdaObserver(new Assertions2(13), LaunchActivity.sharedErrorHandler, emptyAction, emptyConsumer));
                }
                return;
            }
            case 1: {
                View view = (View) obj;
                Boolean flag = LaunchActivity.sharedFlag;
                // checkTermsAgreed runs when the click is handled, not at subscription;
                // Observable.just emits its result once.
                Observable just = Observable.just(activity.checkTermsAgreed());
                ObservableDoOnEach checked = new ObservableDoOnEach(just, new Assertions2(17), emptyConsumer, emptyAction, emptyAction);
                // Only values passing the filter reach the flatMap, whose inner observable feeds
                // the later stages, ending with kind 6.
                Observable mapped = new ObservableFilter(checked, new Assertions2(18)).flatMap(new ParentControlCallback(activity, 3));
                ObservableDoOnEach first = new ObservableDoOnEach(mapped, new Assertions2(19), emptyConsumer, emptyAction, emptyAction);
                ObservableDoOnEach second = new ObservableDoOnEach(first, new Assertions2(20), emptyConsumer, emptyAction, emptyAction);
                ObservableDoOnEach third = new ObservableDoOnEach(second, new LaunchActionConsumer(activity, 6), emptyConsumer, emptyAction, emptyAction);
                // The lifecycle stage runs its consumer when the pipeline is subscribed, before
                // any value is emitted.
                new ObservableDoOnLifecycle(third, new Assertions2(21), emptyAction).subscribe(emptyConsumer, LaunchActivity.sharedErrorHandler);
                return;
            }
            case 2: {
                View it = (View) obj;
                Boolean flag = LaunchActivity.sharedFlag;
                BaseActivity.openActivity(activity, AboutNavActivity.class);
                return;
            }
            case 3: {
                Boolean needTermAcceptance = (Boolean) obj;
                Boolean flag = LaunchActivity.sharedFlag;
                activity.startActivity(PackageUtils.getChooserIntent(activity, IntentBuilder.buildIntent(activity)));
                return;
            }
            case 4: {
                Boolean isLogin = (Boolean) obj;
                Boolean flag = LaunchActivity.sharedFlag;
                Intent intent = new Intent(activity, JTSignUpSupportActivity.class);
                // Back navigation allowed here, while kind 6 opens the same screen without it.
                // Both use request code 4, so the result handler sees them alike.
                intent.putExtra("arg_can_go_back", true);
                activity.startActivityForResult(intent, 4);
                return;
            }
            case 5: {
                Boolean isRequiredParentControlConfirmation = (Boolean) obj;
                Boolean flag = LaunchActivity.sharedFlag;
                // Request code 5 identifies the login screen's result.
                BaseActivity.openActivityForResult(activity, JTLoginSupportActivity.class, 5);
                return;
            }
            case 6: {
                Boolean established = (Boolean) obj;
                Boolean flag = LaunchActivity.sharedFlag;
                Intent intent = new Intent(activity, JTSignUpSupportActivity.class);
                intent.putExtra("arg_can_go_back", false);
                activity.startActivityForResult(intent, 4);
                return;
            }
            case 7: {
                OnboardingEvent event = (OnboardingEvent) obj;
                Boolean flag = LaunchActivity.sharedFlag;
                // Logs the onboarding purchase with the current trace id before opening the
                // purchase screen.
                HashMap map = new HashMap<>();
                map.put("traceId", TraceIdHolder.getTraceId());
                SlsLogUtil.sendLogWithDefaults(8, "onboardingPurchase", map);
                Bundle bundle = new Bundle();
                bundle.putString("arg_from", PurchaseTracker.formatFrom("family", "signup"));
                // The bundle preselects Family, sets the show-selected-only flag and lists Family
                // and PlatinumFamily as the filter types.
                String[] filterTypes = new String[2];
                FamilyPlan family = FamilyPlan.Family;
                bundle.putString("arg_type", family.getValue());
                bundle.putBoolean("arg_show_selected_type_only", true);
                filterTypes[0] = family.getValue();
                filterTypes[1] = FamilyPlan.PlatinumFamily.getValue();
                bundle.putStringArray("filterVipTypes", filterTypes);
                bundle.putBoolean("arg_signup", true);
                bundle.putBoolean("arg_horizontal_animation", true);
                ActivityResultLauncher<Intent> launcher = activity.vipPurchaseLauncher;
                Intent intent = new Intent(activity, JTVipPurchaseSupportActivity.class).putExtras(bundle);
                // The outcome arrives through the launcher's registered result callback; null
                // passes no launch options.
                launcher.launch(intent, null);
                // The flag was just set to true, so the horizontal transition is the one applied.
                if (bundle.getBoolean("arg_horizontal_animation")) {
                    activity.overridePendingTransition(R.anim.h_fragment_enter, R.anim.left_slide_out);
                } else {
                    activity.overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_pop_exit);
                }
                return;
            }
            default: {
                View view = (View) obj;
                // Sign-up click: the same credential check and shared flag as the login click,
                // with its own log message.
                if (LaunchActivity.sharedFlag == null && !JTSyncInitializer.isCredentialInitialized()) {
                    JTSyncInitializer.initialize(activity, "click signup");
                    LaunchActivity.sharedFlag = Boolean.TRUE;
                    Logger.log("LaunchActivity", "no credential when click signup");
                } else {
                    // Sign-up flow: parental control from the Signup source, a map and filter, and
                    // a flatMap through a second callback. Kind 4 then opens sign-up with back
                    // navigation allowed.
                    Observable mapped = ProHelper.getInstance()
                            .requestParentalControl(activity, JTKidsParentControlManager.JTKidsParentControlFrom.Signup)
                            .map(new ParentControlCallback(activity, 0));
                    ObservableFilter chained = new ObservableFilter(mapped, new Assertions2(10));
                    Observable checked = new ObservableDoOnEach(chained, new Assertions2(11), emptyConsumer, emptyAction, emptyAction)
                            .flatMap(new ParentControlCallback(activity, 1));
                    ObservableDoOnEach first = new ObservableDoOnEach(checked, new Assertions2(12), emptyConsumer, emptyAction, emptyAction);
                    Observable last = new ObservableDoOnEach(first, new LaunchActionConsumer(activity, 4), emptyConsumer, emptyAction, emptyAction);
                    last.subscribe(new LambdaObserver(new Assertions2(13), LaunchActivity.sharedErrorHandler, emptyAction, emptyConsumer));
                }
                return;
            }
        }
    }

}
