/*
 * Runs the SMS-code step of phone login. verifyFlow builds one RxJava chain starting at
 * AuthFlows.createChainedFlow and adds two error fallbacks. It also adds per-item callbacks for
 * navigation, countdown and login result. It then composes a group sync stage, switches to the
 * main scheduler and subscribes, bound to the fragment's view lifecycle. handleChangeNumber starts
 * the fragment's change-number confirmation and reports the request as handled.
 */
package unnamed;

import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;

import java.util.LinkedHashMap;
import java.util.List;
import kotlin.reflect.KProperty;

public final class VerifyCodeCallback extends ViewModelCallback {
    public final PhoneLoginNavFragment loginFragment;
    public final String phoneNumber;

    public VerifyCodeCallback(PhoneLoginNavFragment phoneLoginNavFragment, String str) {
        this.loginFragment = phoneLoginNavFragment;
        this.phoneNumber = str;
    }

    @Override
    public final boolean handleChangeNumber(VerifySmsCodeNavFragment verifySmsCodeNavFragment) {
        // The confirmation stream is subscribed without callbacks, so its result is not seen here.
        // Returning true reports the request as handled.
        verifySmsCodeNavFragment.confirmChangeNumber().subscribe();
        return true;
    }

    @Override
    public final void verifyFlow(VerifySmsCodeNavFragment fragment, String requestId, String code, List hashCodes, VoidCallback onSmsSend, VoidCallback navHome, CountdownCallback updateCountdown) {
        KProperty[] kPropertyArr = PhoneLoginNavFragment.$$delegatedProperties;
        FragmentActivity activity = fragment.getActivity();
        PhoneLoginNavFragment loginFragment = this.loginFragment;
        String dialCode = loginFragment.dialCode;
        String phoneNumber = this.phoneNumber;
        // The dial code is read from the login fragment when verifyFlow is called, not when this
        // callback is built.
        Observable chainedFlow = AuthFlows.createChainedFlow(activity, phoneNumber, requestId, code, dialCode, hashCodes);
        SmsRequest smsRequest = new SmsRequest(false, phoneNumber, 1);
        // Errors from the chained flow are replaced by the stream that a CaseDispatcher builds
        // around an SmsRequest for the same phone number.
        Observable resumedFlow = chainedFlow.onErrorResumeNext(new CaseDispatcher(smsRequest, 24));
        NavHomeHandler navHomeHandler = new NavHomeHandler(navHome, 1);
        SwitchingAction switchingAction = new SwitchingAction(6, navHomeHandler);
        StreamConsumer emptyConsumer;
        StreamAction emptyAction;
        // navHome runs through a peek stage. The shared empty consumer and action defaults fill
        // its other slots and are reused by the later peek stages.
        Observable navFlow = new PeekStream(resumedFlow, switchingAction, emptyConsumer = StreamDefaults.emptyConsumer, emptyAction = StreamDefaults.emptyAction);
        CountdownHandler countdownHandler = new CountdownHandler(updateCountdown, 1);
        // doAfterNext runs the countdown handler and then the login-result handler after each item
        // has gone downstream.
        Observable countdownFlow = navFlow.doAfterNext(new SwitchingAction(7, countdownHandler));
        LoginResultHandler loginResultHandler = new LoginResultHandler(0, loginFragment, fragment);
        Observable loginFlow = countdownFlow.doAfterNext(new SwitchingAction(8, loginResultHandler));
        VerifyFlowCallback verifyFlowCallback = new VerifyFlowCallback(false, fragment, phoneNumber, "", loginFragment);
        // A second fallback covers errors from every stage above, including the navigation,
        // countdown and login-result handlers.
        Observable verifiedFlow = loginFlow.onErrorResumeNext(new CaseDispatcher(verifyFlowCallback, 25));
        PhoneLoginCallback phoneLoginCallback = new PhoneLoginCallback(loginFragment, 12);
        SwitchingAction switchingAction2 = new SwitchingAction(2, phoneLoginCallback);
        Observable guideFlow = new PeekStream(verifiedFlow, switchingAction2, emptyConsumer, emptyAction);
        LinkedHashMap entries = GroupSyncCache.entries;
        Observable groupFlow = guideFlow.compose(new GroupSyncTask(1));
        PhoneLoginCallback phoneLoginCallback2 = new PhoneLoginCallback(loginFragment, 13);
        SwitchingAction switchingAction3 = new SwitchingAction(3, phoneLoginCallback2);
        // From here on, items reach the onSmsSend stage and the subscriber on the main scheduler.
        ScheduledStream scheduledFlow = new PeekStream(groupFlow, switchingAction3, emptyConsumer, emptyAction).observeOn(AppSchedulers.main);
        SmsSendHandler smsSendHandler = new SmsSendHandler(onSmsSend, 1);
        SwitchingAction switchingAction4 = new SwitchingAction(5, smsSendHandler);
        // bindUntilEvent ends the chain when the fragment's view is destroyed, and subscribe()
        // starts the whole chain.
        new CallbackStream(scheduledFlow, switchingAction4, emptyAction, 2).compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }
}
