/*
 * Runs the parental-control passcode prompts as RxJava chains of input dialogs, emitting a Boolean
 * once the user has gone through them. With no passcode stored, a set dialog is followed by a
 * confirm dialog whose expected value is the first entry, and a match saves it. Otherwise a single
 * dialog checks the input against the stored passcode. The click-function classes validate each
 * entry (at least 4 characters), compare it, show toasts and send tracking events keyed on the
 * action string "launch" or "login". The passcode stored in MMKV under one key is the shared
 * state, and its emptiness picks the flow.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.analytics.ParentControlTracker;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.EditTextDialogConfirmClickFunction;
import com.zenrimex.cyvabex.dialog.rx.RxDialogs;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.rx.RxPair;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class ParentControlHelper {
    /**
     * Show parent control prompt by actions, e.g. "launch", "login" or "others".
     * @param action The action with, like "launch", "login" and "others"
     * @param cancelable Set if dialog could be cancelled
     * @param context The activity context
     * @return The observable that will handle actions from user interactions.
     */
    public static Observable<Boolean> checkPasscode(FragmentActivity context, boolean cancelable, String action) {
        // The action, activity and cancelable flag travel as one three-value RxPair, so the
        // builders downstream read them back with getFirst, getSecond and getThird. Because
        // flatMap runs lazily, no dialog is shown until the returned Observable is subscribed.
        return Observable.just(new RxPair(action, context, cancelable))
            .flatMap(c -> buildPasscodeDialog(action, c));
    }

    /**
     * c holds the action, the activity and the cancelable flag in that order; the action argument
     * and c.getFirst() carry the same string.
     */
    private static ObservableSource<Boolean> buildPasscodeDialog(String action, RxPair c) throws Exception {
        // No passcode stored yet: ask for a new one and confirm it, otherwise verify the stored one
        if (TextUtils.isEmpty(getPasscode())) {
            // Only the set branch tracks a launch prompt, and only the verify branch tracks a
            // login prompt; "others" tracks neither.
            if ("launch".equals(c.getFirst())) {
                ParentControlTracker.trackLaunchPrompt((Context) c.getSecond());
            }
            // The set dialog emits the entered text, and zipWith pairs it with c, so
            // buildPasscodeResetDialog receives both the first entry and the original context
            // values as one RxPair.
            return new RxDialogs.RxInputDialogBuilder((FragmentActivity) c.getSecond())
                .setTitle(((FragmentActivity) c.getSecond()).getString(R.string.parent_control))
                .setMessage(((FragmentActivity) c.getSecond()).getString(R.string.parent_control_set_passcode))
                .setCancelable((Boolean) c.getThird())
                .setPositiveButton(((FragmentActivity) c.getSecond()).getString(R.string.next))
                .setNegativeButton(((FragmentActivity) c.getSecond()).getString(R.string.cancel))
                .setMinLength(4)
                .setInputLines(2)
                .setPositiveClickFunction(new SetPasswordDialogButtonFunction((String) c.getFirst()))
                .setIcon(ProHelper.getInstance().getParentControlDrawable((Context) c.getSecond()))
                .build()
                .show()
                .zipWith(Observable.just(c), RxPair::new)
                .flatMap(ch -> buildPasscodeResetDialog(ch));
        } else {
            if ("login".equals(c.getFirst())) {
                ParentControlTracker.trackLoginPrompt((Context) c.getSecond());
            }
            // The positive click function compares input with the stored passcode read at this
            // moment, and a neutral click function that shows the forgot-passcode hint is
            // attached.
            return new RxDialogs.RxInputDialogBuilder((FragmentActivity) c.getSecond())
                .setTitle(((FragmentActivity) c.getSecond()).getString(R.string.parent_control))
                .setMessage(((FragmentActivity) c.getSecond()).getString(R.string.parent_control_enter_passcode))
                .setCancelable((Boolean) c.getThird())
                .setPositiveButton(((FragmentActivity) c.getSecond()).getString(R.string.ok))
                .setNegativeButton(((FragmentActivity) c.getSecond()).getString(R.string.forgot_passcode))
                .setMinLength(4)
                .setInputLines(2)
                .setPositiveClickFunction(new PasswordConfirmDialogClickFunction(getPasscode(), false, action))
                .setNeutralClickFunction(new ForgotPasswordButtonForgotClickFunction())
                .setIcon(ProHelper.getInstance().getParentControlDrawable((Context) c.getSecond()))
                .build().show()
                .map(ParentControlHelper::isInputNotEmpty);
        }
    }

    /**
     * ch.getFirst() is the first entry and ch.getSecond() is the original three-value RxPair. An
     * empty first entry ends the flow with false without showing the confirm dialog.
     */
    private static ObservableSource<Boolean> buildPasscodeResetDialog(RxPair ch) throws Exception {
        if (TextUtils.isEmpty((CharSequence) ch.getFirst())) {
            return Observable.just(Boolean.FALSE);
        } else {
            if ("launch".equals(((RxPair) ch.getSecond()).getFirst())) {
                ParentControlTracker.trackLaunchVerify((Context) ((RxPair) ch.getSecond()).getSecond());
            }
            // The confirm function runs in reset mode with the first entry as the expected
            // passcode, so a matching second entry is what gets saved. For example, 2468 then 2468
            // stores 2468, while 2468 then 1357 is rejected and the field is cleared.
            return new RxDialogs.RxInputDialogBuilder((FragmentActivity) ((RxPair) ch.getSecond()).getSecond())
                .setTitle(((FragmentActivity) ((RxPair) ch.getSecond()).getSecond()).getString(R.string.parent_control))
                .setMessage(((FragmentActivity) ((RxPair) ch.getSecond()).getSecond()).getString(R.string.parent_control_confirm_passcode))
                .setCancelable((Boolean) ((RxPair) ch.getSecond()).getThird())
                .setPositiveButton(((FragmentActivity) ((RxPair) ch.getSecond()).getSecond()).getString(R.string.confirm))
                .setNegativeButton(((FragmentActivity) ((RxPair) ch.getSecond()).getSecond()).getString(R.string.cancel))
                .setMinLength(4)
                .setInputLines(2)
                .setPositiveClickFunction(new PasswordConfirmDialogClickFunction((String) ch.getFirst(), true,
                    (String) ((RxPair) ch.getSecond()).getFirst()))
                .setIcon(ProHelper.getInstance().getParentControlDrawable((Context) ((RxPair) ch.getSecond()).getSecond()))
                .build().show()
                .map(ParentControlHelper::isResetInputNotEmpty);
        }
    }

    /**
     * Maps the confirm dialog's emitted text to the flow result, where non-empty text gives true.
     */
    private static Boolean isResetInputNotEmpty(String resetPin) throws Exception {
        return !TextUtils.isEmpty(resetPin);
    }

    /**
     * Any non-empty emitted text counts as true here; the comparison with the stored passcode is
     * done by the positive click function, not by this method.
     */
    private static Boolean isInputNotEmpty(String pin) throws Exception {
        return !TextUtils.isEmpty(pin);
    }

    /**
     * Show the prompts to set a new parent control passcode and confirm it.
     * @param context The activity context
     * @return The observable that will handle actions from user interactions.
     */
    public static Observable<Boolean> ensurePasscodeSet(FragmentActivity context) {
        // The same set-then-confirm pair as the no-passcode branch of checkPasscode, but with
        // action "others", so no tracking event fires. It also has no setCancelable call, which
        // leaves the builder's default.
        return new RxDialogs.RxInputDialogBuilder(context)
            .setTitle(context.getString(R.string.parent_control))
            .setMessage(context.getString(R.string.parent_control_set_passcode))
            .setPositiveButton(context.getString(R.string.next))
            .setNegativeButton(context.getString(R.string.cancel))
            .setMinLength(4)
            .setInputLines(2)
            .setPositiveClickFunction(new SetPasswordDialogButtonFunction("others"))
            .setIcon(ProHelper.getInstance().getParentControlDrawable(context))
            .build()
            .show()
            .zipWith(Observable.just(context), RxPair::new)
            .flatMap(ch -> buildEnsurePasscodeDialog(ch));
    }

    /**
     * ch pairs the first entry with the activity. An empty entry gives false without a second
     * dialog; otherwise the confirm dialog, in reset mode, saves the passcode when both entries
     * match.
     */
    private static ObservableSource<Boolean> buildEnsurePasscodeDialog(RxPair ch) throws Exception {
        if (TextUtils.isEmpty((CharSequence) ch.getFirst())) {
            return Observable.just(Boolean.FALSE);
        } else {
            return new RxDialogs.RxInputDialogBuilder((FragmentActivity) ch.getSecond())
                .setTitle(((FragmentActivity) ch.getSecond()).getString(R.string.parent_control))
                .setMessage(((FragmentActivity) ch.getSecond()).getString(R.string.parent_control_confirm_passcode))
                .setPositiveButton(((FragmentActivity) ch.getSecond()).getString(R.string.confirm))
                .setNegativeButton(((FragmentActivity) ch.getSecond()).getString(R.string.cancel))
                .setMinLength(4)
                .setInputLines(2)
                .setPositiveClickFunction(new PasswordConfirmDialogClickFunction((String) ch.getFirst(), true, "others"))
                .setIcon(ProHelper.getInstance().getParentControlDrawable((Context) ch.getSecond()))
                .build().show()
                .map(ParentControlHelper::isEntryValid);
        }
    }

    /**
     * Non-empty confirm-dialog text yields true.
     */
    private static Boolean isEntryValid(String resetPin) throws Exception {
        return !TextUtils.isEmpty(resetPin);
    }

    /**
     * Overwrites the single stored passcode; the confirm function calls it once both entries
     * match.
     */
    public static void savePasscode(String pin) {
        MMKVUtils.setString("key_parent_passcode", pin);
    }

    /**
     * Returns an empty string when nothing is stored, which checkPasscode reads as no passcode
     * set.
     */
    public static String getPasscode() {
        return MMKVUtils.getString("key_parent_passcode", "");
    }

    /**
     * Positive-button check for the first, set-passcode dialog. It accepts entries of 4 or more
     * characters; otherwise it shows the set-passcode warning toast and returns false.
     */
    private static class SetPasswordDialogButtonFunction extends EditTextDialogConfirmClickFunction {
        /**
         * Only "launch" sends the set-passcode tracking event, and that event fires on every tap,
         * whether the entry is valid or not.
         */
        private final String action;

        public SetPasswordDialogButtonFunction(String action) {
            this.action = action;
        }

        @Override
        public Object apply(Object o, Object o1) {
            // Unpacks the untyped pair of input text and dialog fragment and delegates to confirm.
            return confirm((String) o, (EditTextDialogFragment) o1);
        }

        @Override
        public Observable<Boolean> confirm(String input, EditTextDialogFragment target) {
            return Observable.just(new RxPair(input, target)).map(c -> {
                if ("launch".equals(action)) {
                    ParentControlTracker.trackLaunchSetPasscode(((EditTextDialogFragment) c.getSecond()).requireContext());
                }

                String pwd = (String) c.getFirst();
                // For example, "123" is rejected and "1234" is accepted.
                if (!TextUtils.isEmpty(pwd) && pwd.length() >= 4) {
                    return true;
                } else {
                    ToastUtils.showIconToast(((EditTextDialogFragment) c.getSecond()).requireContext(),
                        R.string.parent_control_set_passcode, R.drawable.ic_toast_warning);
                    return false;
                }
            });
        }
    }

    /**
     * Positive-button check used both to verify the stored passcode (resetMode false) and to
     * confirm a new one (resetMode true, with passcode being the first entry). A match saves the
     * passcode only in reset mode.
     */
    private static class PasswordConfirmDialogClickFunction extends EditTextDialogConfirmClickFunction {

        private final String passcode;
        private final boolean resetMode;
        private final String action;
        /**
         * Per-instance flag set on the first mismatch during a launch reset; later taps on the
         * same dialog then send the reset event and skip the result event.
         */
        private boolean mismatchNotified = false;

        public PasswordConfirmDialogClickFunction(String passcode, boolean resetMode,
            String action) {
            this.passcode = passcode;
            this.resetMode = resetMode;
            this.action = action;
        }

        @Override
        public Object apply(Object o, Object o1) {
            return confirm((String) o, (EditTextDialogFragment) o1);
        }

        @Override
        public Observable<Boolean> confirm(String input, EditTextDialogFragment target) {
            return Observable.just(new RxPair(input, target)).map(c -> {
                // Example in a launch reset expecting 5678: a tap with 1234 sends the unmatched
                // and mismatch events and sets the flag. The next tap sends the reset event first,
                // and an entry of 5678 is then saved without a further result event.
                if (mismatchNotified && resetMode && "launch".equals(action)) {
                    ParentControlTracker.trackLaunchReset(((EditTextDialogFragment) c.getSecond()).requireContext());
                } else if (!resetMode && "login".equals(action)) {
                    ParentControlTracker.trackLoginVerify(((EditTextDialogFragment) c.getSecond()).requireContext());
                }

                // Input shorter than 4 characters never reaches the comparison and takes the else
                // branch below.
                if (!TextUtils.isEmpty((CharSequence) c.getFirst()) && ((String) c.getFirst()).length() >= 4) {
                    if (TextUtils.equals((CharSequence) c.getFirst(), passcode)) {
                        // The keyboard is hidden only on a match.
                        KeyboardUtils.hideKeyboard(((EditTextDialogFragment) c.getSecond()).requireContext());

                        if (resetMode) {
                            if (!mismatchNotified && "launch".equals(action)) {
                                ParentControlTracker.trackLaunchResult(((EditTextDialogFragment) c.getSecond()).requireContext(), "ok");
                            }
                            // In verify mode a match just returns true, with nothing saved.
                            savePasscode((String) c.getFirst());
                            ToastUtils.success(((EditTextDialogFragment) c.getSecond()).requireContext(),
                                R.string.parent_control_passcode_set);
                        }

                        return true;
                    } else {
                        if (!mismatchNotified && resetMode && "launch".equals(action)) {
                            mismatchNotified = true;
                            ParentControlTracker.trackLaunchResult(((EditTextDialogFragment) c.getSecond()).requireContext(), "unmatched");
                            ParentControlTracker.trackPasscodeMismatch(((EditTextDialogFragment) c.getSecond()).requireContext());
                        }
                        ((EditTextDialogFragment) c.getSecond()).etContent.setText("");
                        ToastUtils.showToast(((EditTextDialogFragment) c.getSecond()).requireContext(),
                            R.string.parent_control_wrong_passcode);
                        return false;
                    }
                } else {
                    // A launch reset records a fail result for short input only while no mismatch
                    // has been recorded.
                    if (!mismatchNotified && resetMode && "launch".equals(action)) {
                        ParentControlTracker.trackLaunchResult(((EditTextDialogFragment) c.getSecond()).requireContext(), "fail");
                    }

                    // Reset mode repeats the set-passcode warning, while verify mode shows the
                    // wrong-passcode toast, the same as for a mismatch.
                    if (resetMode) {
                        ToastUtils.showIconToast(((EditTextDialogFragment) c.getSecond()).requireContext(),
                            R.string.parent_control_set_passcode, R.drawable.ic_toast_warning);
                    } else {
                        ToastUtils.showToast(((EditTextDialogFragment) c.getSecond()).requireContext(),
                            R.string.parent_control_wrong_passcode);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Shows the forgot-passcode hint toast and returns true whatever the input.
     */
    private static class ForgotPasswordButtonForgotClickFunction extends EditTextDialogConfirmClickFunction {
        @Override
        public Object apply(Object o, Object o1) {
            return confirm((String) o, (EditTextDialogFragment) o1);
        }

        @Override
        public Observable<Boolean> confirm(String input, EditTextDialogFragment target) {
            return Observable.just(new RxPair(input, target)).map(c -> {
                ToastUtils.showToast(((EditTextDialogFragment) c.getSecond()).requireContext(),
                    R.string.forgot_passcode_hint);
                return true;
            });
        }
    }
}
