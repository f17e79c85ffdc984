/*
 * Collects settings for a text-entry dialog in public fields and turns them into the argument
 * Bundle of an EditTextDialogFragment. A builder is made from a FragmentActivity, which gives
 * default length and input type, or from a FragmentManager with every text given; the copy
 * constructor duplicates another builder's settings. Only the first call to show() or
 * getResultCallback() creates and shows the fragment, which is then kept in dialog. Every call
 * hands that fragment a fresh PublishSubject and returns its Observable.
 */
package unnamed;

import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;

import com.zenrimex.cyvabex.dialog.rx.EditTextDialogConfirmClickFunction;

public final class EditTextDialogBuilder {
    public Object confirmClickFunction;
    /**
     * Tag the fragment is shown under. It is SystemClock.elapsedRealtime() written as decimal
     * milliseconds, so two builders made in the same millisecond share a tag.
     */
    public final String requestTag;
    public int inputType;
    public CharSequence defaultText;
    /**
     * Either a FragmentManager or a FragmentActivity. getResultCallback() checks for
     * FragmentManager first and casts anything else to FragmentActivity.
     */
    public final Object host;
    public String title;
    public String hint;
    public String confirmText;
    public String cancelText;
    public int maxLength;
    /** The tracking names of the dialog's page, action and answers (KidsProHelper's moments guide). */
    public java.util.List<String> eventParams;
    /**
     * Null until the first getResultCallback(), then reused by every later call.
     */
    private EditTextDialogFragment dialog;

    /**
     * eventParams and dialog are not copied, so the copy starts with both null and shows a dialog
     * of its own.
     */
    public EditTextDialogBuilder(EditTextDialogBuilder editTextDialogBuilder) {
        // The source builder's host must be an androidx.fragment.app.FragmentActivity; the copy shows
        // its dialog there once, on the first getResultCallback().
        androidx.fragment.app.FragmentActivity owner = (androidx.fragment.app.FragmentActivity) editTextDialogBuilder.host;
        this.host = owner;
        this.title = editTextDialogBuilder.title;
        this.hint = editTextDialogBuilder.hint;
        this.confirmText = editTextDialogBuilder.confirmText;
        this.cancelText = editTextDialogBuilder.cancelText;
        this.maxLength = editTextDialogBuilder.maxLength;
        this.inputType = editTextDialogBuilder.inputType;
        this.requestTag = editTextDialogBuilder.requestTag;
        // confirmClickFunction must be an EditTextDialogConfirmClickFunction (or null), or this
        // cast throws.
        this.defaultText = editTextDialogBuilder.defaultText;
        this.confirmClickFunction = (EditTextDialogConfirmClickFunction) editTextDialogBuilder.confirmClickFunction;
    }

    public static EditTextDialogFragment showDialog(EditTextDialogBuilder editTextDialogBuilder, androidx.fragment.app.FragmentActivity owner) {
        return showDialog(editTextDialogBuilder, owner.getSupportFragmentManager());
    }

    /**
     * Packs the builder's fields into the fragment arguments with no summary, cancelable set to
     * true, no cancel-click function and a top drawable resource of 0. defaultText becomes a
     * String, and null stays null. The fragment is shown under requestTag and returned right away.
     */
    private static EditTextDialogFragment showDialog(EditTextDialogBuilder editTextDialogBuilder, androidx.fragment.app.FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", editTextDialogBuilder.title);
        bundle.putString("extra_summary", null);
        bundle.putString("extra_hint", editTextDialogBuilder.hint);
        bundle.putBoolean("extra_cancelable", true);
        bundle.putString("extra_confirm", editTextDialogBuilder.confirmText);
        bundle.putString("extra_cancel", editTextDialogBuilder.cancelText);
        bundle.putInt("extra_max_length", editTextDialogBuilder.maxLength);
        bundle.putInt("extra_input_type", editTextDialogBuilder.inputType);
        bundle.putString("extra_text_default", editTextDialogBuilder.defaultText == null ? null : editTextDialogBuilder.defaultText.toString());
        bundle.putParcelable("button_confirm_click_function", (EditTextDialogConfirmClickFunction) editTextDialogBuilder.confirmClickFunction);
        bundle.putParcelable("button_cancel_click_function", null);
        bundle.putInt("extra_drawable_top_res", 0);
        EditTextDialogFragment dialog = new EditTextDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, editTextDialogBuilder.requestTag);
        return dialog;
    }

    /** The entered text, once confirmed (as RxEditTextDialog.request()). */
    public io.reactivex.Observable getResultCallback() {
        // Only the first call creates the fragment, so calling show() again reuses the existing
        // dialog instead of opening a second one.
        if (this.dialog == null) {
            this.dialog = this.host instanceof androidx.fragment.app.FragmentManager
                    ? showDialog(this, (androidx.fragment.app.FragmentManager) this.host)
                    : showDialog(this, (androidx.fragment.app.FragmentActivity) this.host);
        }
        // Each call installs a new subject, replacing any earlier one.
        this.dialog.setPublicSubject(io.reactivex.subjects.PublishSubject.create());
        return this.dialog.getPublishSubject();
    }

    /** Shows the dialog; emits the entered text once confirmed. */
    public io.reactivex.Observable show() {
        return getResultCallback();
    }

    /**
     * owner and title must be non-null, since getClass() throws NullPointerException on null.
     * hint, the button texts and defaultText are not checked, and confirmClickFunction and
     * eventParams stay null.
     */
    public EditTextDialogBuilder(androidx.fragment.app.FragmentManager owner, String title, String hint, CharSequence defaultText, int maxLength, int inputType, String confirmText, String cancelText) {
        owner.getClass();
        title.getClass();
        String tag = String.valueOf(SystemClock.elapsedRealtime());
        tag.getClass();
        this.host = owner;
        this.title = title;
        this.hint = hint;
        this.defaultText = defaultText;
        this.maxLength = maxLength;
        this.inputType = inputType;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.requestTag = tag;
    }

    /**
     * maxLength defaults to Integer.MAX_VALUE and inputType to TYPE_CLASS_TEXT. Title, hint,
     * button texts, default text and the confirm function stay null until their fields are set
     * directly.
     */
    public EditTextDialogBuilder(androidx.fragment.app.FragmentActivity owner) {
        this.maxLength = Integer.MAX_VALUE;
        this.inputType = InputType.TYPE_CLASS_TEXT;
        this.requestTag = String.valueOf(SystemClock.elapsedRealtime());
        this.host = owner;
    }
}
