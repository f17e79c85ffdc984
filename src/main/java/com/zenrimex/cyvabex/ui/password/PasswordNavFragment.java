/*
 * Drives the set-password screen used by the sign-up, login and change-password flows. initView
 * reads the required "arg_from" argument into from, prefills a username field for autofill, builds
 * the password rule icon and wires a throttled continue button whose clicks go through
 * PasswordSetupCallback. onNextClicked then routes onward by host activity type, feature flags and
 * from. onBackPressed, initView and onNextClicked all read from, so the first two need initView to
 * have run. While the fragment is started, its window is marked secure.
 */
package com.zenrimex.cyvabex.ui.password;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.autofill.AutofillManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.kids.android.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import com.zenrimex.cyvabex.ui.signup.JTSignUpViewModel;
import unnamed.SlsLogUtil;
import unnamed.Analytics;
import unnamed.FeatureFlags2;
import unnamed.NetworkUtils;
import androidx.navigation.NavGraph;
import androidx.core.graphics.drawable.DrawableCompat;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.ConfirmDialogBuilder;
import androidx.lifecycle.SavedStateHandle;
import unnamed.SdkUtils;
import unnamed.FragmentViewBindingDelegate;
import unnamed.Logger;
import unnamed.TraceIdHolder;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.collections.CollectionsKt;
import com.cyvabex.databinding.FragmentNavPasswordBinding;
import androidx.navigation.NavBackStackEntry;
import unnamed.CollectionUtil;
import unnamed.TextFieldUtils;
import unnamed.ErrorMessages;
import unnamed.BaseNavFragment;
import unnamed.PasswordSetupCallback;
import unnamed.FragmentTextWatcher;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import com.zenrimex.cyvabex.utils.ToastUtils;
import unnamed.NavCallbackAdapter;
import unnamed.PasswordLazyInitializer;
import unnamed.ViewClickMapper;
import unnamed.DefaultValueProvider;
import unnamed.PasswordFocusListener;
import unnamed.TalkiePodsUtil;
import unnamed.DialogBuilderKt;
import unnamed.ViewUtils4;
import unnamed.BaseFragment2;
import kotlin.reflect.KProperty;
import unnamed.StringUtils2;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import me.yokeyword.fragmentation.ISupportFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public final class PasswordNavFragment extends BaseNavFragment {
    /**
     * Property reference handed to bindingDelegate in getBinding; index 0 is its only entry.
     */
    public static final KProperty[] bindingProperties = new KProperty[]{new PropertyReference1Impl(PasswordNavFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavPasswordBinding;", 0)};
    /**
     * Built lazily on first use, in prefillUsername, where its value is cast to ErrorMessages and
     * used as the username validator.
     */
    public final Lazy autofillHelper = LazyKt.lazy(new DefaultValueProvider(29));
    public final boolean enableAutofill = true;
    public final boolean enableNext = true;
    /**
     * Copied from the "arg_from" argument in initView; "changePassword" is the only value the code
     * tests for, and reading it while still null throws.
     */
    public String from;
    public boolean flag;
    public final Lazy flowCoordinator = LazyKt.lazy(new PasswordLazyInitializer(this, 1));
    /**
     * Snapshot of the usernameInput text taken in initView right after prefillUsername;
     * onNextClicked compares against it to decide whether to prefill again.
     */
    public Editable savedPassword;
    public final boolean showHints = true;
    /**
     * updateRuleState compares against disabledState and selectedState; any other state value,
     * such as 0, leaves the view enabled and unselected.
     */
    public final int disabledState = 2;
    public final int selectedState = 1;
    /**
     * A single watcher instance, added to etPassword in initView and removed again in
     * onDestroyView.
     */
    public final FragmentTextWatcher textWatcher = new FragmentTextWatcher(this, 4);
    public final Lazy viewModel = LazyKt.lazy(new PasswordLazyInitializer(this, 0));
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();

    public PasswordNavFragment() {
        super(R.layout.fragment_nav_password);
    }

    @Override
    public final boolean onBackPressed() {
        // Outside the sign-up activity, back is swallowed unless the flow is change-password,
        // which matches the removed navigation icon in initView.
        if (!(getActivity() instanceof JTSignUpSupportActivity)) {
            String from = this.from;
            if (from == null) {
                Intrinsics.throwUninitializedProperty("from");
                throw null;
            } else if (!from.equals("changePassword")) {
                return true;
            }
        }
        // While the continue button shows its loading state, back is consumed; otherwise the
        // result of navigateUp decides.
        return getBinding().tvContinue.isLoading() || navigateUp();
    }

    @Override
    public final Toolbar getToolbar() {
        Toolbar toolbar = getBinding().toolbar;
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public final void initView(View view, Bundle bundle) {
        view.getClass();
        String[] strArr = new String[2];
        strArr[0] = "from";
        Bundle requireArguments = requireArguments();
        requireArguments.getClass();
        // The argument is required: the getClass() call below throws on a missing value before
        // from is set.
        String string = requireArguments.getString("arg_from");
        string.getClass();
        this.from = string;
        strArr[1] = string;
        Logger.log(Log.DEBUG, "JTSignUpLogin", "setPasswordCreate: from=".concat(string));
        // Sent as a key/value pair, for example ["from", "changePassword"].
        Analytics.logEvent("newSetPasswordCreate", strArr);
        int i = 0;
        // View.setAutofillHints, which prefillUsername relies on, exists only from API 26, so the
        // whole autofill setup is skipped on older devices.
        if (SdkUtils.isAtLeast(Build.VERSION_CODES.O)) {
            prefillUsername();
            this.savedPassword = getBinding().usernameInput.getText();
        }
        View root = getBinding().getRoot();
        root.getClass();
        ViewUtils4.applyInsets(root, false, false, false, false, 31);
        // Same condition as onBackPressed: wherever back is swallowed, the up arrow is removed as
        // well.
        if (!(getActivity() instanceof JTSignUpSupportActivity)) {
            String from = this.from;
            if (from == null) {
                Intrinsics.throwUninitializedProperty("from");
                throw null;
            } else if (!from.equals("changePassword")) {
                getBinding().toolbar.setNavigationIcon(null);
            }
        }
        getBinding().etPassword.addTextChangedListener(this.textWatcher);
        getBinding().etPassword.setOnFocusChangeListener(new PasswordFocusListener(this, i));
        // The end icon starts out visible only if the field already has focus when the view is set
        // up.
        getBinding().tilPasswordContainer.setEndIconVisible(getBinding().etPassword.hasFocus());
        VectorCompatTextView ruleView = getBinding().tvConditionLength;
        ruleView.getClass();
        Drawable normalIcon = SdkUtils.loadDrawable(requireContext(), R.drawable.ic_check_success);
        DrawableCompat.setTint(normalIcon, TalkiePodsUtil.getColorAttr(this, 16842808));
        Drawable successIcon = SdkUtils.loadDrawable(requireContext(), R.drawable.ic_check_success);
        DrawableCompat.setTint(successIcon, TalkiePodsUtil.getColorAttr(this, R.attr.conditionSuccessTextColor));
        Drawable failIcon = SdkUtils.loadDrawable(requireContext(), R.drawable.ic_check_fail);
        DrawableCompat.setTint(failIcon, TalkiePodsUtil.getColorAttr(this, R.attr.conditionFailTextColor));
        // The drawable shows the first state set the view matches, so the two specific sets must
        // be added before the empty catch-all; updateRuleState flips the view flags that choose
        // among the three tinted icons.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-16842910}, failIcon);
        stateListDrawable.addState(new int[]{16842913}, successIcon);
        stateListDrawable.addState(new int[0], normalIcon);
        ruleView.setDrawableStart(stateListDrawable);
        getBinding().etConfirmPassword.setOnFocusChangeListener(new PasswordFocusListener(this, 1));
        getBinding().tilConfirmPasswordContainer.setEndIconVisible(getBinding().etConfirmPassword.hasFocus());
        ProgressLoadingButton button = getBinding().tvContinue;
        button.getClass();
        // Taps within 500 ms of an accepted tap are dropped, so a quick burst of taps yields a
        // single continue action.
        Observable clicks = CollectionUtil.clicks((View) button, (View) button).map(new ViewClickMapper(button, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS);
        PasswordSetupCallback setupCallback = new PasswordSetupCallback(this, 12);
        NavCallbackAdapter navCallbackAdapter = new NavCallbackAdapter(15, setupCallback);
        // The subscription is disposed when the view is destroyed, so each view created later gets
        // its own subscription from the next initView.
        new ObservableDoOnEach(clicks, navCallbackAdapter, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }

    /**
     * Worked through: state 1 gives selected and enabled, state 2 gives unselected and disabled,
     * state 0 gives unselected and enabled.
     */
    public final void updateRuleState(VectorCompatTextView vectorCompatTextView, int state) {
        vectorCompatTextView.setSelected(state == this.selectedState);
        vectorCompatTextView.setEnabled(state != this.disabledState);
    }

    @Override
    public final String getClassName() {
        return "PasswordNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "setPassword";
    }

    /**
     * Calls setAutofillHints, so it needs API 26; both callers check the version first.
     */
    public final void prefillUsername() {
        String username;
        // The profile username is used only when a user is logged in; otherwise it stays null.
        if (!MMKVUtils.getLoggedUser().isEmpty()) {
            username = JTProfileManager.getInstance().getUsername();
        } else {
            username = null;
        }
        // Account type and id come from the sign-up view model when it resolves, otherwise from
        // MtcUeDb; idType must be non-null for the equals checks below.
        String idType = getAccountInfo() != null ? (String) getAccountInfo().getAccountType().getValue() : MtcUeDb.Mtc_UeDbGetIdTypeX();
        String id = getAccountInfo() != null ? (String) getAccountInfo().getAccountId().getValue() : MtcUeDb.Mtc_UeDbGetId();
        if (idType.equals("username")) {
            getBinding().usernameInput.setAutofillHints("username");
            getBinding().usernameInput.setText(id);
            View usernameView = getBinding().usernameInput;
            usernameView.setVisibility(View.VISIBLE);
        } else if (idType.equals("phone")) {
            getBinding().usernameInput.setAutofillHints("phone");
            getBinding().usernameInput.setText(id);
            View usernameView = getBinding().usernameInput;
            usernameView.setVisibility(View.VISIBLE);
        } else if (((ErrorMessages) this.autofillHelper.getValue()).validate(username, false) == 0) {
            getBinding().usernameInput.setAutofillHints("username");
            getBinding().usernameInput.setText(username);
            View usernameView = getBinding().usernameInput;
            usernameView.setVisibility(View.VISIBLE);
        } else {
            getBinding().usernameInput.setAutofillHints((String) null);
            TextFieldUtils.clear(getBinding().usernameInput);
            View usernameView = getBinding().usernameInput;
            usernameView.setVisibility(View.GONE);
        }
    }

    public final FragmentNavPasswordBinding getBinding() {
        return (FragmentNavPasswordBinding) this.bindingDelegate.getValue(this, bindingProperties[0]);
    }

    public final JTSignUpViewModel getAccountInfo() {
        return (JTSignUpViewModel) this.viewModel.getValue();
    }

    public final void onNextClicked() {
        if (SdkUtils.isAtLeast(Build.VERSION_CODES.O)) {
            // If the field text no longer equals the snapshot from initView, the prefill is redone
            // so autofill sees the current account.
            if (!Intrinsics.areEqual(getBinding().usernameInput.getText(), this.savedPassword)) {
                prefillUsername();
            }
            Context requireContext = requireContext();
            requireContext.getClass();
            AutofillManager autofillManager = NetworkUtils.getAutofillManager(requireContext);
            if (autofillManager != null) {
                // Autofill is requested for the username field, then commit ends the autofill
                // session, which lets the service offer to save what was entered.
                if (autofillManager.isEnabled()) {
                    autofillManager.requestAutofill(getBinding().usernameInput);
                }
                autofillManager.commit();
            }
        }
        if (getActivity() instanceof JTSignUpSupportActivity) {
            // Family builds load the guide fragment by class name and start it on the host
            // fragment; a class-loading failure is rethrown unchecked through sneakyThrow.
            if (FeatureFlags2.isFamily) {
                JTSupportFragment hostFragment = (JTSupportFragment) this.flowCoordinator.getValue();
                hostFragment.getClass();
                Object newInstance;
                try {
                    newInstance = Class.forName("com.zenrimex.cyvabex.guide.JTFamilySignUpCreateOrJoinGuideSupportFragment").newInstance();
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
                newInstance.getClass();
                hostFragment.start((ISupportFragment) newInstance);
            } else if (FeatureFlags2.isKids) {
                // The kids sign-up goes on to the parent's phone, bound under the account just made.
                navigate(R.id.jTKidsSignUpBindParentPhoneNavFragment, (Bundle) null);
            } else {
                navigate(R.id.action_sign_up_password_to_bind_social_account, (Bundle) null);
            }
        } else if (getActivity() instanceof JTLoginSupportActivity) {
            // In the login flow, trackFromPath is handed to finishWithResult on the login
            // activity.
            FragmentActivity activity2 = getActivity();
            activity2.getClass();
            JTLoginSupportActivity jTLoginSupportActivity = (JTLoginSupportActivity) activity2;
            String trackFromPath = this.trackFromPath;
            trackFromPath.getClass();
            jTLoginSupportActivity.finishWithResult(trackFromPath);
        } else {
            String from = this.from;
            if (from == null) {
                Intrinsics.throwUninitializedProperty("from");
                throw null;
            } else if (from.equals("changePassword")) {
                // Pops back through nav_change_password, inclusive, then confirms the change with
                // a toast.
                navigateBack(R.id.nav_change_password, true);
                ToastUtils.show(R.string.Change_password_successfully);
            } else {
                // Skip the current entry and mark the nearest previous non-graph entry
                Iterator iterator = NavHostFragment.findNavController(this).getBackStack().descendingIterator();
                if (iterator.hasNext()) {
                    iterator.next();
                }
                Iterator entries = iterator;
                Object next = null;
                while (entries.hasNext()) {
                    Object candidate = entries.next();
                    // Graph entries sit on the back stack alongside screens, so they are passed
                    // over; with a stack of [graph, login, password], the login entry is picked.
                    if (!(((NavBackStackEntry) candidate).getDestination() instanceof NavGraph)) {
                        next = candidate;
                        break;
                    }
                }
                NavBackStackEntry entry = (NavBackStackEntry) next;
                // If no such entry exists, navigateUp still runs without setting the flag.
                if (entry != null) {
                    SavedStateHandle values = entry.getSavedStateHandle();
                    if (values != null) {
                        values.set("passwordSet", Boolean.TRUE);
                    }
                }
                navigateUp();
            }
        }
    }

    /**
     * Builds an error dialog with the set-password failure title, the given message, a single OK
     * button and the theme's error icon, returned as an Observable through
     * DialogBuilderKt.toSingle.
     */
    public final Observable createErrorDialog(String message) {
        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
        confirmDialogBuilder.title = getString(R.string.Failed_to_set_password);
        confirmDialogBuilder.message = message;
        confirmDialogBuilder.positiveText = getString(R.string.OK);
        confirmDialogBuilder.themeResId = TalkiePodsUtil.getResIdAttr(this, R.attr.JTDialogErrorIcon);
        return DialogBuilderKt.toSingle(confirmDialogBuilder);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The page-show event is logged only in the sign-up flow, tagged with the current trace
        // id.
        if (getActivity() instanceof JTSignUpSupportActivity) {
            HashMap hashMap = new HashMap();
            hashMap.put("traceId", TraceIdHolder.getTraceId());
            SlsLogUtil.sendLogWithDefaults(8, "signUpPasswordPageShow", hashMap);
        }
    }

    @Override
    public final void onDestroyView() {
        // Detaches the shared watcher from the outgoing EditText; initView adds the same instance
        // to the next view.
        getBinding().etPassword.removeTextChangedListener(this.textWatcher);
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while the password
        // screen is visible.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cleared on stop so other screens hosted by the same activity are not left secure.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Because of type erasure, any Throwable, checked ones included, can leave this method
     * although it declares none; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
