/*
 * Builds the app's reusable dialogs: a bottom-sheet chooser of ChoiceItem rows drawn by
 * BottomSheetAdapter and spaced by an inline item decoration, two dialogs that send the user to
 * the system settings, an error dialog whose text depends on a reason code, and an adapter and
 * data type for a single-choice sheet with up to three icons per row. getParentTypes decides which
 * parent options to offer from the local contacts, friends and the profile phone. The settings and
 * error dialogs are built through MaterialDialog, and their results are handled as reactive
 * streams; the settings ones end in a settings launch or a permission check.
 */
package com.zenrimex.cyvabex.utils.ui.dialog;

import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import di.PermissionHelper;

import gc.MaterialDialog;

import ir.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

import nc.AccountInfo;

import oc.SettingsException;

import og.CustomBottomSheetDialogFragment;

import oi.ContactList;

import sc.FriendRepository;

import si.ViewUtils;

import tj.IdRes;
import tj.LayoutRes;
import tj.StringRes;

import vm.n_2;

import we.Pair;
import we.RxManager;

import yj.AppInfo;

import unnamed.ParentType;

public abstract class DialogUtils {
    /**
     * Row model for the choice sheet. An endIcon of -1 means no end icon, and a non-null
     * spannableTitle is shown in place of title when the row is bound.
     */
    public static class ChoiceItem {
        public int icon;
        public SpannableString spannableTitle;
        public int tintColor;
        public String subtitle;
        public int endIcon;
        public String title;

        public int getTintColor() {
            return tintColor;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getEndIcon() {
            return endIcon;
        }

        /**
         * Plain-text form: spannableTitle stays null, so the adapter shows title, with no subtitle
         * and no end icon (-1).
         */
        public ChoiceItem(int icon, String title, int tintColor) {
            this.icon = icon;
            this.title = title;
            this.tintColor = tintColor;
            this.subtitle = null;
            this.endIcon = -1;
        }

        public int getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public SpannableString getSpannableTitle() {
            return spannableTitle;
        }

        /**
         * Styled form: title stays null, so the spannable text is the one shown. Pass -1 as
         * endIcon for none.
         */
        public ChoiceItem(int icon, SpannableString spannableTitle, int tintColor, String subtitle, int endIcon) {
            this.icon = icon;
            this.spannableTitle = spannableTitle;
            this.tintColor = tintColor;
            this.subtitle = subtitle;
            this.endIcon = endIcon;
        }
    }

    /**
     * Callback for showChoiceBottomSheet: onItemSelected gets the adapter position of the tapped
     * row, and onCanceled runs from the dialog's cancel listener.
     */
    public interface ChoiceListener {
        void onItemSelected(int position);

        void onCanceled();
    }

    public static class BottomSheetAdapter extends BaseQuickAdapter<ChoiceItem, BaseViewHolder> {

        /**
         * Top margin of the icon view as first read from the layout, kept once per adapter so that
         * later rows can be reset to it.
         */
        private Integer baseTopMargin;

        public BottomSheetAdapter(List<ChoiceItem> data) {
            super(LayoutRes.w6, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final ChoiceItem item) {
            helper.setImageResource(IdRes.k9, item.getIcon());
            helper.setText(IdRes.Kk, item.getSpannableTitle() != null ? item.getSpannableTitle() : item.getTitle());
            // A row with an empty or null subtitle hides it and clears its text, so a recycled
            // view doesn't keep an earlier row's subtitle.
            if (!TextUtils.isEmpty(item.getSubtitle())) {
                helper.setVisible(IdRes.Jk, true);
                helper.setText(IdRes.Jk, item.getSubtitle());
            } else {
                helper.setVisible(IdRes.Jk, false);
                helper.setText(IdRes.Jk, "");
            }
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) helper.getView(IdRes.b2).getLayoutParams();
            // Layout params are changed in place on recycled views, so reading topMargin after the
            // first bind could already include the extra 12dp. Caching the first value keeps every
            // row at base or base + 12dp instead of letting the margin grow.
            if (baseTopMargin == null) {
                baseTopMargin = l.topMargin;
            }
            // Rows with an end icon push the icon down by 12dp, and rows without one get the base
            // margin back. For example, a base of 8px on a screen where 12dp is 36px gives 44px
            // versus 8px.
            if (item.getEndIcon() != -1) {
                helper.setVisible(IdRes.j9, true);
                helper.setImageResource(IdRes.j9, item.getEndIcon());
                l.setMargins(l.leftMargin, baseTopMargin + DisplayHelper.dpToPx(12), l.rightMargin, l.bottomMargin);
            } else {
                helper.setVisible(IdRes.j9, false);
                l.setMargins(l.leftMargin, baseTopMargin, l.rightMargin, l.bottomMargin);
            }
            helper.getView(IdRes.b2).setLayoutParams(l);
            // The tint is a resource id resolved through the item view's context, so tintColor
            // must hold a colour resource, not an ARGB value.
            ViewUtils.setTint(helper.getView(IdRes.b2), ContextCompat.getColor(helper.itemView.getContext(), item.getTintColor()));
        }
    }

