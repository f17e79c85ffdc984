/*
 * Applies a server VIP/family payload to the profile, builds sign-up navigation, resolves view
 * models and converts fragment arguments or server records into values, each lazily when invoke()
 * runs. The constructor captures a target and a caseId, and invoke() switches on caseId to cast
 * the target to the type that branch expects. Branches with side effects yield Unit.INSTANCE,
 * lookups yield their value, and a failed branch condition yields null. Any exception from a
 * branch reaches the caller unwrapped.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.signup.JTSignUpViewModel;
import kotlin.Pair;
import kotlin.Unit;

import androidx.fragment.app.FragmentActivity;
import androidx.core.content.IntentCompat;
import androidx.core.os.BundleKt;

import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.sms.SmsNotReceivedNavFragment;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavFragment;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.friends.SendFriendRequestActivity;
import com.zenrimex.cyvabex.ui.settings.PrivacyNavFragment;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpBindPhoneNavFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpSetNameNavFragment;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;


import org.json.JSONObject;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import kotlin.reflect.KProperty;

// Runs one of several deferred actions, picked by caseId, against the captured target.
public final class DeferredSupplier implements Function0 {

    /**
     * Selects the switch branch in invoke(); it fixes which type target must have, and any value
     * without a branch ends in IllegalStateException.
     */
    public final int caseId;
    /**
     * Cast inside each branch to that branch's type, so a mismatched caseId and target fails with
     * ClassCastException.
     */
    public final Object target;

    public DeferredSupplier(final Object target, final int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public Object invoke() {
        try {
            return switch (caseId) {
                case 22 -> {
                    JSONObject json = (JSONObject) target;
                    // Read before any update so the final comparison can tell whether this payload
                    // pushed the kids VIP due later.
                    long originVipDue = JTProfileManager.getInstance().getKidsVipDue();

                    long vipDue = json.optLong("vipDue");
                    long familyDue = json.optLong("familyDue");
                    long platinumFamilyDue = json.optLong("platinumFamilyDue");
                    VipPromotionInfo.updatePlatinumFamilyDue(platinumFamilyDue);

                    // Without a platinum family due, the family due also covers the VIP due
                    if (platinumFamilyDue <= 0) {
                        // For example, familyDue 100 with vipDue 150 and no platinum due becomes
                        // 150.
                        familyDue = Math.max(familyDue, vipDue);
                    }

                    // Only raises the stored family due; a payload with an earlier or equal value
                    // leaves the profile unchanged.
                    if (familyDue > JTProfileManager.getInstance().getLatestFamilyDue()) {
                        JTProfileManager.getInstance().setMyFamilyDue(familyDue);
                    }

                    // due 可能被更新为更大的未来时间
                    long vipDue2 = JTProfileManager.getInstance().getKidsVipDue();
                    // Refreshes only when the due moved later and still lies in the future: origin
                    // 100, new 200, now 150 refreshes; new 120 at now 150 does not.
                    if (vipDue2 > originVipDue && vipDue2 > Clock.now()) {
                        ContactHelper.refreshVipAsync();
                        ContactHelper.refreshFriendsAsync();
                    }
                    yield null;
                }
                // Yields the argument string, or null when the key is absent.
                case 19 -> ((SmsNotReceivedNavFragment) target).requireArguments().getString("arg_type");
                case 18 -> {
                    SignUpSetNameNavFragment signUpSetNameNavFragment = (SignUpSetNameNavFragment) target;
                    KProperty[] properties = SignUpSetNameNavFragment.properties;
                    FragmentActivity requireActivity = signUpSetNameNavFragment.requireActivity();
                    // Uses the activity's store, so every fragment of that activity shares one
                    // sign-up view model.
                    androidx.lifecycle.ViewModelProvider provider = new androidx.lifecycle.ViewModelProvider(requireActivity.getViewModelStore(), requireActivity.getDefaultViewModelProviderFactory(), requireActivity.getDefaultViewModelCreationExtras());
                    kotlin.reflect.KClass<JTSignUpViewModel> modelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(JTSignUpViewModel.class);
                    String qualifiedName = modelClass.getQualifiedName();
                    if (qualifiedName != null) {
                        // The key repeats the default key form that ViewModelProvider builds from
                        // the class name, so this lookup finds the same instance as the library's
                        // own default lookup.
                        yield (JTSignUpViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), JTSignUpViewModel.class);
                    }
                    // Without a qualified name the key cannot be built, so the message goes to
                    // throwIllegalArgumentMessage before null is yielded.
                    DispatchingCallback.throwIllegalArgumentMessage("Local and anonymous classes can not be ViewModels");
                    yield null;
                }
                case 17 -> {
                    SignUpBindPhoneNavFragment signUpBindPhoneNavFragment = (SignUpBindPhoneNavFragment) target;
                    int defaultFlag = SignUpBindPhoneNavFragment.parseId;
                    // Set before navigating so the SMS verification screen sees the sign-up flow
                    // flag when it opens.
                    FeatureFlags2.isSignupFlow = true;
                    // Installs a static leave guard that refers back to this fragment before the
                    // verification screen is shown.
                    VerifySmsCodeNavFragment.leaveGuard = new VerifyFragmentCallbacks(signUpBindPhoneNavFragment, 1);
                    Pair phoneEntry = new Pair("arg_phone_number", signUpBindPhoneNavFragment.fullPhoneNumber);
                    Pair displayEntry = new Pair("arg_display_phone", signUpBindPhoneNavFragment.getDisplayNumber());
                    Pair countryEntry = new Pair("arg_country_code", signUpBindPhoneNavFragment.getCountryCode());
                    String usage = AuthFlows.bindKey;
                    // Passes phone, display number, country code, usage, type and origin as the
                    // verification screen's arguments.
                    signUpBindPhoneNavFragment.navigate(R.id.action_sign_up_bind_phone_to_verify_sms_code, BundleKt.bundleOf(phoneEntry, displayEntry, countryEntry, new Pair("arg_usage", usage), new Pair("arg_type", "phone"), new Pair("arg_from", "signup")));
                    yield Unit.INSTANCE;
                }
                // Returns the captured object itself.
                case 15 -> target;
                case 14 -> (Person) IntentCompat.getParcelableExtra(((SendFriendRequestActivity) target).getIntent(), "arg_person", Person.class);
                case 6 -> {
                    PrivacyNavFragment privacyNavFragment = (PrivacyNavFragment) target;
                    io.reactivex.Observable<Boolean> parentalCheck = ProHelper.getInstance().requestParentalControl(privacyNavFragment, JTKidsParentControlManager.JTKidsParentControlFrom.Blocklist);
                    // The parental-control result goes to the callback in doOnNext; the
                    // subscription is not kept, so it is never disposed here.
                    new ObservableDoOnEach(parentalCheck, new CallbackConsumer(new PrivacyResultCallback(privacyNavFragment, 3), 6), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                    yield Unit.INSTANCE;
                }
                // Defaults to true when the argument was not supplied.
                case 5 -> ((PickCyvaBexIdNavFragment) target).requireArguments().getBoolean("arg_can_go_back", true);
                case 0 -> {
                    NewFriendsSupportFragment.openAddFriends((NewFriendsSupportFragment) target);
                    yield Unit.INSTANCE;
                }
                case 24 -> ((TabSupportFragment) target).getTalkiePerson();
                case 25 -> {
                    // An invalid record yields null instead of a Person.
                    if (((ServerFriend) target).isValid()) {
                        yield Person.fromServerFriend((ServerFriend) target);
                    }
                    yield null;
                }
                case 26 -> {
                    if (((ServerGroup) target).isValid()) {
                        yield Person.fromServerGroup((ServerGroup) target);
                    }
                    yield null;
                }
                case 28 -> {
                    List<?> list = TrafficModeNavFragment.trafficModeKeys;
                    // True only for type 1; a missing argument reads as 0 and gives false.
                    yield ((TrafficModeNavFragment) target).requireArguments().getInt("arg_type") == 1;
                }
                default -> throw new IllegalStateException("caseId " + caseId);
            };
        } catch (Throwable thrown) {
            // Rethrows the original Throwable, so checked exceptions pass through without
            // wrapping.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the throw never raises ClassCastException and the
        // method never returns normally.
        throw (T) thrown;
    }

}
