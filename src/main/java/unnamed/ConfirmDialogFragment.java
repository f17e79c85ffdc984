/*
 * Builds a confirm dialog from its arguments bundle. onViewCreated looks up the views and wires
 * the positive and negative buttons. onActivityCreated then fills in the title, message, labels
 * and optional top icon, and adds an optional neutral button and custom panel into the content
 * ConstraintLayout at runtime. setLoading and stopLoading switch button progress and lock the
 * negative button meanwhile. onStart and onConfigurationChanged size the window. The
 * picture-in-picture callbacks hide and re-show the dialog through the hiddenForPip flag, which
 * onDismiss clears before notifying dismissListener.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.dialog.BaseDialogFragment;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

public class ConfirmDialogFragment extends BaseDialogFragment {

    /**
     * Argument keys that onActivityCreated reads back; whoever fills the bundle must use the same
     * strings.
     */
    private static final String PARAM_EXTRA_CANCELABLE = "extra_cancelable";
    private static final String PARAM_EXTRA_CUTE_TOP_ICON = "extra_cute_top_icon";
    private static final String PARAM_EXTRA_TITLE = "extra_title";
    private static final String PARAM_EXTRA_MESSAGE = "extra_message";
    private static final String PARAM_EXTRA_GRAVITY = "extra_gravity";
    private static final String PARAM_EXTRA_POSITIVE_BUTTON_TEXT = "extra_positive_button_text";
    private static final String PARAM_EXTRA_NEGATIVE_BUTTON_TEXT = "extra_negative_button_text";
    private static final String PARAM_EXTRA_NEUTRAL_BUTTON_TEXT = "extra_neutral_button_text";
    private static final String PARAM_EXTRA_POSITIVE_BUTTON_CLICK_FUNCTION = "extra_positive_button_click_function";
    private static final String PARAM_EXTRA_CUSTOM_PANEL_FUNCTION = "extra_custom_panel_function";

    /**
     * Acts only on a ConfirmDialogFragment under the tag; a null or other fragment is left alone.
     * It dismisses the dialog and also commits its own remove transaction, and neither step throws
     * if the manager's state was already saved.
     */
    public static void dismissByTag(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        if (f instanceof ConfirmDialogFragment) {
            ((ConfirmDialogFragment) f).dismissAllowingStateLoss();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(f);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final String getTrackFrom() {
        return "basicConfirm";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_basic_confirm_dialog;
    }

    public CardView cardRoot;
    public ViewGroup scrollRoot;
    public ConstraintLayout contentLayout;
    public Group topIconGroup;
    public ImageView topIconView;
    public TextView titleView;
    public TextView messageView;
    public ProgressLoadingButton positiveButton;
    /**
     * Stays null unless onActivityCreated gets a non-empty neutral label; setLoading(true) needs
     * it to exist.
     */
    public ProgressLoadingButton neutralButton;
    public TextView negativeButton;
    /**
     * Taken from the arguments in onActivityCreated; null when the bundle holds nothing under that
     * key.
     */
    public ConfirmDialogButtonClickFunction positiveClickFunction;
    public ConfirmDialogButtonClickFunction negativeClickFunction;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardRoot = view.findViewById(R.id.view_dialog_root_view);
        scrollRoot = view.findViewById(R.id.sv_dialog_root);
        contentLayout = view.findViewById(R.id.cl_dialog_content_root);
        topIconGroup = view.findViewById(R.id.groupTopIcon);
        topIconView = view.findViewById(R.id.aivTopIcon);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_summary);
        positiveButton = view.findViewById(R.id.btn_positive);
        // The second argument tells the shared listener type which button was clicked: 0 positive,
        // 1 negative and, further down, 2 neutral.
        positiveButton.setOnClickListener(new ConfirmDialogClickListener(this, 0));
        CardStyleUtil.stylePositiveButton(positiveButton);
        negativeButton = view.findViewById(R.id.btn_negative);
        negativeButton.setOnClickListener(new ConfirmDialogClickListener(this, 1));
        CardStyleUtil.styleNegativeButton(negativeButton);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated instance, marked by non-null saved state, is dismissed at once, so none of
        // the setup below runs for it.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        Bundle args = requireArguments();

        // Cancelable unless the bundle explicitly stores false.
        setCancelable(args.getBoolean(PARAM_EXTRA_CANCELABLE, true));

        int cuteTopIcon = args.getInt(PARAM_EXTRA_CUTE_TOP_ICON);
        // A missing icon key reads as 0, so the icon shows only for a positive resource id under
        // the cute theme; otherwise the card keeps its elevation and the scroll view its margin.
        if (cuteTopIcon > 0 && ExtendContextKt.isCuteTheme(requireContext())) {
            topIconGroup.setVisibility(View.VISIBLE);
            topIconView.setImageResource(cuteTopIcon);
            // 带图时去掉阴影
            cardRoot.setCardElevation(0);
            // 带图时加大 scrollRoot 顶部间距
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scrollRoot.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(40);
            // The params are changed in place and set back, so the view lays out again with the
            // new margin.
            scrollRoot.setLayoutParams(layoutParams);
        }

        String title = args.getString(PARAM_EXTRA_TITLE);
        // Null and empty titles both leave titleView as the layout defines it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        CharSequence message = args.getCharSequence(PARAM_EXTRA_MESSAGE);
        // LinkMovementMethod makes clickable spans in the message respond to taps, and the
        // transparent highlight stops a pressed link from being tinted.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
            // The stored gravity applies only when a message is shown, and defaults to centered.
            int gravity = args.getInt(PARAM_EXTRA_GRAVITY, Gravity.CENTER);
            messageView.setGravity(gravity);
            messageView.setHighlightColor(Color.TRANSPARENT);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        String positiveBtnText = args.getString(PARAM_EXTRA_POSITIVE_BUTTON_TEXT);
        // The positive button is never hidden here; a null label just leaves it without text.
        positiveButton.setText(positiveBtnText);
        positiveClickFunction = args.getParcelable(PARAM_EXTRA_POSITIVE_BUTTON_CLICK_FUNCTION);

        String negativeBtnText = args.getString(PARAM_EXTRA_NEGATIVE_BUTTON_TEXT);
        if (!TextUtils.isEmpty(negativeBtnText)) {
            negativeButton.setText(negativeBtnText);
            negativeButton.setVisibility(View.VISIBLE);
        }

        String neutralBtnText = args.getString(PARAM_EXTRA_NEUTRAL_BUTTON_TEXT);
        if (!TextUtils.isEmpty(neutralBtnText)) {
            // The neutral button is placed against the negative one, so the negative button must
            // be visible. If it is not, the assertion fires and the method returns, which also
            // skips the custom panel step below.
            if (negativeButton.getVisibility() != View.VISIBLE) {
                Assertions2.fail("Negative button must be visible when show neutral button");
                return;
            }
            // A generated id lets the ConstraintSet below address the button created at runtime.
            int id = View.generateViewId();

            neutralButton = new ProgressLoadingButton(requireContext());
            neutralButton.setId(id);
            neutralButton.setText(neutralBtnText);
            neutralButton.setGravity(Gravity.CENTER);
            neutralButton.setTextAppearance(R.style.JTTextAppearanceHeadlineSmallBold18);
            neutralButton.setTextColor(ThemeUtils.resolveColor(requireActivity(), R.attr.themeColor));
            neutralButton.setPadding(DensityUtils.dp2px(26), 0, DensityUtils.dp2px(26), 0);
            CardStyleUtil.applyClickBackground(neutralButton, 0.0F, 0, 3);
            neutralButton.setOnClickListener(new ConfirmDialogClickListener(this, 2));
            // Width 0 means match constraints, so the button spans the positive button from start
            // to end. It sits below the positive button and above the negative one, at least 52dp
            // tall with an 8dp gap above.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.startToStart = R.id.btn_positive;
            layoutParams.topToBottom = R.id.btn_positive;
            layoutParams.endToEnd = R.id.btn_positive;
            layoutParams.bottomToTop = R.id.btn_negative;
            layoutParams.matchConstraintMinHeight = DensityUtils.dp2px(52);
            layoutParams.topMargin = DensityUtils.dp2px(8);
            contentLayout.addView(neutralButton, layoutParams);

            // 把 neutral 按钮串到 positive 与 negative 之间
            ConstraintLayout contentLayout = this.contentLayout;
            ConstraintSet set = new ConstraintSet();
            // Cloning copies every constraint the layout already holds, including those of the
            // just-added neutral button. Applying the set then only rewires the two connected
            // edges.
            set.clone(contentLayout);
            set.connect(R.id.btn_positive, 4, id, 3);
            set.connect(R.id.btn_negative, 3, id, 4);
            set.applyTo(contentLayout);
        }

        ConfirmDialogCustomPanelFunction customPanelFunction = args.getParcelable(PARAM_EXTRA_CUSTOM_PANEL_FUNCTION);
        // A null function, or a null view from createView, adds nothing.
        if (customPanelFunction != null) {
            View customPanel = customPanelFunction.createView();
            if (customPanel != null) {
                // 在 positive button 的上方添加自定义视图
                ProgressLoadingButton positiveButton = this.positiveButton;
                ConstraintLayout.LayoutParams positiveBtnLayoutParams = (ConstraintLayout.LayoutParams) positiveButton.getLayoutParams();
                // The positive button points below the panel and the panel points above the
                // positive button, tying the two together.
                positiveBtnLayoutParams.topToBottom = R.id.dialog_custom_view;
                positiveButton.setLayoutParams(positiveBtnLayoutParams);

                int id = R.id.dialog_custom_view;
                customPanel.setId(id);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The panel fills the width less 16dp on each side and is inserted as the first
                // child.
                layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dp2px(16);
                layoutParams.startToStart = 0;
                layoutParams.endToEnd = 0;
                layoutParams.topToTop = 0;
                // positive button 上方
                layoutParams.bottomToTop = positiveButton.getId();
                // 添加到 contentLayout 的首位
                contentLayout.addView(customPanel, 0, layoutParams);
            }
        }
    }

    /**
     * Set only when a picture-in-picture switch hid the dialog, so leaving that mode re-shows only
     * a dialog this code hid.
     */
    public boolean hiddenForPip;

    /**
     * Starts progress on the neutral button when isNeutralBtn is true, otherwise on the positive
     * one, and disables the negative button until stopLoading.
     */
    public final void setLoading(boolean isNeutralBtn) {
        if (isNeutralBtn) {
            neutralButton.startLoading();
        } else {
            positiveButton.startLoading();
        }
        negativeButton.setEnabled(false);
    }

    /**
     * Stops progress on both buttons and re-enables the negative one; a neutral button that was
     * never created is skipped.
     */
    public final void stopLoading() {
        positiveButton.stopLoading();
        if (neutralButton != null) {
            neutralButton.stopLoading();
        }
        negativeButton.setEnabled(true);
    }

    public final void updateDialogWidth() {
        Dialog dialog = getDialog();
        View view = getView();
        Window window = dialog == null ? null : dialog.getWindow();
        // Does nothing until both the dialog window and the content view exist.
        if (window == null || view == null) {
            return;
        }
        com.zenrimex.cyvabex.utils.ViewUtils.setJTDialogWidth(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int screenWidthDp = getResources().getConfiguration().screenWidthDp;
        float density = getResources().getDisplayMetrics().density;
        // margin holds the screen width in pixels, e.g. 360dp at density 3 gives 1080.
        int margin = (int) Math.round(screenWidthDp * density);
        int widthMargin = getResources().getDimensionPixelOffset(R.dimen.dialog_width_margin);
        // The window width is the smaller of the view's width and the screen width minus the
        // dialog margin, never under 1px. With a 1080px screen and a 96px margin, a 900px view
        // gives 900 and a 1000px view gives 984. The height is kept.
        window.setLayout(Math.min(layoutParams.width, Math.max(1, margin - widthMargin)), window.getAttributes().height);

        // The view then fills the window that now carries the computed width.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen width can change with the configuration, so the window is sized again.
        updateDialogWidth();
    }

    @Override
    public final void onStart() {
        super.onStart();
        updateDialogWidth();
        Activity activity = getActivity();
        // Below API level O, or with no activity, the dialog counts as not in picture-in-picture
        // mode.
        boolean pip = activity != null && SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O) && activity.isInPictureInPictureMode();
        updatePipState(pip);
    }

    public final void updatePipState(boolean pip) {
        Dialog dialog = getDialog();
        // Only the dialog window is hidden; the fragment stays added.
        if (pip) {
            hiddenForPip = true;
            if (dialog != null) {
                dialog.hide();
            }
        } else if (hiddenForPip) {
            hiddenForPip = false;
            // The dialog is re-shown only while the fragment is added, not being removed and at
            // least STARTED; the flag is cleared either way.
            if (dialog != null && isAdded() && !isRemoving()
                    && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                dialog.show();
            }
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        updatePipState(isInPictureInPictureMode);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Cleared first, so a later picture-in-picture exit never re-shows a dismissed dialog.
        hiddenForPip = false;
        super.onDismiss(dialog);
        DialogResult dialogResult = dismissListener;
        if (dialogResult != null) {
            dialogResult.onComplete();
        }
    }

    /**
     * Optional listener; onComplete runs once per onDismiss, after the base class has handled the
     * dismissal.
     */
    public DialogResult dismissListener;
}
