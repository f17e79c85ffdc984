/*
 * Shows a confirmation dialog with a title, a message, a confirm button and an optional cancel
 * button, configured from argument keys in onActivityCreated. Views are bound in onViewCreated
 * first, so they exist when the arguments are applied. The outcome goes to an optional
 * PublishSubject: true on confirm, false on cancel, and completion on dismiss. An optional
 * parcelable click function can hold confirm open while it decides asynchronously whether to
 * close. A parcelable panel function can insert its own view above the buttons. Static helpers
 * find an instance by tag and remove it.
 */
package com.zenrimex.cyvabex.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class BasicConfirmDialogFragment extends BaseDialogFragment {

    public TextView tvTitle;
    public TextView tvSummary;
    public TextView tvCancel;
    public ProgressLoadingButton lbConfirm;
    public ConstraintLayout contentRootView;
    public ConfirmDialogButtonClickFunction buttonClickFunction;
    public Group groupTopIcon;
    public ImageView aivTopIcon;
    public CardView cardView;
    public ViewGroup rootView;
    /**
     * Set by the caller through setPublishSubject; while it is null, every onNextSafely,
     * onErrorSafely and onCompleteSafely call does nothing.
     */
    public PublishSubject subject;

    @Override
    public int getLayoutId() {
        return R.layout.activity_basic_confirm;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardView = view.findViewById(R.id.view_dialog_root_view);
        rootView = view.findViewById(R.id.sv_dialog_root);
        contentRootView = view.findViewById(R.id.cl_dialog_content_root);
        tvTitle = view.findViewById(R.id.tv_title);
        tvSummary = view.findViewById(R.id.tv_summary);
        lbConfirm = view.findViewById(R.id.tv_ok);
        lbConfirm.setOnClickListener(v -> onConfirm());
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> onCancel());
        groupTopIcon = view.findViewById(R.id.groupTopIcon);
        aivTopIcon = view.findViewById(R.id.aivTopIcon);

        // The layout_dismiss view closes the dialog like the cancel button, but only while the
        // dialog is cancelable.
        view.findViewById(R.id.layout_dismiss).setOnClickListener(v -> {
            if (isCancelable()) {
                onCancel();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A restored instance closes itself instead of rebuilding; the rest of this setup runs
        // only when the fragment is first created.
        if (savedInstanceState != null) {
            this.dismiss();
            return;
        }
        Bundle args = requireArguments();
        // -1 means no custom color and selects the ProHelper button styling at the branch below.
        int btnColor = args.getInt("arg_btn_color", -1);
        String title = args.getString("extra_title");

        // -1 keeps the layout's title size; any other value is applied through setTextSize, which
        // uses sp.
        float titleTextSize = args.getFloat("extra_title_text_size", -1);
        CharSequence message = args.getCharSequence("extra_message");
        int gravity = args.getInt("extra_gravity", Gravity.CENTER);
        String confirm = args.getString("extra_confirm");
        String cancel = args.getString("extra_cancel");
        // Defaults to 0, meaning no icon; the icon shows only when the id is positive and the cute
        // theme is active.
        int cuteTopIcon = args.getInt("extra_cute_top_icon");
        if (cuteTopIcon > 0 && ExtendContextKt.isCuteTheme(requireContext())) {
            groupTopIcon.setVisibility(View.VISIBLE);
            aivTopIcon.setImageResource(cuteTopIcon);
            // With the icon visible, the card loses its elevation and the root view is pushed 40
            // dp down, leaving space above it.
            cardView.setCardElevation(0);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            marginLayoutParams.topMargin = ExtendContextKt.dp2px(requireContext(), 40);
            rootView.setLayoutParams(marginLayoutParams);
        }

        lbConfirm.setText(confirm);
        if (btnColor != -1) {
            TintUtils.drawFillRoundView(lbConfirm, btnColor);
        } else {
            ProHelper.getInstance().drawFillRoundButton(requireContext(), lbConfirm);
        }
        // Here the cancel view is only ever made visible; empty cancel text leaves whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
            tvCancel.setVisibility(View.VISIBLE);
        }
        // Cancelable by default; this also controls whether the layout_dismiss tap cancels.
        setCancelable(args.getBoolean("extra_cancelable", true));

        buttonClickFunction = args.getParcelable("button_click_function");

        final ConfirmDialogCustomPanelFunction customPanelFunction = args.getParcelable("custom_panel_function");
        if (customPanelFunction != null) {
            View customView = customPanelFunction.createView();
            if (customView != null) {
                int customViewId = R.id.dialog_custom_view;
                // The confirm button's top is re-anchored to the custom view's id. The custom
                // view's bottom is constrained to the button's top, so the two stack vertically.
                ConstraintLayout.LayoutParams buttonLP = (ConstraintLayout.LayoutParams) lbConfirm.getLayoutParams();
                buttonLP.topToBottom = customViewId;
                lbConfirm.setLayoutParams(buttonLP);

                customView.setId(customViewId);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = lp.rightMargin = ExtendContextKt.dp2px(requireContext(), 16f);
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.bottomToTop = lbConfirm.getId();

                // Index 0 makes the custom view the first child. The return skips the title and
                // message setup, so those keep their layout state.
                contentRootView.addView(customView, 0, lp);
                return;
            }
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            if (titleTextSize != -1) {
                tvTitle.setTextSize(titleTextSize);
            }
        }
        if (!TextUtils.isEmpty(message)) {
            tvSummary.setText(message);
            tvSummary.setVisibility(View.VISIBLE);
            tvSummary.setGravity(gravity);
            // LinkMovementMethod makes clickable spans in the message respond to taps; the
            // transparent highlight removes the colored flash on press.
            tvSummary.setHighlightColor(Color.TRANSPARENT);
            tvSummary.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Without a click function, confirm emits true and closes at once. Otherwise the function
     * receives this fragment and returns a stream of booleans. Only true values emit true and
     * dismiss, so false keeps the dialog open, for example after startLoading while validating. An
     * error is passed to the subject and closes the dialog, then is swallowed by
     * onErrorResumeNext. Binding to DESTROY_VIEW drops results that arrive after the view is torn
     * down.
     */
    public final void onConfirm() {

        if (buttonClickFunction == null) {
            onNextSafely(true);
            this.dismiss();
            return;
        }
        Observable.just(this)
            .flatMap(fragment -> buttonClickFunction.apply(fragment))
            .filter(b -> b)
            .doOnNext(dismiss -> onNextSafely(true))
            .doOnNext(dismiss -> this.dismiss())
            .doOnError(throwable -> onErrorSafely(throwable))
            .doOnError(throwable -> this.dismiss())
            .onErrorResumeNext(Observable.empty())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe();
    }

    /**
     * Emits false before dismissing, so a subscriber sees false and then completion from
     * onDismiss.
     */
    public final void onCancel() {
        onNextSafely(false);
        this.dismiss();
    }

    /**
     * Disables cancel while confirm shows progress; stopLoading restores it.
     */
    public void startLoading() {
        lbConfirm.startLoading();
        tvCancel.setEnabled(false);
    }

    public void stopLoading() {
        lbConfirm.stopLoading();
        tvCancel.setEnabled(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onCompleteSafely();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        onNextSafely(false);
    }

    public final void onNextSafely(boolean value) {
        if (subject != null) {
            subject.onNext(value);
        }
    }

    public final void onCompleteSafely() {
        if (subject != null) {
            subject.onComplete();
        }
    }

    public final void onErrorSafely(Throwable throwable) {
        if (subject != null) {
            subject.onError(throwable);
        }
    }

    public PublishSubject getPublishSubject() {
        return subject;
    }

    public void setPublishSubject(PublishSubject subject) {
        this.subject = subject;

    }

    /**
     * With isCancel true, the dialog emits false and dismisses. Otherwise onDismiss is called
     * directly and only completes the subject, without a value. The removal is committed with
     * state loss allowed, so it can run after the state is saved.
     */
    public static void removeRxDialogFragment(FragmentManager fragmentManager, String tag, boolean isCancel) {
        Fragment tempDialog = fragmentManager.findFragmentByTag(tag);
        if (tempDialog instanceof BasicConfirmDialogFragment) {
            if (isCancel) {
                ((BasicConfirmDialogFragment) tempDialog).onCancel();

            } else {

                ((BasicConfirmDialogFragment) tempDialog).onDismiss(((BasicConfirmDialogFragment) tempDialog).getDialog());
            }
            fragmentManager.beginTransaction().remove(tempDialog).commitAllowingStateLoss();

        }
    }

    @Override
    public String getTrackFrom() {
        // Label used for this dialog by the tracking code.
        return "basicConfirm";
    }

    /**
     * Dismisses the BasicConfirmDialogFragment shown under this tag, if any; a missing tag or any
     * other fragment type leaves the manager untouched.
     */
    public static void dismissByTag(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        if (f instanceof BasicConfirmDialogFragment) {
            ((BasicConfirmDialogFragment) f).dismissAllowingStateLoss();
            // No value is emitted here, unlike removeRxDialogFragment with isCancel true.
            fm.beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }
}
