package com.zenrimex.cyvabex.dialog.rx;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;

import io.reactivex.Observable;

/**
 * Rx dialogs built in one chain. RxInputDialogBuilder is the text-input dialog: it fills an
 * RxEditTextDialog and show() returns the entered text (trimmed) once it is accepted.
 */
public final class RxDialogs {

    private RxDialogs() {
    }

    public static final class RxInputDialogBuilder {

        private final RxEditTextDialog.Builder builder;
        private EditTextDialogConfirmClickFunction positiveClickFunction;
        private int minLength;

        public RxInputDialogBuilder(FragmentActivity activity) {
            builder = new RxEditTextDialog.Builder(activity);
        }

        public RxInputDialogBuilder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        /** The line under the title. */
        public RxInputDialogBuilder setMessage(String message) {
            builder.summary = message;
            return this;
        }

        public RxInputDialogBuilder setHint(String hint) {
            builder.setHint(hint);
            return this;
        }

        /** The text the field starts with. */
        public RxInputDialogBuilder setText(String text) {
            builder.setDefaultText(text);
            return this;
        }

        public RxInputDialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public RxInputDialogBuilder setPositiveButton(String text) {
            builder.setPositiveButtonText(text);
            return this;
        }

        public RxInputDialogBuilder setPositiveText(String text) {
            return setPositiveButton(text);
        }

        public RxInputDialogBuilder setNegativeButton(String text) {
            builder.setNegativeButtonText(text);
            return this;
        }

        public RxInputDialogBuilder setNegativeText(String text) {
            return setNegativeButton(text);
        }

        public RxInputDialogBuilder setMaxLength(int maxLength) {
            builder.setMaxLength(maxLength);
            return this;
        }

        /** Shorter input is not accepted: OK leaves the dialog open. */
        public RxInputDialogBuilder setMinLength(int minLength) {
            this.minLength = minLength;
            return this;
        }

        /** The field's input type (InputType flags; 2 = numbers). */
        public RxInputDialogBuilder setInputLines(int inputType) {
            builder.setInputType(inputType);
            return this;
        }

        /** Decides on OK whether the text is accepted (true closes the dialog with it). */
        public RxInputDialogBuilder setPositiveClickFunction(EditTextDialogConfirmClickFunction function) {
            this.positiveClickFunction = function;
            return this;
        }

        /** Runs on the second button (cancel, or what the negative text names). */
        public RxInputDialogBuilder setNeutralClickFunction(EditTextDialogConfirmClickFunction function) {
            builder.setButtonCancelClickFunction(function);
            return this;
        }

        /** The drawable resource drawn above the title (0 = none). */
        public RxInputDialogBuilder setIcon(int drawableRes) {
            builder.drawableTopRes = drawableRes;
            return this;
        }

        public RxInputDialog build() {
            if (minLength > 0) {
                builder.setButtonConfirmClickFunction(new MinLengthClickFunction(minLength, positiveClickFunction));
            } else if (positiveClickFunction != null) {
                builder.setButtonConfirmClickFunction(positiveClickFunction);
            }
            return new RxInputDialog(builder.build());
        }
    }

    public static final class RxInputDialog {

        private final RxEditTextDialog dialog;

        RxInputDialog(RxEditTextDialog dialog) {
            this.dialog = dialog;
        }

        /** Shows the dialog now; emits the accepted text. */
        public Observable<String> show() {
            return dialog.request();
        }
    }

    /** Refuses text shorter than the minimum, then hands on to the caller's function, if any. */
    static final class MinLengthClickFunction extends EditTextDialogConfirmClickFunction {

        private final int minLength;
        private final EditTextDialogConfirmClickFunction next;

        MinLengthClickFunction(int minLength, EditTextDialogConfirmClickFunction next) {
            this.minLength = minLength;
            this.next = next;
        }

        @Override
        public Observable confirm(String text, EditTextDialogFragment fragment) {
            if (text.length() < minLength) {
                return Observable.just(Boolean.FALSE);
            }
            return next == null ? Observable.just(Boolean.TRUE) : (Observable) next.apply(text, fragment);
        }
    }
}
