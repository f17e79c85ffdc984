/*
 * Drives the sign-in page that takes an account id and a password, and hands a successful login on
 * to the host activity. setupViews turns clicks on the login, forgot-password and phone-login
 * controls into Rx streams, each feeding a CyvaBexIdLoginStep and each ending when the view is
 * destroyed. Login failures come back as an int code through showLoginError, which picks a dialog
 * text, and setLoadingState and setIdleState lock and unlock the inputs around a request.
 * loginWithThirdParty builds one chain from a provider name to a login result and always returns
 * the page to idle at the end. loginWithTrackPath passes trackFromPath to
 * JTLoginSupportActivity.navigateAfterCheck, which decides the next page.
 */
package com.zenrimex.cyvabex.ui.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.cyvabex.kids.android.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.Analytics;
import unnamed.Analytics2;
import unnamed.BaseNavFragment;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableDoFinally;
import unnamed.CardStyleUtil;
import unnamed.ConfirmDialogBuilder;
import unnamed.DialogBuilderKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import unnamed.ErrorFactory2;
import unnamed.FeatureFlags2;
import com.cyvabex.databinding.FragmentNavCyvabexIdLoginBinding;
import unnamed.IndexedConsumer;
import unnamed.IndexedFunction;
import unnamed.InputEmailSupportFragment;
import unnamed.CyvaBexIdLoginStep;
import kotlin.reflect.KProperty;
import unnamed.DefaultValueProvider;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.LoginFlowFragment;
import unnamed.LoginOperator;
import unnamed.LoginTransformer;
import unnamed.Logger;
import unnamed.FragmentViewBindingDelegate;
import unnamed.NetworkUtil;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.SlsLogUtil;
import android.text.TextUtils;
import unnamed.StringUtils2;
import unnamed.TalkiePodsUtil;
import java.util.UUID;
import unnamed.ViewUtils4;
import unnamed.ViewClickMapper;
import kotlin.Pair;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Login page for CyvaBex id and password. It sits inside a nav host whose parent is a
 * LoginFlowFragment, in a JTLoginSupportActivity.
 */
public class CyvaBexIdLoginNavFragment extends BaseNavFragment {

    /**
     * Holds the one property reference that bindingProperty is keyed by; getBinding reads index 0,
     * so the static block below must fill it with exactly this reference.
     */
    public static final KProperty[] $$delegatedProperties;

    public final FragmentViewBindingDelegate bindingProperty = new FragmentViewBindingDelegate();
    /**
     * Kotlin lazy: the DefaultValueProvider is only asked for a value on the first access, and the
     * result is kept after that.
     */
    public final Lazy lazyValue;

    public final FragmentNavCyvabexIdLoginBinding getBinding() {
        // Each call goes through the delegate rather than a cached field, so the binding returned
        // always belongs to the fragment's current view.
        return (FragmentNavCyvabexIdLoginBinding) bindingProperty.getValue(this, $$delegatedProperties[0]);
    }

    static {
        PropertyReference1Impl bindingReference = new PropertyReference1Impl(CyvaBexIdLoginNavFragment.class,
                "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentNavCyvabexIdLoginBinding;", 0);
        $$delegatedProperties = new KProperty[]{bindingReference};
    }

    public CyvaBexIdLoginNavFragment() {
        // The base class gets the layout id, so the view is inflated from it before setupViews
        // runs against the binding.
        super(R.layout.fragment_nav_cyvabex_id_login);
        lazyValue = LazyKt.lazy(new DefaultValueProvider(15));
    }

    @Override
    public final String getClassName() {
        return "CyvaBexIdLoginNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "cyvaBexIdLogin";
    }

