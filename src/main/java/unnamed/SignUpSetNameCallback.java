/*
 * Serves as four callbacks of the sign-up name screen, chosen by kind. The default kind handles
 * the next-button click: it saves the nickname and asks for available ids in an RxJava chain. On
 * subscribe the chain runs kind 1 to lock the input and show loading, and on each result it runs
 * kind 0 to navigate. Kind 2 checks the typed name and toggles the error text and the next button.
 * Every kind returns Unit.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.signup.JTSignUpViewModel;

import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;



import kotlin.Unit;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.zenrimex.cyvabex.config.JTConfigManager;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.zenrimex.cyvabex.ui.signup.SignUpSetNameNavFragment;
import com.cyvabex.kids.android.R;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.core.os.BundleKt;
import kotlin.reflect.KProperty;

public final class SignUpSetNameCallback implements Function1 {
    public final int kind;
    public final SignUpSetNameNavFragment fragment;

    public SignUpSetNameCallback(SignUpSetNameNavFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        SignUpSetNameNavFragment type = this.fragment;
        switch (kind) {
            case 0: {
                String id = (String) value;
                KProperty[] properties = SignUpSetNameNavFragment.properties;
                // getClass() throws on a null id, so a null result fails here instead of reaching
                // navigate.
                id.getClass();
                // A non-empty id goes to the set-id screen under arg_cyvabex_id; an empty one,
                // which any request error also produces, leads to the pick-id screen.
                if (id.length() > 0) {
                    type.navigate(R.id.action_sign_up_set_name_to_set_id, BundleKt.bundleOf(new Pair("arg_cyvabex_id", id)));
                } else {
                    type.navigate(R.id.action_sign_up_set_name_to_pick_id, null);
                }
                return unit;
            }
            case 1: {
                Disposable disposable = (Disposable) value;
                KProperty[] properties = SignUpSetNameNavFragment.properties;
                // Records in the shared SignUpStep.lastRequestTime when the id request started,
                // using time since boot.
                SignUpStep.lastRequestTime = SystemClock.elapsedRealtime();
                // The input is disabled and the button shows loading while the request runs.
                type.getBinding().nameInput.setEnabled(false);
                type.getBinding().nextButton.startLoading();
                return unit;
            }
            case 2: {
                CharSequence text = (CharSequence) value;
                KProperty[] properties = SignUpSetNameNavFragment.properties;
                // The name is read from the input again rather than taken from the passed text.
                String name = type.getInputName();
                Lazy nameLazy = type.nameLazy;
                // An invalid or blocked name shows the error and disables next; otherwise the
                // error is hidden but keeps its space (INVISIBLE), and next is enabled only for a
                // non-empty name.
                if (!((ErrorMessages) nameLazy.getValue()).isInvalid(name) && !((ErrorMessages) nameLazy.getValue()).isBlocked(name)) {
                    View errorView = type.getBinding().errorText;
                    errorView.setVisibility(View.INVISIBLE);
                    type.getBinding().nextButton.setEnabled(name.length() > 0);
                } else {
                    View errorView = type.getBinding().errorText;
                    errorView.setVisibility(View.VISIBLE);
                    type.getBinding().nextButton.setEnabled(false);
                }
                return unit;
            }
            default: {
                View view = (View) value;
                KProperty[] properties = SignUpSetNameNavFragment.properties;
                KeyboardUtils.hideKeyboard(type.getContext());
                Logger.log(Log.DEBUG, "JTSignUpLogin", "signUpNameClick");
                Analytics.logEvent("newSignupName");
                JTSignUpViewModel signUpData = (JTSignUpViewModel) type.signUpLazy.getValue();
                String name = type.getInputName();
                // The nickname is stored in the sign-up view model before the request, so it is
                // kept whatever the request returns.
                signUpData.editor.set("nickName", name);
                Observable request = ApiClientHelper.Companion.getINSTANCE().getAvailableCyvaBexIds("", type.getInputName())
                        .timeout(JTConfigManager.getAvailableCyvaBexIdsTimeout(), TimeUnit.SECONDS);
                // The request runs on the io scheduler.
                Observable guarded = request.subscribeOn(Schedulers.io());
                SignUpStep firstStep = new SignUpStep(3);
                // SignUpStep 3 sees errors and step 4 sees each result; then step 2 maps the
                // result to the id string.
                Observable peeked = guarded.doOnError(new FunctionAdapter(firstStep, 23));
                SignUpStep secondStep = new SignUpStep(4);
                FunctionAdapter secondConsumer = new FunctionAdapter(secondStep, 24);
                Observable withSecond = peeked.doOnNext(secondConsumer);
                SignUpStep mapStep = new SignUpStep(2);
                // Any error, including the timeout, becomes an empty id, which kind 0 sends to
                // pick-id; results are delivered on the main thread.
                Observable result = withSecond.map(new FunctionAdapter(mapStep, 15)).onErrorReturnItem("").observeOn(AndroidSchedulers.mainThread());
                SignUpSetNameCallback onResult = new SignUpSetNameCallback(type, 0);
                FunctionAdapter resultConsumer = new FunctionAdapter(onResult, 19);
                Observable withResult = result.doOnNext(resultConsumer);
                SignUpSetNameCallback onSubscribe = new SignUpSetNameCallback(type, 1);
                FunctionAdapter subscribeConsumer = new FunctionAdapter(onSubscribe, 20);
                // The chain is bound to the fragment view and ends at DESTROY_VIEW; subscribe
                // takes no handlers because every effect sits in the doOn steps.
                withResult.doOnSubscribe(subscribeConsumer)
                        .compose(type.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe();
                return unit;
            }
        }
    }
}
