/*
 * Routes the callbacks of an SMS-code verification fragment to one of four owner screens, chosen
 * by kind: 0 expects a JTKidsSignUpBindParentPhoneNavFragment, 1 a SignUpBindPhoneNavFragment, 2 a
 * VerifyParentPhoneLoginNavFragment, and any other value a VerifyPhoneNavFragment. Each method
 * switches on kind and casts owner to the matching type, so the pair must be built to match or the
 * cast throws ClassCastException. submitVerifyCode builds one RxJava chain per branch. In each
 * chain, AuthFlows.createChainedFlow checks the code, failures run the supplied fail callbacks and
 * an owner error step, and success passes through owner steps into a CallbackChain holding
 * onAuthSuccess. Each chain is bound to the verify fragment's view lifecycle.
 */
package unnamed;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableFilter;

import com.zenrimex.cyvabex.login.VerifyParentPhoneLoginNavFragment;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.signup.JTKidsSignUpBindParentPhoneNavFragment;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpBindPhoneNavFragment;

import java.util.List;

public final class VerifyFragmentCallbacks extends ViewModelCallback {
    /**
     * Chooses the branch in every method; any value outside 0 to 2 takes the
     * VerifyPhoneNavFragment path.
     */
    public final int kind;

    public VerifyFragmentCallbacks(BasePhoneNumberFragment owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    public final BasePhoneNumberFragment owner;

    /**
     * Only kind 0 reacts to a cancel: it logs the cancel result and sends its owner back to the
     * sign-up step; every other kind does nothing.
     */
    @Override
    public void onCancel(VerifySmsCodeNavFragment fragment) {
        switch (kind) {
            case 0:
                Analytics.logEvent("newSignUpPpVerifyResult", "result", "cancel");
                JTKidsSignUpBindParentPhoneNavFragment ownerObj = (JTKidsSignUpBindParentPhoneNavFragment) owner;
                ownerObj.navigateToSignUpStep();
                break;
            case 1:
            case 2:
            default:
                break;
        }

    }

    @Override
    public final boolean handleBackPressed(VerifySmsCodeNavFragment fragment) {
        BasePhoneNumberFragment ownerObj;
        int typeNone;
        switch (kind) {
            case 0:
                // Kind 0 passes the change-number confirmation through a filter before its onNext
                // side effect, so that step runs only for items the filter lets through; the
                // subscription is not kept.
                new ObservableDoOnEach(
                        new ObservableFilter(fragment.confirmChangeNumber(), new FunctionAdapter(new ValueFunction(16), 11)),
                        new FunctionAdapter(new ValueFunction(17), 12),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .subscribe();
                return true;
            case 1:
                // Kinds 1 and 2 start the confirmation with no filter and always report the back
                // press as handled.
                fragment.confirmChangeNumber().subscribe();
                return true;
            case 2:
                fragment.confirmChangeNumber().subscribe();
                return true;
            default:
                ownerObj = this.owner;
                typeNone = VerifyPhoneNavFragment.TYPE_NONE;
                boolean handled;
                // Owner types 3, 4 and 5 skip the confirmation and return false; every other type
                // subscribes to it and returns true.
                if (((VerifyPhoneNavFragment) ownerObj).getType() != 3 && ((VerifyPhoneNavFragment) ownerObj).getType() != 4 && ((VerifyPhoneNavFragment) ownerObj).getType() != 5) {
                    fragment.confirmChangeNumber().subscribe();
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
        }
    }

    /**
     * Every branch builds and subscribes its chain at once and returns nothing; outcomes reach the
     * caller only through the wrapped onAuthSuccess, onAuthFail and onBindFail.
     */
    @Override
    public final void submitVerifyCode(final VerifySmsCodeNavFragment fragment, final String verifyCode, final String verifyId, final List countryCodes, final io.reactivex.functions.Action onAuthSuccess, final io.reactivex.functions.Action onAuthFail, final kotlin.jvm.functions.Function1 onBindFail) {
        BasePhoneNumberFragment ownerObj;
        switch (kind) {
            case 0: {
                ownerObj = this.owner;
                final JTKidsSignUpBindParentPhoneNavFragment bindParentFragment = (JTKidsSignUpBindParentPhoneNavFragment) ownerObj;
                // The key combines the full phone number with the current profile's uid and is
                // handed to the flatMap step that runs after verification.
                final String key = AccountIds.buildKey(bindParentFragment.fullPhoneNumber, JTProfileManager.getInstance().getUeUid());
                // ObservableDoOnEach takes onNext, onError, onComplete and onAfterTerminate in
                // that order, so only onError does work here. A failure in the verify flow or the
                // flatMap first runs the onAuthFail step, then the onBindFail step, then the
                // owner's error step, in chain order.
                Observable verified = new ObservableDoOnEach(
                        AuthFlows.createChainedFlow(fragment.getActivity(), bindParentFragment.fullPhoneNumber, verifyCode, verifyId, bindParentFragment.getCountryCode(), countryCodes)
                                .flatMap(new IndexedFunction(22, new ActionDispatcher(key, 20))),
                        Functions.emptyConsumer(),
                        new FunctionAdapter(new PageActionStep(onAuthFail, 0), 6), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .doOnError(new FunctionAdapter(new Action1(onBindFail, 0), 7))
                        .doOnError(new FunctionAdapter(new DispatchLambda(3, bindParentFragment, fragment), 8));
                // After verification succeeds, the OwnerFunction built with 5 runs, GroupSyncTask
                // is composed in, and the OwnerFunction built with 3 runs on what it emits. lift
                // then applies DisposableHolder.INSTANCE to the result.
                Observable lifted = new ObservableDoOnEach(
                        new ObservableDoOnEach(verified, new FunctionAdapter(new OwnerFunction(bindParentFragment, 5), 9), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                                .compose(new GroupSyncTask(1)),
                        new FunctionAdapter(new OwnerFunction(bindParentFragment, 3), 4),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .lift(DisposableHolder.INSTANCE);
                // The lifted stream and the success step go to a CallbackChain given the
                // computation scheduler. The outer compose ends the chain on the verify fragment's
                // DESTROY_VIEW, and subscribe() is called without consumers.
                new CallbackChain(lifted, new FunctionAdapter(new AuthSuccessStep(onAuthSuccess, 0), 5), io.reactivex.schedulers.Schedulers.computation(), 2)
                        .compose(fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
                        .subscribe();
                break;
            }
            case 1: {
                ownerObj = this.owner;
                // Kind 1 uses the same failure order as kind 0 but has no GroupSyncTask and only
                // one owner onNext step.
                final SignUpBindPhoneNavFragment signUpBindPhoneNavFragment = (SignUpBindPhoneNavFragment) ownerObj;
                int bindFlag = SignUpBindPhoneNavFragment.parseId;
                Observable verified = new ObservableDoOnEach(
                        AuthFlows.createChainedFlow(fragment.getActivity(), signUpBindPhoneNavFragment.fullPhoneNumber, verifyCode, verifyId, signUpBindPhoneNavFragment.getCountryCode(), countryCodes)
                                .flatMap(new FunctionAdapter(new FragmentActionPair(signUpBindPhoneNavFragment, fragment, 2), 14)),
                        Functions.emptyConsumer(),
                        new FunctionAdapter(new PageActionStep(onAuthFail, 2), 17), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .doOnError(new FunctionAdapter(new Action1(onBindFail, 2), 18))
                        .doOnError(new FunctionAdapter(new FragmentActionPair(signUpBindPhoneNavFragment, fragment, 0), 12));
                Observable lifted = new ObservableDoOnEach(verified, new FunctionAdapter(new OwnerMapper(signUpBindPhoneNavFragment, 0), 13), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .lift(DisposableHolder.INSTANCE);
                new CallbackChain(lifted, new FunctionAdapter(new AuthSuccessStep(onAuthSuccess, 2), 16), io.reactivex.schedulers.Schedulers.computation(), 2)
                        .compose(fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
                        .subscribe();
                break;
            }
            case 2: {
                ownerObj = this.owner;
                // The parent's phone logs the kid in: after the code, the kid's ID is asked for,
                // the client (opened for the account by the parent's phone) logs in and the group
                // sync runs before the owner's step.
                final VerifyParentPhoneLoginNavFragment fragmentObj = (VerifyParentPhoneLoginNavFragment) ownerObj;
                int loginFlag = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                // Unlike the other branches, the fail hooks here come before a second flatMap, the
                // map and GroupSyncTask. Errors raised by those later operators flow downstream
                // without passing through the onAuthFail, onBindFail or owner error steps.
                Observable verified = new ObservableDoOnEach(
                        AuthFlows.createChainedFlow(fragment.getActivity(), fragmentObj.fullPhoneNumber, verifyCode, verifyId, fragmentObj.getCountryCode(), countryCodes)
                                .flatMap(new MappingOperator(new ParentPhoneLoginCallbacks(fragmentObj, 1), 3)),
                        Functions.emptyConsumer(),
                        new RotationSource(new PageActionStep(onAuthFail, 3), 29), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .doOnError(new CallbackDispatcher2(0, new Action1(onBindFail, 3)))
                        .doOnError(new CallbackDispatcher2(1, new TaskInvoker(16, fragmentObj, fragment)))
                        .flatMap(new MappingOperator(new ParentPhoneLoginCallbacks(fragmentObj, 2), 4))
                        .map(new FunctionAdapter(new DialogResultFunction(3), 2))
                        .compose(new GroupSyncTask(1));
                // The owner onNext step here receives items that have already been mapped and
                // group-synced.
                Observable lifted = new ObservableDoOnEach(verified, new RotationSource(new Action10(fragmentObj, fragment), 26), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .lift(DisposableHolder.INSTANCE);
                new CallbackChain(lifted, new RotationSource(new AuthSuccessStep(onAuthSuccess, 3), 27), io.reactivex.schedulers.Schedulers.computation(), 2)
                        .compose(fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
                        .subscribe();
                break;
            }
            default: {
                ownerObj = this.owner;
                final VerifyPhoneNavFragment verifyPhoneFragment = (VerifyPhoneNavFragment) ownerObj;
                int typeNone = VerifyPhoneNavFragment.TYPE_NONE;
                // Types 3, 4 and 5 take the plain path: no flatMap after verification,
                // GroupSyncTask always composed in, and no feature-flag check. This is the same
                // type test as in handleBackPressed.
                if (verifyPhoneFragment.getType() != 3 && verifyPhoneFragment.getType() != 4 && verifyPhoneFragment.getType() != 5) {
                    // When enabled, the flatMap gets a key built as in kind 0, and GroupSyncTask
                    // runs between two owner steps. When disabled, the flatMap gets a
                    // VerifyPhoneLambda and no GroupSyncTask runs.
                    if (FeatureFlags2.enabled) {
                        final String key = AccountIds.buildKey(verifyPhoneFragment.fullPhoneNumber, JTProfileManager.getInstance().getUeUid());
                        // Here onAuthFail and onBindFail are wrapped together with verifyId, as in
                        // the disabled path below; the other branches pass no verifyId.
                        Observable verified = new ObservableDoOnEach(
                                AuthFlows.createChainedFlow(fragment.getActivity(), verifyPhoneFragment.fullPhoneNumber, verifyCode, verifyId, verifyPhoneFragment.getCountryCode(), countryCodes)
                                        .flatMap(new FunctionAdapter(new KeyFunction(key, 8), 15)),
                                Functions.emptyConsumer(),
                                new CallbackDispatcher2(19, new PhoneAuthFailStep(onAuthFail, verifyId, 1)), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                                .doOnError(new FunctionAdapter(20, new Action9(onBindFail, verifyId, 1)))
                                .doOnError(new FunctionAdapter(21, new VerifyPhoneLambda(verifyPhoneFragment, fragment, 6)));
                        Observable lifted = new ObservableDoOnEach(
                                new ObservableDoOnEach(verified, new CallbackDispatcher2(22, new VerifyPhoneStep(verifyPhoneFragment, 4)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                                        .compose(new GroupSyncTask(1)),
                                new CallbackDispatcher2(17, new VerifyPhoneLambda(verifyPhoneFragment, fragment, 5)),
                                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                                .lift(DisposableHolder.INSTANCE);
                        // Success ends in a CallbackChain built the same way as in the other
                        // branches, bound to the same DESTROY_VIEW event.
                        new CallbackChain(lifted, new CallbackDispatcher2(18, new AuthSuccessStep(onAuthSuccess, 6)), io.reactivex.schedulers.Schedulers.computation(), 2)
                                .compose(fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
                                .subscribe();
                    } else {
                        Observable verified = new ObservableDoOnEach(
                                AuthFlows.createChainedFlow(fragment.getActivity(), verifyPhoneFragment.fullPhoneNumber, verifyCode, verifyId, verifyPhoneFragment.getCountryCode(), countryCodes)
                                        .flatMap(new FunctionAdapter(new VerifyPhoneLambda(verifyPhoneFragment, fragment, 2), 12)),
                                Functions.emptyConsumer(),
                                new CallbackDispatcher2(13, new PhoneAuthFailStep(onAuthFail, verifyId, 0)), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                                .doOnError(new FunctionAdapter(14, new Action9(onBindFail, verifyId, 0)))
                                .doOnError(new FunctionAdapter(15, new VerifyPhoneLambda(verifyPhoneFragment, fragment, 3)));
                        // Without the flag, success passes through one owner step and goes
                        // straight to lift, as in kind 1.
                        Observable lifted = new ObservableDoOnEach(verified, new CallbackDispatcher2(16, new VerifyPhoneLambda(verifyPhoneFragment, fragment, 4)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                                .lift(DisposableHolder.INSTANCE);
                        new CallbackChain(lifted, new CallbackDispatcher2(12, new AuthSuccessStep(onAuthSuccess, 5)), io.reactivex.schedulers.Schedulers.computation(), 2)
                                .compose(fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
                                .subscribe();
                    }
                } else {
                    // Verified output goes directly into the failure hooks and then GroupSyncTask,
                    // with no flatMap on the verification result.
                    Observable verified = new ObservableDoOnEach(
                            AuthFlows.createChainedFlow(fragment.getActivity(), verifyPhoneFragment.fullPhoneNumber, verifyCode, verifyId, verifyPhoneFragment.getCountryCode(), countryCodes),
                            Functions.emptyConsumer(),
                            new CallbackDispatcher2(7, new PageActionStep(onAuthFail, 4)), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                            .doOnError(new FunctionAdapter(8, new Action1(onBindFail, 4)))
                            .doOnError(new FunctionAdapter(9, new VerifyPhoneLambda(verifyPhoneFragment, fragment, 0)))
                            .compose(new GroupSyncTask(1));
                    // GroupSyncTask is already composed into verified here, so this owner step
                    // sees its output.
                    Observable lifted = new ObservableDoOnEach(verified, new CallbackDispatcher2(10, new VerifyPhoneLambda(verifyPhoneFragment, fragment, 1)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                            .lift(DisposableHolder.INSTANCE);
                    new CallbackChain(lifted, new CallbackDispatcher2(11, new AuthSuccessStep(onAuthSuccess, 4)), io.reactivex.schedulers.Schedulers.computation(), 2)
                            .compose(fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
                            .subscribe();
                }
            }
        }
    }
}
