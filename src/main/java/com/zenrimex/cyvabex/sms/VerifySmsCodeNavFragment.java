/*
 * Runs the SMS code verification screen: it starts a verify flow from the navigation arguments,
 * counts down until a resend is allowed, and wires the resend, verify, "not received" and
 * auto-detected-code streams. Arguments are read lazily, and onCreate reads the tracking ones
 * first. codeSent picks what onViewReady does: it either builds the flow or resumes the countdown.
 * In the second case it subtracts the seconds passed since onDestroyView stored destroyedAtMillis.
 * Every subscription is bound to DESTROY_VIEW, and back presses go first through the static
 * leaveGuard.
 */
package com.zenrimex.cyvabex.sms;

import com.jakewharton.rxbinding2.view.RxView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;

import unnamed.Analytics;
import com.zenrimex.cyvabex.exception.JTException;
import unnamed.AuthFlows;
import unnamed.AutoSmsCodeVerifiedEvent;
import unnamed.BaseNavFragment;
import unnamed.ConfirmDialogBuilder;
import unnamed.FunctionAdapter;
import unnamed.DialogBuilderKt;
import kotlin.jvm.functions.Function1;
import unnamed.DisposableHolder;
import unnamed.ErrorFactory2;
import unnamed.EventBusProvider;
import unnamed.FragmentCallback;
import com.cyvabex.databinding.FragmentNavVerifySmsCodeBinding;
import com.zenrimex.cyvabex.base.BaseFragmentKt;
import unnamed.FragmentValueSupplier;
import unnamed.FunctionWrapper;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.FragmentViewBindingDelegate;
import androidx.navigation.fragment.NavHostFragment;
import java.util.concurrent.TimeUnit;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.StatelessFunction;
import unnamed.TalkiePodsUtil;
import unnamed.ViewModelCallback;
import unnamed.ViewUtils4;
import io.reactivex.internal.operators.observable.ObservableDoFinally;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableFilter;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class VerifySmsCodeNavFragment extends BaseNavFragment {
    /**
     * Each argument lazy calls requireArguments on first read, which throws if the fragment has no
     * arguments bundle; a missing key yields null.
     */
    public final Lazy phoneNumber = LazyKt.lazy(() -> requireArguments().getString("arg_phone_number"));
    /**
     * Despite the field name, this holds the "arg_usage" argument, which is passed as the last
     * argument to the verify flow.
     */
    public final Lazy verifyToken = LazyKt.lazy(() -> requireArguments().getString("arg_usage"));
    public final Lazy phoneText = LazyKt.lazy(() -> requireArguments().getString("arg_display_phone"));
    public final Lazy countryCode = LazyKt.lazy(() -> requireArguments().getString("arg_country_code"));
    public final Lazy trackType = LazyKt.lazy(() -> requireArguments().getString("arg_type"));
    public final Lazy trackFrom = LazyKt.lazy(() -> requireArguments().getString("arg_from"));
    /**
     * Seconds left before resend. It starts at 60, drops by the seconds elapsed while the view was
     * gone, is clamped at 0, then seeds startCountdown.
     */
    public int remainingSeconds = 60;
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    public static final KProperty[] delegatedProperties;

    /**
     * Zero means onDestroyView has not run yet, so no elapsed time is subtracted on resume.
     */
    public long destroyedAtMillis;
    public boolean codeSent;

    static {
        delegatedProperties = new KProperty[]{new PropertyReference1Impl(VerifySmsCodeNavFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavVerifySmsCodeBinding;", 0)};
        appSingleton = new Object();
    }

    public VerifySmsCodeNavFragment() {
        super(R.layout.fragment_nav_verify_sms_code);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu) {
        // getBoolean returns false when the key is absent, so the Skip item appears only when the
        // caller asks for it.
        if (requireArguments().getBoolean("arg_show_skip")) {
            MenuItem item = menu.add(Menu.NONE, 1, 0, R.string.Skip);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            TalkiePodsUtil.setOnClick(this, item, new FragmentValueSupplier(this, 8));
        }
        super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onViewReady(View view, Bundle savedInstanceState) {
        // Without a static guard the screen leaves at once and subscribes nothing; onBackPressed
        // also calls the guard directly.
        if (leaveGuard == null) {
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }
        ViewUtils4.applyInsets(getBinding().getRoot(), false, false, false, false, 31);
        // Tell the binding whether this is a secondary page (outside sign-up and login)
        FragmentNavVerifySmsCodeBinding binding = getBinding();
        binding.setIsSecondaryPage(BaseFragmentKt.Companion.isSecondaryPage(this));
        if (!codeSent) {
            // The flow is built from the phone number, the country code and the arg_usage value,
            // not from the display text.
            Observable verifyFlow = AuthFlows.createVerifyFlow(requireActivity(), (String) phoneNumber.getValue(), (String) countryCode.getValue(), (String) verifyToken.getValue());
            Observable flow = new ObservableDoOnEach(verifyFlow, new FunctionWrapper(new StatelessFunction(11), 5), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            Observable mapped = flow.flatMap(new FunctionWrapper(new FragmentCallback(this, 8), 6)).lift(DisposableHolder.INSTANCE);
            ObservableDoOnLifecycle hooked = new ObservableDoOnLifecycle(mapped, new FunctionWrapper(new FragmentCallback(this, 9), 7), Functions.EMPTY_ACTION);
            // doFinally stops the resend button's loading state on completion, on error, or when
            // DESTROY_VIEW disposes the chain.
            new ObservableDoFinally(hooked, () -> getBinding().tvResend.stopLoading()).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        } else {
            // Resume the countdown minus the time the view was gone
            int elapsed = destroyedAtMillis > 0L ? (int) ((SystemClock.elapsedRealtime() - destroyedAtMillis) / 1000L) : 0;
            remainingSeconds -= elapsed;
            if (remainingSeconds < 0) {
                remainingSeconds = 0;
            }
            // With 0 seconds left, intervalRange has nothing to emit and completes at once, so the
            // doFinally in startCountdown re-enables resend immediately.
            startCountdown();
        }
        // The visible number comes from arg_display_phone; the flow above uses arg_phone_number.
        getBinding().tvPhoneNumber.setText((String) phoneText.getValue());
        ProgressLoadingButton sendButton = getBinding().tvResend;
        Observable sendClicks = RxView.clicks(sendButton);
        Observable sendFlow = new ObservableDoOnEach(sendClicks, new FunctionWrapper(new FragmentCallback(this, 16), 0), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        FragmentEvent destroyView = FragmentEvent.DESTROY_VIEW;
        // Resend clicks are neither filtered nor throttled here, so every tap reaches the
        // callback.
        sendFlow.compose(bindUntilEvent(destroyView)).subscribe();
        ProgressLoadingButton verifyButton = getBinding().tvVerify;
        Observable verifyClicks = RxView.clicks(verifyButton);
        ObservableDoOnEach verifyClickFlow = new ObservableDoOnEach(verifyClicks, new FunctionWrapper(new FragmentCallback(this, 4), 1), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // The two verify callbacks run in this order for each click before the value reaches the
        // subscriber.
        new ObservableDoOnEach(verifyClickFlow, new FunctionWrapper(new FragmentCallback(this, 5), 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(destroyView)).subscribe();
        TextView notReceivedText = getBinding().tvNotReceive;
        Observable notReceivedClicks = RxView.clicks(notReceivedText);
        new ObservableDoOnEach(notReceivedClicks, new FunctionWrapper(new FragmentCallback(this, 6), 3), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(destroyView)).subscribe();
        Observable autoCodeEvents = EventBusProvider.INSTANCE.observe(AutoSmsCodeVerifiedEvent.class);
        // Auto-verified code events from the app event bus must pass both filters before any of
        // the four side-effect steps below run.
        ObservableFilter firstStep = new ObservableFilter(autoCodeEvents, new FunctionWrapper(new FragmentCallback(this, 7), 4));
        ObservableFilter secondStep = new ObservableFilter(firstStep, new FunctionWrapper(new FragmentCallback(this, 17), 16));
        ObservableDoOnEach thirdStep = new ObservableDoOnEach(secondStep, new FunctionAdapter(26, new StatelessFunction(10)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ObservableDoOnEach fourthStep = new ObservableDoOnEach(thirdStep, new FunctionAdapter(27, new FragmentCallback(this, 1)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ObservableDoOnEach fifthStep = new ObservableDoOnEach(fourthStep, new FunctionAdapter(28, new FragmentCallback(this, 2)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // The four side effects run in sequence for each accepted event, in the order they are
        // chained.
        new ObservableDoOnEach(fifthStep, new FunctionAdapter(29, new FragmentCallback(this, 3)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(destroyView)).subscribe();
        // Focuses the code field with the keyboard open once all streams are wired.
        KeyboardUtils.showSoftInput(getBinding().etSmsCode);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Records monotonic uptime, which includes deep sleep and ignores wall-clock changes, so
        // the resume arithmetic in onViewReady holds.
        destroyedAtMillis = SystemClock.elapsedRealtime();
    }

    public final void startCountdown() {
        final long seconds = remainingSeconds;
        // intervalRange emits 0 up to seconds-1, the first at once and then one per second;
        // mapping to seconds minus tick turns 37 into 37, 36, ..., 1, so 0 itself is never emitted
        // before completion.
        Observable ticks = Observable.intervalRange(0L, seconds, 0L, 1L, TimeUnit.SECONDS).map(tick -> seconds - (Long) tick);
        Observable remaining = ticks.map(new FunctionAdapter(new StatelessFunction(13), 21));
        Observable countdown = remaining.filter(new FunctionAdapter(new StatelessFunction(14), 22));
        // This step sits before observeOn, so its callback runs on the interval's scheduler
        // thread, not the main thread.
        ObservableDoOnEach withTick = new ObservableDoOnEach(countdown, new FunctionWrapper(new FragmentCallback(this, 13), 11), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        Observable mapped = new ObservableFilter(withTick, new FunctionWrapper(new StatelessFunction(15), 12));
        Scheduler scheduler = Schedulers.computation();
        // Everything after this point, including the next side effect and doFinally, runs on the
        // Android main thread, where view updates are done.
        Observable onMain = mapped.observeOn(AndroidSchedulers.mainThread());
        // doFinally makes the resend button usable again when the countdown stream ends.
        new ObservableDoOnEach(onMain, new FunctionWrapper(new FragmentCallback(this, 14), 13), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .doFinally(() -> {
                    getBinding().tvResend.setEnabled(true);
                    getBinding().tvResend.setText(getString(R.string.resend_code));
                })
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    public final void showSendError(JTException error) {
        // Maps server error codes to dialogs: -168 gives the retry-in-60s text, 4026 the
        // invalid-number text, and 4, 3002 and 3003 share the too-frequent text. Any other code
        // falls back to the network message.
        switch (error.getCode()) {
            case -168:
                showMessageDialog(
                    getString(R.string.send_sms_code_fail),
                    getString(R.string.Try_again_in_60s)
                );
                break;
            case 4026:
                showMessageDialog(
                    getString(R.string.send_sms_code_fail),
                    getString(R.string.Phone_number_is_invalid)
                );
                break;
            case 4:
            case 3002:
            case 3003:
                showMessageDialog(
                    getString(R.string.Try_again_later),
                    getString(R.string.Too_frequent_description_format, getResources().getQuantityString(R.plurals.hour_format, 1, "1"))
                );
                break;
            default:
                showMessageDialog(
                    getString(R.string.send_sms_code_fail),
                    getString(R.string.Please_check_the_network_and_try_again)
                );
                break;
        }
    }

    /**
     * Returns an unsubscribed chain; nothing downstream, including the final callback, runs until
     * the caller subscribes.
     */
    public final ObservableDoOnEach confirmChangeNumber() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.message = getString(R.string.Change_number_confirm);
        builder.positiveText = getString(R.string.Change_number);
        builder.negativeText = getString(R.string.Cancel);
        Observable result = DialogBuilderKt.show(builder);
        // Identity predicate: only a true (positive button) result passes, so cancelling ends the
        // chain without any side effect.
        Function1<Boolean, Boolean> confirmedOnly = confirmedClick -> confirmedClick;
        ObservableFilter confirmed = new ObservableFilter(result, new FunctionWrapper(confirmedOnly, 14));
        return new ObservableDoOnEach(confirmed, new FunctionWrapper(new FragmentCallback(this, 15), 15), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
    }

    /**
     * Single OK button; no result stream is observed, so dismissing the dialog triggers nothing.
     */
    public final void showMessageDialog(String title, String message) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.title = title;
        builder.message = message;
        builder.positiveText = getString(R.string.OK);
        ErrorFactory2.show(builder);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewReady, so this is the first read of the type and from
        // arguments.
        Analytics.logEvent("newPhoneCode_page", "type", (String) this.trackType.getValue(), "from", (String) this.trackFrom.getValue());
    }

    public final FragmentNavVerifySmsCodeBinding getBinding() {
        return (FragmentNavVerifySmsCodeBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    @Override
    public final String getClassName() {
        return "VerifySmsCodeNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "verifyCode";
    }

    @Override
    public final boolean onBackPressed() {
        // While verification is loading, back is consumed and nothing else happens.
        if (getBinding().tvVerify.isLoading()) {
            return true;
        }
        ViewModelCallback callback = VerifySmsCodeNavFragment.leaveGuard;
        // The static guard decides first. navigateUp runs only when it returns false.
        if (callback.handleBackPressed(VerifySmsCodeNavFragment.this)) {
            return true;
        }
        // Reached only when the guard declined; the result of the base class's navigateUp is
        // returned.
        return navigateUp();
    }

    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    static {
        // Static initializers run in text order at class load, so appSingleton is set before this
        // list is created.
        list = new ArrayList<>();
    }

    public static final Object appSingleton;
    public static final ArrayList list;
    /**
     * Static, so all instances share it, and it is never assigned in this class: the opener must
     * set it, or onViewReady navigates straight back.
     */
    public static ViewModelCallback leaveGuard;
}
