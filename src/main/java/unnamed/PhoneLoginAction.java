/*
 * Runs the phone log-in page's tap actions, chosen by kind in run(). Asking for a code records,
 * per fragment in a static weak map, each code type the request emits. Logging in reads that list,
 * verifies the code against it, then logs in with the number and code, so login does nothing until
 * a code was asked for on the same page. Each flow ignores a tap while its button is loading, and
 * each chain is disposed with the fragment's view.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.cyvabex.kids.android.R;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.zenrimex.cyvabex.sms.RxAuthCode;
import com.zenrimex.cyvabex.ui.account.CountryListNavActivity;
import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;
import com.zenrimex.cyvabex.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.functions.Action;

/**
 * The phone log-in page's actions: 0 picks the country, 9 logs in with the number and the
 * one-time code, 14 asks for the code, 17 opens feedback.
 */
public final class PhoneLoginAction implements Action {

    /**
     * The ways each page's codes were sent (SMS service or Firebase), tried in turn when the code is
     * checked.
     */
    private static final Map<PhoneLoginNavFragment, List<Integer>> sCodeTypes = new WeakHashMap<>();

    public final PhoneLoginNavFragment fragment;
    public final int kind;

    public PhoneLoginAction(PhoneLoginNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // The chosen country comes back to the fragment as an activity result with request
                // code 1.
                fragment.startActivityForResult(new Intent(fragment.requireContext(), CountryListNavActivity.class), 1);
                break;
            case 9:
                login();
                break;
            case 14:
                requestCode();
                break;
            case 17:
                fragment.navigate(R.id.action_login_phone_login_to_feedback);
                break;
            default:
                break;
        }
    }

    /**
     * The number with its dial code and no spaces, as the server and the cloud SDK take it.
     */
    private String phone() {
        String number = fragment.getBinding().etPhoneNumber.getPhoneNumber();
        // An empty number gives "" rather than the bare dial code, so the callers' isEmpty checks
        // catch a missing number.
        return TextUtils.isEmpty(number) ? "" : fragment.dialCode + number;
    }

    private void requestCode() {
        String phone = phone();
        // A tap while the button is still loading returns here, so a second request is never
        // started on top of the first.
        if (phone.isEmpty() || fragment.getBinding().plbForgotPassword.isLoading()) return;
        fragment.getBinding().plbForgotPassword.startLoading();
        // Emits the type of the code just sent; it is observed on the main thread because the
        // handlers touch views.
        RxAuthCode.request(fragment.requireActivity(), phone, RxAuthCode.USAGE_LOGIN)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.<Integer>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(type -> {
                    List<Integer> types = sCodeTypes.get(fragment);
                    // The list is created on the first code and keeps each type once, in
                    // first-seen order: types a, b, a give [a, b].
                    if (types == null) sCodeTypes.put(fragment, types = new ArrayList<>());
                    if (!types.contains(type)) types.add(type);
                    fragment.setIdleState();
                    fragment.getBinding().etPassword.requestFocus();
                }, error -> {
                    // Loading ends before the error shows; reasonOf gives -1 for anything not a
                    // JTException.
                    fragment.setIdleState();
                    fragment.showLoginError(reasonOf(error));
                });
    }

    private void login() {
        String phone = phone();
        // A null text counts as an empty code, which the next check rejects.
        String code = fragment.getBinding().etPassword.getText() == null ? "" : fragment.getBinding().etPassword.getText().toString();
        if (phone.isEmpty() || code.isEmpty() || fragment.getBinding().plbLogin.isLoading()) return;
        List<Integer> types = sCodeTypes.get(fragment);
        // No code was asked for on this page, so there is none to check.
        if (types == null) return;
        KeyboardUtils.hideKeyboard(fragment.getContext());
        fragment.getBinding().plbLogin.startLoading();
        fragment.getBinding().etPhoneNumber.setEnabled(false);
        fragment.getBinding().tilPasswordContainer.setEnabled(false);
        // The log-in call runs only after verification emits; a verification error skips it and
        // goes straight to the error handler.
        RxAuthCode.verifyAuthCode(fragment.requireActivity(), phone, code, types)
                .flatMap(verified -> RxMtcDelegate.login(fragment.requireContext(), "phone", phone, code, ""))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(loggedIn -> {
                    fragment.getBinding().plbLogin.stopLoading();
                    fragment.setIdleState();
                    fragment.loginWithTrackPath();
                }, error -> {
                    fragment.getBinding().plbLogin.stopLoading();
                    fragment.setIdleState();
                    int reason = reasonOf((Throwable) error);
                    // The number has no account (the SDK's 57604): the page says it did not sign up.
                    if (reason == 57604) {
                        fragment.buildNotSignedUpDialog().compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                    } else {
                        fragment.showLoginError(reason);
                    }
                });
    }

    private static int reasonOf(Throwable error) {
        // Any other error maps to -1, which never matches a reason the page checks for, such as
        // 57604.
        return error instanceof JTException ? ((JTException) error).getReason() : -1;
    }
}
