/*
 * Shows a text-input dialog and reports the trimmed entry through an optional PublishSubject. The
 * subject receives the text on confirm, an empty string on cancel, and completion on dismiss. The
 * layout id comes from ProHelper; views are bound in onViewCreated and the arguments are applied
 * in onActivityCreated. The fragment watches its own EditText, keeping confirm enabled only while
 * the trimmed text is non-empty. Optional parcelable confirm and cancel functions can each decide
 * asynchronously whether the dialog closes.
 */
package com.zenrimex.cyvabex.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.dialog.rx.EditTextDialogConfirmClickFunction;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

public class EditTextDialogFragment extends BaseDialogFragment implements TextWatcher {

    public EditText etContent;
    public TextView tvTitle;
    public TextView tvSummary;
    public TextView tvCancel;
    public ProgressLoadingButton lbOk;
    public EditTextDialogConfirmClickFunction buttonConfirmClickFunction;
    public EditTextDialogConfirmClickFunction buttonCancelClickFunction;
    /**
     * Receives Strings; while null, onNext and the dismiss completion do nothing.
     */
    public PublishSubject subject;

    @Override
    public int getLayoutId() {
        return ProHelper.getInstance().getEditTextDialogLayoutId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle = view.findViewById(R.id.tv_title);
        tvSummary = view.findViewById(R.id.tv_summary);
        etContent = view.findViewById(R.id.et_content);
        // The fragment is its own watcher; only onTextChanged does any work.
        etContent.addTextChangedListener(this);
        lbOk = view.findViewById(R.id.tv_ok);
        lbOk.setOnClickListener(v -> onEditTextOk());
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> onEditTextCancel());


    }

    /**
     * requireNonNull makes a missing dialog or window throw before the soft-input mode is set and
     * before super runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        //软键盘自动弹出
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        super.onActivityCreated(savedInstanceState);

        String title = requireArguments().getString("extra_title");
        // requireArguments on the line above has already thrown if the arguments were missing.
        String summary = getArguments().getString("extra_summary");
        String hint = getArguments().getString("extra_hint");
        String confirm = getArguments().getString("extra_confirm");
        String cancel = getArguments().getString("extra_cancel");
        // The default Integer.MAX_VALUE leaves the length effectively uncapped.
        int maxLength = getArguments().getInt("extra_max_length", Integer.MAX_VALUE);
        String textDefault = getArguments().getString("extra_text_default");
        buttonConfirmClickFunction = getArguments().getParcelable("button_confirm_click_function");
        buttonCancelClickFunction = getArguments().getParcelable("button_cancel_click_function");
        int drawableTopRes = getArguments().getInt("extra_drawable_top_res", 0);
        setCancelable(getArguments().getBoolean("extra_cancelable", true));
        if (!TextUtils.isEmpty(hint)) {
            etContent.setHint(hint);
        }
        // Disabled before the default text is set: setText triggers onTextChanged, which
        // re-enables confirm when that text is non-blank.
        lbOk.setEnabled(false);

        // Replaces any input filters defined in the layout.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etContent.setInputType(getArguments().getInt("extra_input_type", InputType.TYPE_CLASS_TEXT));
        if (!TextUtils.isEmpty(textDefault)) {
            etContent.setText(textDefault);
            // Places the cursor after the default text.
            etContent.setSelection(etContent.length());
        }

        // Empty or null strings hide the view; an empty confirm label hides the OK button
        // entirely.
        setTextViewState(tvTitle, title);
        setTextViewState(tvSummary, summary);
        setLoadingBtnState(lbOk, confirm);
        setTextViewState(tvCancel, cancel);

        ProHelper.getInstance().drawFillRoundButton(requireContext(), lbOk);
        ProHelper.getInstance().drawEditTextDialogTopDrawable(requireContext(), requireView(), drawableTopRes);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s. Example: "  " trims to "" and disables confirm, while " a
        // " trims to "a" and enables it.
        String text = String.valueOf(etContent.getText()).trim();
        lbOk.setEnabled(!TextUtils.isEmpty(text));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Without a confirm function, confirm emits the trimmed text and closes. Otherwise the
     * function gets that text and this fragment, and its result is cast to Observable<Boolean>. On
     * true, the text is read again, so edits made while waiting are the ones emitted, and the
     * dialog closes. The stream is dropped at DESTROY_VIEW.
     */
    public final void onEditTextOk() {

        if (buttonConfirmClickFunction == null) {
            onNext(String.valueOf(etContent.getText()).trim());
            this.dismiss();
            return;
        }
        Observable.just(String.valueOf(etContent.getText()).trim())
            .flatMap(text -> (Observable<Boolean>) buttonConfirmClickFunction.apply(text, this))
            .filter(b -> b)
            .doOnNext(dismiss -> onNext(String.valueOf(etContent.getText()).trim()))
            .doOnNext(dismiss -> this.dismiss())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe();
    }

    /**
     * With a cancel function, it is called with "" and this fragment, and only a true result emits
     * "" and closes. A system cancel such as back press emits nothing and only completes the
     * subject via onDismiss.
     */
    public final void onEditTextCancel() {


        if (buttonCancelClickFunction == null) {
            onNext("");
            this.dismiss();
            return;
        }

        ((Observable<Boolean>) buttonCancelClickFunction.apply("", this))
            .filter(b -> b)
            .doOnNext(dismiss -> onNext(""))
            .doOnNext(dismiss -> this.dismiss())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (subject != null) {
            subject.onComplete();
        }
    }


    public PublishSubject getPublishSubject() {
        return subject;
    }

    public void setPublicSubject(PublishSubject subject) {
        this.subject = subject;
    }

    public final void onNext(String s) {
        if (subject != null) {
            subject.onNext(s);
        }
    }

    /**
     * Shared by the title, summary and cancel views; setLoadingBtnState applies the same
     * empty-hides rule to the confirm button.
     */
    public static void setTextViewState(TextView tv, String f) {
        if (TextUtils.isEmpty(f)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(f);
        }
    }

    public static void setLoadingBtnState(ProgressLoadingButton lpb, String f) {
        if (TextUtils.isEmpty(f)) {
            lpb.setVisibility(View.GONE);
        } else {
            lpb.setVisibility(View.VISIBLE);
            lpb.setText(f);
        }
    }

    /**
     * Disables cancel while confirm shows progress; stopLoading restores it.
     */
    public void startLoading() {
        lbOk.startLoading();
        tvCancel.setEnabled(false);
    }

    public void stopLoading() {
        lbOk.stopLoading();
        tvCancel.setEnabled(true);
    }

    @Override
    public String getTrackFrom() {
        return "editText";
    }
}
