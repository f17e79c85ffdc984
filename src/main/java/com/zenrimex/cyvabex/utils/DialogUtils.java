package com.zenrimex.cyvabex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.annotation.StringRes;

import com.zenrimex.cyvabex.dialog.SocialBottomSheetDialogAdapter;
import com.zenrimex.cyvabex.dialog.SocialBottomSheetDialogBean;
import com.zenrimex.cyvabex.ui.dialog.CustomBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.cyvabex.R;

/**
 * Dialog helpers of the call and conference screens.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Asks for the "draw over other apps" permission the floating call window needs; the positive
     * button opens the system's overlay permission page for this app.
     */
    public static void showDrawOverlayPermissionDialog(final FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.Talkie_guide_permission_description_manage_overlay)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no settings page for it on this device
                    }
                })
                .show();
    }

    /** Sets how much a dialog fragment dims what lies behind it (0 = not at all). */
    public static void setDialogDimAmount(DialogFragment fragment, float amount) {
        Dialog dialog = fragment == null ? null : fragment.getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setDimAmount(amount);
        }
    }

    /**
     * One row per payment platform for the purchase page's chooser: Google Play with its icon,
     * any other platform under its own name.
     */
    public static List<SocialBottomSheetDialogBean> getPlatformDialogBeanList(Context context, List<String> platforms) {
        List<SocialBottomSheetDialogBean> rows = new ArrayList<>();
        for (String platform : platforms) {
            if ("googleplay".equals(platform)) {
                rows.add(new SocialBottomSheetDialogBean(R.drawable.ic_bind_google, context.getString(R.string.Google)));
            } else {
                rows.add(new SocialBottomSheetDialogBean(0, platform));
            }
        }
        return rows;
    }

    /**
     * A bottom sheet titled titleRes listing the rows; a tap dismisses it and hands the row's
     * position to onItemClick. Cancelling calls nothing.
     */
    public static void showBottomSheetDialog(Context context, @StringRes int titleRes, List<SocialBottomSheetDialogBean> data,
                                             Function1<Integer, Unit> onItemClick) {
        CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(context);
        SocialBottomSheetDialogAdapter adapter = new SocialBottomSheetDialogAdapter(new ArrayList<>(data));
        adapter.setOnItemClickListener((a, view, position) -> {
            dialog.dismiss();
            onItemClick.invoke(position);
        });
        dialog.setTitleRes(titleRes).setAdapter(adapter).show();
    }

    /**
     * A row of the kids edition's verify sheet (KidsProHelper.showVerifyBottomSheetDialog): the way
     * to verify (its id: the ParentType's ordinal), its text and icon.
     */
    public static class VerifyBottomSheetDialogBean extends com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment.SingleChoiceData {
        public final String text;
        public final int icon;

        public VerifyBottomSheetDialogBean(int choice, String text, int icon) {
            super(choice);
            this.text = text;
            this.icon = icon;
        }
    }

    public static class VerifyBottomSheetDialogAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<VerifyBottomSheetDialogBean, com.chad.library.adapter.base.BaseViewHolder> {

        public VerifyBottomSheetDialogAdapter(int layoutResId, List<VerifyBottomSheetDialogBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, VerifyBottomSheetDialogBean item) {
            helper.setText(R.id.tv_title, item.text);
            helper.setImageResource(R.id.iv_icon, item.icon);
        }
    }
}