    /**
     * A type is added only when the contact list isn't empty: ParentAccount if there are friends,
     * ParentPhone if the profile has a phone. When neither is added, both are returned. For
     * example, contacts and friends but no phone gives [ParentAccount], while no contacts at all
     * gives [ParentAccount, ParentPhone].
     */
    public static List getParentTypes() {
        List types = new ArrayList<>();
        if (!ContactList.getAll().isEmpty()) {
            if (!FriendRepository.getFriends(RealmHelper.getInstance(), false).isEmpty()) {
                types.add(ParentType.ParentAccount);
            }
            if (!TextUtils.isEmpty(JTProfileManager.getInstance().getPhone())) {
                types.add(ParentType.ParentPhone);
            }
        }
        if (types.isEmpty()) {
            types.add(ParentType.ParentAccount);
            types.add(ParentType.ParentPhone);
        }
        return types;
    }

    /**
     * Shows the settings-permission dialog and returns a stream of Boolean. The dialog result is
     * paired with the fragment's context. A false first value yields false at once; otherwise
     * settings are opened and the permission is read again once an AccountInfo event arrives.
     */
    public static n_2 requestSettingsPermission(Fragment fragment) {
        return new MaterialDialog.MaterialDialogBuilder(fragment)
                .title(fragment.getString(StringRes.Oa))
                .content(fragment.getString(StringRes.Pa, AppInfo.getAppName(fragment.requireContext())))
                .positiveText(fragment.getString(StringRes.e3))
                .build()
                .show()
                .e0(Boolean.FALSE)
                .H()
                .M1(n_2.A0(fragment.requireContext()), Pair::new)
                .h0(d -> {
                    if (!d.getFirst()) {
                        return n_2.A0(Boolean.FALSE);
                    }
                    // wait for the next account event after opening the settings, then re-check the permission
                    return RxManager.instance.toObservable(AccountInfo.class)
                            .f0()
                            .i()
                            .M1(n_2.A0(d.getSecond()).U(context -> {
                                // A false return from openSettings is turned into an error
                                // carrying SettingsException, so the permission check after it is
                                // not reached.
                                if (!PermissionHelper.openSettings(context)) {
                                    throw an.b_2.a(new SettingsException("can't start settings"));
                                }
                            }), (event, context) -> PermissionHelper.hasPermission(context))
                            .R0(Boolean.FALSE);
                });
    }