    @Override
    public final boolean handleBackPressed() {
        // Returning true tells JTLoginSupportActivity the back press is consumed, so the page is
        // not left while either button is loading or hasPendingInput reports true.
        return getBinding().plbLogin.isLoading() || getBinding().plbForgotPassword.isLoading() || hasPendingInput();
    }

    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    /**
     * Every click subscription here is composed with bindUntilEvent(DESTROY_VIEW), so it is
     * disposed with the view and does not keep reacting through an old binding; in each
     * ObservableDoOnEach only the onNext consumer acts, and the error, complete and
     * after-terminate slots are empty.
     */
    @Override
    public final void setupViews(View view, Bundle savedInstanceState) {
        // 状态栏
        ViewUtils4.applyInsets(getBinding().getRoot(), false, false, false, false, 31);
        // The password end icon is shown only while the password field has focus.
        getBinding().etPassword.setOnFocusChangeListener((v, hasFocus) -> getBinding().tilPasswordContainer.setEndIconVisible(hasFocus));
        // The focus listener fires only on later changes, so the icon is synced once here with the
        // current focus state.
        getBinding().tilPasswordContainer.setEndIconVisible(getBinding().etPassword.hasFocus());
        // 忘记登录密码
        CardStyleUtil.applyTouchFeedback(getBinding().plbForgotPassword);
        CardStyleUtil.applyTouchFeedback(getBinding().tvToPhoneLogin);
        // The same FeatureFlags2.enabled value also decides below whether the phone-login link is
        // shown, so the button text and the link always change together.
        getBinding().plbForgotPassword.setText(getString(FeatureFlags2.enabled ? R.string.Forgot_password : R.string.Other_login_options));
        // 登录
        new ObservableDoOnEach(RxView.clicks(getBinding().plbLogin).map(new ViewClickMapper(getBinding().plbLogin, 3)),
                new IndexedConsumer(9, new CyvaBexIdLoginStep(this, 0)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
        // 忘记按钮
        new ObservableDoOnEach(RxView.clicks(getBinding().plbForgotPassword).map(new ViewClickMapper(getBinding().plbForgotPassword, 3)),
                new IndexedConsumer(10, new CyvaBexIdLoginStep(this, 1)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
        // 其他方式登录
        getBinding().tvToPhoneLogin.setVisibility(FeatureFlags2.enabled ? View.VISIBLE : View.GONE);
        // Clicks on the phone-login link go to step 2; the stream is subscribed even when the flag
        // hides the link, and a GONE view gets no clicks.
        new ObservableDoOnEach(RxView.clicks(getBinding().tvToPhoneLogin).map(new ViewClickMapper(getBinding().tvToPhoneLogin, 3)),
                new IndexedConsumer(11, new CyvaBexIdLoginStep(this, 2)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    public final void openLoginChoice() {
        // The nav fragment sits in a nav host whose parent is the LoginFlowFragment, so the second
        // getParentFragment is the flow; any other nesting makes this cast fail.
        LoginFlowFragment parentFragment = (LoginFlowFragment) requireParentFragment().getParentFragment();
        InputEmailSupportFragment fragment = new InputEmailSupportFragment();
        Integer type = 3;
        // The email fragment receives its mode through the "arg_type" argument, set to 3 here.
        fragment.setArguments(BundleKt.bundleOf(new Pair("arg_type", type)));
        // The flow fragment, not this one, starts the page for result with request code 1, so the
        // result comes back to LoginFlowFragment.
        parentFragment.startForResult(fragment, 1);
    }

    public final void showLoginError(int error) {
        String message;
        // The connectivity check comes before the code, so while offline every error code shows
        // the network failure text.
        if (!NetworkUtil.isConnected()) {
            message = getString(R.string.Network_failed_try_again_later);
            showErrorDialog(message);
            return;
        }
        // Each known code picks its own string; codes not listed fall to default.
        switch (error) {
            case 57603:
                message = getString(R.string.Cyvabex_id_or_password_error_description);
                break;
            case 57622:
                String appName = requireContext().getString(R.string.app_name);
                message = getString(R.string.Login_failed_by_banned_info_format, appName, getString(R.string.official_email));
                break;
            case 57623:
                message = getString(R.string.Your_account_has_been_deleted);
                break;
            // Code 5 shows its own dialog with OK and Feedback buttons and returns, so the shared
            // showErrorDialog at the end is not reached.
            case 5:
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
                builder.title = getString(R.string.Service_unavailable);
                builder.message = getString(R.string.Service_unavailable_description);
                builder.positiveText = getString(R.string.OK);
                builder.negativeText = getString(R.string.Feedback);
                builder.icon = TalkiePodsUtil.getThemedIcon(this, R.attr.JTDialogErrorIcon);
                // The dialog result is passed to step 8; this subscription is not bound to the
                // view lifecycle.
                new ObservableDoOnEach(
                        DialogBuilderKt.show(builder),
                        new IndexedConsumer(18, new CyvaBexIdLoginStep(this, 8)),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .subscribe();
                return;
            default:
                // The analytics event name carries the code, e.g. error 42 logs
                // "login_fail:statCode=42", and the message becomes the service text followed by "
                // (code:42)".
                Analytics2.logEvent("login_fail:statCode=" + error, "login_fail", false);
                message = StringUtils2.concat(getString(R.string.Service_temporarily_unavailable), " (code:", error, ")");
                break;
        }
        showErrorDialog(message);
    }

    /**
     * Builds a single-button dialog with the themed error icon; every branch of showLoginError
     * except code 5 ends here.
     */
    public final void showErrorDialog(String message) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.message = message;
        builder.positiveText = getString(R.string.OK);
        builder.icon = TalkiePodsUtil.getThemedIcon(this, R.attr.JTDialogErrorIcon);
        ErrorFactory2.showDialog(builder);
    }

    public final void loginWithTrackPath() {
        FragmentActivity activity = getActivity();
        // getActivity is cast without a check, so this fragment must be hosted by
        // JTLoginSupportActivity and still attached.
        JTLoginSupportActivity loginActivity = (JTLoginSupportActivity) activity;
        loginActivity.navigateAfterCheck(trackFromPath);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(Log.DEBUG, "JTSignUpLogin", "loginCyvaBexIdCreate");
        Analytics.trackEvent("newLoginCreate", "type", "justalkid");
        HashMap<String, Object> extra = new HashMap<>();
        // A fresh random trace id is created on every onCreate, so each page creation sends its
        // own page-show log.
        extra.put("traceId", UUID.randomUUID().toString());
        SlsLogUtil.sendLogWithDefaults(8, "logInPageShow", extra);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // FLAG_SECURE makes the window content secure, which blocks screenshots and showing it on
        // non-secure displays, while the id and password are on screen.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The flag is on the activity window that other pages share, so it is cleared on every
        // stop to match the add in onStart.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public final void loginWithThirdParty(String type) {
        String typeName;
        // Only "huawei" picks the Huawei label; every other type, unknown ones included, gets the
        // Google label.
        switch (type) {
            case "huawei":
                typeName = getString(R.string.Huawei);
                break;
            default:
                typeName = getString(R.string.Google);
                break;
        }
        // The provider name goes through two flatMap steps in order, each step using the output of
        // the one before.
        Observable flow = ((Observable) Observable.just(type))
                .flatMap(new IndexedFunction(new CyvaBexIdLoginStep(this, 16), 14))
                .flatMap(new IndexedFunction(new CyvaBexIdLoginStep(this, 17), 15));
        Observable transformed = flow.compose(new LoginTransformer(1));
        Observable withLoginCallback = new ObservableDoOnEach(transformed,
                new IndexedConsumer(27, new CyvaBexIdLoginStep(this, 18)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // concatMap keeps results in the order they arrive, and the provider label is handed to
        // that step for its messages before LoginOperator is applied.
        Observable loginResult = withLoginCallback
                .concatMap(new IndexedConsumer(28, new CyvaBexIdLoginStep(this, typeName, 2)))
                .lift(LoginOperator.INSTANCE);
        // ObservableDoOnLifecycle runs step 19 when the chain is subscribed, before any login work
        // starts.
        ObservableDoOnLifecycle withResultCallback = new ObservableDoOnLifecycle(loginResult,
                new IndexedConsumer(29, new CyvaBexIdLoginStep(this, 19)), Functions.EMPTY_ACTION);
        // doFinally calls setIdleState on completion, error or disposal, so the page never stays
        // locked after the chain ends; bindUntilEvent also disposes it with the view.
        new ObservableDoFinally(withResultCallback, this::setIdleState)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Locks every input while a request runs; the spinner is on the forgot-password button, and
     * setIdleState reverses each change.
     */
    public final void setLoadingState() {
        getBinding().plbForgotPassword.startLoading();
        getBinding().etCyvaBexId.setEnabled(false);
        getBinding().tilPasswordContainer.setEnabled(false);
        getBinding().plbLogin.setEnabled(false);
        getBinding().tvToPhoneLogin.setEnabled(false);
    }

    public final void setIdleState() {
        getBinding().plbForgotPassword.stopLoading();
        getBinding().etCyvaBexId.setEnabled(true);
        getBinding().tilPasswordContainer.setEnabled(true);
        // The login button comes back only when both fields hold text, e.g. id "abc" with an empty
        // password leaves it disabled.
        getBinding().plbLogin.setEnabled(getBinding().etCyvaBexId.getText() != null && !TextUtils.isEmpty(getBinding().etCyvaBexId.getText())
                && getBinding().etPassword.getText() != null && !TextUtils.isEmpty(getBinding().etPassword.getText()));
        getBinding().tvToPhoneLogin.setEnabled(true);
    }
}
