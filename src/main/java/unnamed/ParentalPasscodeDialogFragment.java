/*
 * Abstract passcode screen shown as a bottom sheet or embedded, with a dialpad feeding a PinView
 * and a page chosen by the subclass. onViewCreated pushes the page into the binding and builds Rx
 * chains for back clicks and text changes, each disposed at DESTROY_VIEW. updatePasscodeState
 * stores the state on the binding. For state 1 it also shakes and vibrates, and the shake's end
 * clears the entered digits. The isAnimating flag, kept by the animation callbacks, makes the
 * dialpad ignore keys while the shake runs.
 */
package unnamed;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.cyvabex.juskids.databinding.DialogFragmentParentalPasscodeBinding;
import com.cyvabex.juskids.databinding.DialogFragmentParentalPasscodeBindingImpl;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;


import io.reactivex.Observable;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.view.PinView;
import com.zenrimex.cyvabex.parental.parentalcontrols.ui.DialpadAdapter;
import com.cyvabex.kids.android.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public abstract class ParentalPasscodeDialogFragment extends BaseBottomSheetFragment implements Animation.AnimationListener {

    /**
     * onViewCreated converts these values to the binding's page type by name, so the constant
     * names must match the names in that type.
     */
    public enum PasscodePage {
        PARENTAL_PASSCODE_PAGE_SET, PARENTAL_PASSCODE_PAGE_CONFIRM, PARENTAL_PASSCODE_PAGE_VERIFY;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
    /**
     * Subclasses supply the page. It sets the binding's page and decides whether the forgot link
     * is visible.
     */
    public abstract PasscodePage getPasscodePage();
    public abstract void submitPasscode(String passcode);

    public boolean isAnimating;

    /** False hides the back button (ivHomeAsUp). */
    public boolean showBackButton = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // The system keyboard stays hidden because digits come from the dialpad, and the
            // PinView itself accepts no typed input.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        return dialog;
    }

    @Override
    public boolean isEmbedded() {
        return !TalkiePodsUtil.isShownAsDialog(this);
    }

    public void focusInputDelayed() {
        // Posts a task for this fragment to the main handler after a 150 ms delay rather than
        // running it at once.
        MainHandler.handler.postDelayed(new FragmentRunnable(this, 6), 150L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_parental_passcode;
    }

    public DialogFragmentParentalPasscodeBinding getPasscodeBinding() {
        // The delegate resolves the binding through PROPERTIES[0], the only property reference
        // declared.
        return (DialogFragmentParentalPasscodeBinding) bindingDelegate.getValue(this, PROPERTIES[0]);
    }
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();

    public Vibrator vibrator;

    public void updatePasscodeState(int alert) {
        // A repeated state is ignored, so the shake and vibration do not restart when the same
        // alert arrives twice.
        if (alert != getPasscodeBinding().mState) {
            DialogFragmentParentalPasscodeBindingImpl bindingImpl = (DialogFragmentParentalPasscodeBindingImpl) getPasscodeBinding();
            // The binding's setter stores the alert, marks it dirty, notifies and requests a rebind.
            bindingImpl.setState(alert);
            if (alert == 1) {
                Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                shake.setAnimationListener(this);
                getPasscodeBinding().pvPasscode.startAnimation(shake);
                // The vibrator is fetched on first use and reused afterwards; onDestroyView
                // cancels it only if it was ever fetched.
                if (vibrator == null) {
                    vibrator = NetworkUtils.getVibrator(requireContext());
                }
                vibrator.vibrate(600);
            }
        }
    }

    @Override        
    public void onAnimationStart(Animation animation) {
        isAnimating = true;
    }

    @Override        
    public void onAnimationEnd(Animation animation) {
        isAnimating = false;
        // Clearing the text at the end of the shake lets the user start over once input is
        // accepted again.
        getPasscodeBinding().pvPasscode.setText(null);
    }

    @Override        
    public void onAnimationRepeat(Animation animation) {

    }
    
    @Override
    public void onDestroyView() {
        // The animation and vibration are stopped before the superclass tears down the view, while
        // the binding can still be read.
        getPasscodeBinding().pvPasscode.clearAnimation();
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DialogFragmentParentalPasscodeBindingImpl bindingImpl = (DialogFragmentParentalPasscodeBindingImpl) getPasscodeBinding();
        // Sets the page on the binding, then marks dirty bit 2 under the binding's lock, notifies
        // the property change and requests a rebind so the page is applied.
        bindingImpl.mPasscodePage = com.zenrimex.cyvabex.parental.ParentalPasscodeDialogFragment.ParentalPasscodePage.valueOf(getPasscodePage().name());
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 2L;
        }
        bindingImpl.notifyPropertyChanged(12);
        bindingImpl.requestRebind();
        // 数字键
        final DialpadAdapter pad = new DialpadAdapter(Objects.requireNonNull(getPasscodeBinding().pvPasscode),
                item -> !isAnimating);
        // The dialpad writes into the PinView and consults the predicate before each key, which
        // blocks input while isAnimating is true.
        pad.bindToRecyclerView(getPasscodeBinding().rvDialpad);
        final AppCompatImageView back = getPasscodeBinding().ivHomeAsUp;
        // Clicks pass the filter and then throttleFirst, so only the first click in any 500 ms
        // window reaches the handler.
        final Observable backClicks = RxView.clicks(back)
                .filter(new ViewClickMapper(back, 3))
                .throttleFirst(500L, TimeUnit.MILLISECONDS);
        final ObservableDoOnEach backClickHandler = new ObservableDoOnEach(backClicks,
                new FunctionAdapter(new PasscodeDialogCallback(this, 0), 21),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // The subscription lasts until DESTROY_VIEW, so handlers do not outlive the view.
        backClickHandler.compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();

        // back
        final View backView = getPasscodeBinding().ivHomeAsUp;
        // Hiding the button leaves its click stream subscribed; a view that is GONE simply
        // receives no clicks.
        if (!showBackButton) {
            backView.setVisibility(View.GONE);
        }

        final PinView passcode = getPasscodeBinding().pvPasscode;

        // TYPE_NULL keeps the keyboard from opening for the PinView. The transformation method is
        // a lazily created single instance shared by every dialog.
        passcode.setInputType(InputType.TYPE_NULL);
        if (PasscodeTransformationMethod.sInstance == null) {
            PasscodeTransformationMethod.sInstance = new PasscodeTransformationMethod();
        }
        passcode.setTransformationMethod(PasscodeTransformationMethod.sInstance);

        final Observable passcodeChanges = RxTextView.textChanges(passcode);
        // Each text change runs callback 1, then goes through a function stage before callback 2
        // runs. The whole chain is disposed at DESTROY_VIEW.
        final ObservableDoOnEach passcodeTyped = new ObservableDoOnEach(passcodeChanges,
                new FunctionAdapter(new PasscodeDialogCallback(this, 1), 22),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        final FunctionObservable passcodeReady = new FunctionObservable(passcodeTyped,
                new FunctionAdapter(new StatelessFunctions(27), 23), 3);

        new ObservableDoOnEach(passcodeReady,
                new FunctionAdapter(new PasscodeDialogCallback(this, 2), 24),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).
                compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).
                subscribe();
        // The embedded form gets inset handling; the dialog form instead gets the dialog
        // background.
        if (isEmbedded()) {
            final ConstraintLayout root = getPasscodeBinding().clDialog;
            ViewUtils4.applyInsets(root, false, false, false, false, 56);
        } else {
            getPasscodeBinding().clDialog.setBackgroundResource(R.drawable.dialog_background);
        }
        // Short screens lose the top padding and the decoration. For example, a height of 600 px
        // is below the 640 limit and takes this path.
        if (DisplayMetricsHelper.getDisplayMetrics(requireContext()).heightPixels < 640) {
            final View requireView = requireView();
            requireView.setPadding(requireView.getPaddingLeft(), 0, requireView.getPaddingRight(), requireView.getPaddingBottom());
            getPasscodeBinding().ivDecoration.setVisibility(View.GONE);
        }

        // Mode 0 removes the forgot link entirely. Otherwise it shows only on the verify page, and
        // on other pages it is INVISIBLE, which keeps its space in the layout.
        if (StringUtils2.getMode() == 0) {
            getPasscodeBinding().tvForgot.setVisibility(View.GONE);
        } else {
            final int visibility = getPasscodePage() == PasscodePage.PARENTAL_PASSCODE_PAGE_VERIFY ? View.VISIBLE : View.INVISIBLE;
            getPasscodeBinding().tvForgot.setVisibility(visibility);
        }

    }

    public static final KProperty[] PROPERTIES = {new PropertyReference1Impl(ParentalPasscodeDialogFragment.class, "binding", "getBinding()Lcom/cyvabex/juskids/databinding/DialogFragmentParentalPasscodeBinding;", 0)};
}