    public static CustomBottomSheetDialogFragment showChoiceBottomSheet(final Fragment fragment, int title, final List<ChoiceItem> items, final ChoiceListener listener) {
        // Spacing between rows: every row but the first gets a 12dp top gap unless it has an end
        // icon, whose extra space comes from the adapter's margin instead. For example, items
        // without, without and with an end icon get gaps of 0, 12dp and 0.
        final CustomBottomSheetDialogFragment dialog = new CustomBottomSheetDialogFragment().setItemDecoration(new RecyclerView.ItemDecoration() {
            public final int offset = DisplayHelper.dpToPx(12);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = param.getViewLayoutPosition();
                if (position > 0 && items.get(position).getEndIcon() == -1) {
                    outRect.set(0, offset, 0, 0);
                }
            }
        });
        BaseQuickAdapter adapter = new BottomSheetAdapter(items);
        // The listener hears the position before the sheet is dismissed, and a null listener still
        // lets a tap close the sheet.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (listener != null) {
                listener.onItemSelected(position);
            }
            dialog.dismiss();
        });
        dialog.setOnCancelListener(() -> {
            if (null != listener) {
                listener.onCanceled();
            }
        });
        // The sheet is added to the fragment's child fragment manager under a fixed tag, with the
        // given title resource and a fixed button text.
        dialog.setTitle(title).setAdapter(adapter).setButtonText(StringRes.X0).show(fragment.getChildFragmentManager(), "CustomBottomSheetDialogFragment");
        return dialog;
    }

    /**
     * Shows the same settings text as requestSettingsPermission but returns nothing. The dialog
     * result is mapped to the activity, settings are opened for it, and the subscription is bound
     * to the activity's DESTROY event.
     */
    public static void showDeniedDialog(final RxAppCompatActivity activity) {
        new MaterialDialog.MaterialDialogBuilder(activity)
                .title(activity.getString(StringRes.Oa))
                .content(activity.getString(StringRes.Pa, AppInfo.getAppName(activity)))
                .positiveText(activity.getString(StringRes.e3))
                .build()
                .show()
                .d0(x -> x)
                .M1(n_2.A0(activity), (aBoolean, rxAppCompatActivity) -> rxAppCompatActivity)
                .U(emitted -> {
                    try {
                        PermissionHelper.openSettings(activity);
                    } catch (Exception e) {
                        // failure to open the settings is ignored
                    }
                }).t(activity.Y0(xe.a_2.DESTROY)).j1();
    }

    /**
     * Picks the title and body from reason and isReq. Reason 2026 on a non-request uses a title
     * formatted with param and no body. Reasons 2005, 2006 and 2031 use the request or non-request
     * failure title with one body, and any other reason uses that title with another body. With
     * isReq true, 2026 falls into the last case, and param is read only in the first case.
     */
    public static void showVerifyErrorDialog(FragmentActivity activity, int reason, boolean isReq, String param) {
        String reqFailedStr = null;
        String detailedInfo = null;
        if (!isReq && reason == 2026) {
            reqFailedStr = activity.getString(StringRes.g4, param);
        } else if (reason == 2005 || reason == 2006 || reason == 2031) {
            reqFailedStr = activity.getString(isReq ? StringRes.Ig : StringRes.Dg);
            detailedInfo = activity.getString(StringRes.Yg);
        } else {
            reqFailedStr = activity.getString(isReq ? StringRes.Ig : StringRes.Dg);
            detailedInfo = activity.getString(StringRes.Ka);
        }
        new MaterialDialog.MaterialDialogBuilder(activity)
                .title(reqFailedStr)
                .content(detailedInfo)
                .positiveText(activity.getString(StringRes.n9))
                .build()
                .show()
                .j1();
    }

    /**
     * Binds VerifyBottomSheetDialogBean rows: the text plus three optional icons, each shown only
     * when its id isn't -1.
     */
    public static class VerifyBottomSheetDialogAdapter extends BaseQuickAdapter<VerifyBottomSheetDialogBean, BaseViewHolder> {

        public VerifyBottomSheetDialogAdapter(List<VerifyBottomSheetDialogBean> data) {
            super(LayoutRes.U6, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final VerifyBottomSheetDialogBean item) {
            helper.setText(IdRes.Ji, item.getText());
            // setGone(view, true) keeps the view visible and false hides it with GONE, so an icon
            // of -1 takes no space in the row; the same holds for the two icons below.
            if (item.getIconOne() != -1) {
                helper.setGone(IdRes.N0, true);
                helper.setImageResource(IdRes.N0, item.getIconOne());
            } else {
                helper.setGone(IdRes.N0, false);
            }
            if (item.getIconTwo() != -1) {
                helper.setGone(IdRes.R0, true);
                helper.setImageResource(IdRes.R0, item.getIconTwo());
            } else {
                helper.setGone(IdRes.R0, false);
            }
            if (item.getIconThree() != -1) {
                helper.setGone(IdRes.S0, true);
                helper.setImageResource(IdRes.S0, item.getIconThree());
            } else {
                helper.setGone(IdRes.S0, false);
            }
        }
    }

    /**
     * Row data for a single-choice sheet: the choice value goes to the SingleChoiceData parent,
     * and each icon uses -1 for none.
     */
    public static class VerifyBottomSheetDialogBean extends SingleChoiceBottomSheetDialogFragment.SingleChoiceData {
        public final int iconOne, iconTwo, iconThree;
        public final String text;

        public VerifyBottomSheetDialogBean(int choice, String text, int iconOne, int iconTwo, int iconThree) {
            super(choice);
            this.text = text;
            this.iconOne = iconOne;
            this.iconTwo = iconTwo;
            this.iconThree = iconThree;
        }

        public int getIconOne() {
            return iconOne;
        }

        public int getIconTwo() {
            return iconTwo;
        }

        public String getText() {
            return text;
        }

        public int getIconThree() {
            return iconThree;
        }

    }
}
