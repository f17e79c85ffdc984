/*
 * Shows a list of DoodleMenuBean items in a fragment laid over the activity's content, with an
 * arrow pointing at an anchor icon whose screen position and size come from the arguments. The
 * caller sets a Subject and then calls show. onActivityCreated reads the arguments, picks the list
 * layout, attaches the adapter and positions the card and arrow. An item tap emits its adapter
 * position and completes the subject before the fragment removes itself. A tap on the outer layout
 * or a back press removes the fragment without a selection, and onDestroyView then signals the
 * error; itemSelected is the only thing that separates the two outcomes.
 */
package com.zenrimex.cyvabex.doodle.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.dialog.InterceptKeyLinearLayout;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.fix.FixGridLayoutManager;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import unnamed.ThemeUtils;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.PreferenceUtils;

import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu anchored to an icon. It reports the clicked position through the result object, or
 * an JTException error when closed any other way.
 */
public class DoodleMenuDialogFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Outer container; both a click on it and the back key close the menu.
     */
    @BindView(AppResourceIds.id.content)
    InterceptKeyLinearLayout mContent;
    @BindView(AppResourceIds.id.content_view)
    CardView mContentView;
    @BindView(AppResourceIds.id.doodle_menu_rcl)
    RecyclerView mDoodleMenuRcl;
    @BindView(AppResourceIds.id.doodle_arrow)
    ImageView mDoodleArrow;

    /**
     * Anchor geometry from the arguments. Index 0 is used as the x coordinate or width, and
     * iconLocation[1] as the y coordinate. Both arrays must be present with those indices, or
     * positioning throws.
     */
    private int[] iconLocation, iconSize;
    private boolean alignRight;
    /**
     * When set, this receives one outcome per showing; when null, both the result and the cancel
     * are dropped.
     */
    private Subject<Integer> resultSubject;
    /**
     * Set only by onItemClick, before removal, so that onDestroyView knows not to report a cancel.
     */
    private boolean itemSelected;

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.fragment_doodle_menu;
    }

    @Override
    public String getFragmentTag() {
        return "doodleMenu";
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // requireArguments throws if the fragment was created without a Bundle. type defaults to 1
        // and alignment to the left when they are absent.
        Bundle args = requireArguments();
        iconLocation = args.getIntArray("extra_icon_view_loc");
        iconSize = args.getIntArray("extra_icon_view_size");
        ArrayList<DoodleMenuBean> items = args.getParcelableArrayList("extra_item");
        alignRight = args.getBoolean("extra_right", false);
        int type = args.getInt("extra_type", 1);

        // type 1 gives a horizontal list, 2 a five-column grid, and any other value a vertical
        // list. For example, type 3 is a vertical list with only 8dp top and bottom padding, while
        // 1 and 2 get 10dp on every side.
        if (type == 1) {
            mDoodleMenuRcl.setLayoutManager(new FixLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        } else if (type == 2) {
            mDoodleMenuRcl.setLayoutManager(new FixGridLayoutManager(getContext(), 5));
        } else {
            mDoodleMenuRcl.setLayoutManager(new FixLinearLayoutManager(getContext()));
        }

        if (type == 3) {
            mDoodleMenuRcl.setPadding(0, ExtendContextKt.dp2px(getContext(), 8.0F), 0, ExtendContextKt.dp2px(getContext(), 8.0F));
        } else {
            mDoodleMenuRcl.setPadding(ExtendContextKt.dp2px(getContext(), 10.0F), ExtendContextKt.dp2px(getContext(), 10.0F),
                    ExtendContextKt.dp2px(getContext(), 10.0F), ExtendContextKt.dp2px(getContext(), 10.0F));
        }

        // Positions reported later are adapter positions within this items list.
        DoodleMenuAdapter adapter = new DoodleMenuAdapter(items);
        mDoodleMenuRcl.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Positioning runs only after the views are bound and alignRight and the icon arrays are
        // read, because it depends on all of them.
        updateLayoutPosition();

        // The layout must hold focus to receive the back key. The back listener then closes the
        // menu exactly as a tap on mContent does.
        mContent.setFocusableInTouchMode(true);
        mContent.requestFocus();
        mContent.setOnBackListener(this::onLayoutDismiss);
    }

    @Override
    public void onDestroyView() {
        // Any removal without an earlier item click counts as a cancel, including removal by the
        // host.
        if (!itemSelected) {
            emitCancel();
        }
        super.onDestroyView();
    }

    @OnClick(AppResourceIds.id.content)
    void onLayoutDismiss() {
        // Removes this fragment by its own tag from the manager it was added to; if nothing is
        // found under that tag, no change is made.
        removeFragment(getParentFragmentManager(), getTag());
    }

    /**
     * Places the card 16dp from one side and puts the arrow at the icon's horizontal center less
     * 8dp. It sets absolute margins and, when DeviceUtils allows, relative ones too. Example for
     * left alignment, LTR, 3x density: an icon at x=900 with width 96 gives 900+48-24 = 924px
     * start margin.
     */
    private void updateLayoutPosition() {
        LinearLayout.LayoutParams cvLp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        LinearLayout.LayoutParams arrowLp = (LinearLayout.LayoutParams) mDoodleArrow.getLayoutParams();

        int margin = ExtendContextKt.dp2px(getContext(), 16.0F);

        if (alignRight) {
            mContent.setGravity(Gravity.BOTTOM | Gravity.END);
            cvLp.rightMargin = margin;
            if (DeviceUtils.supportsRelativeMargins()) {
                cvLp.setMarginEnd(margin);
            }

            // Point the arrow at the center of the anchor icon, mirrored in RTL layouts
            int marginEnd = PreferenceUtils.getScreenWidth(getContext()) - iconLocation[0] - iconSize[0] / 2 - ExtendContextKt.dp2px(getContext(), 8.0F);
            if (ThemeUtils.isRtl(getContext())) {
                marginEnd = iconLocation[0] + iconSize[0] / 2 - ExtendContextKt.dp2px(getContext(), 8.0F);
            }
            // Right-aligned LTR example with a 1080px screen: 1080-900-48-24 gives a 108px end
            // margin, counted from the right edge.
            arrowLp.rightMargin = marginEnd;

            if (DeviceUtils.supportsRelativeMargins()) {
                arrowLp.setMarginEnd(marginEnd);
            }
        } else {
            mContent.setGravity(Gravity.BOTTOM);
            cvLp.leftMargin = margin;
            if (DeviceUtils.supportsRelativeMargins()) {
                cvLp.setMarginStart(margin);
            }

            int marginStart = iconLocation[0] + iconSize[0] / 2 - ExtendContextKt.dp2px(getContext(), 8.0F);
            if (ThemeUtils.isRtl(getContext())) {
                marginStart = PreferenceUtils.getScreenWidth(getContext()) - iconLocation[0] - iconSize[0] / 2 - ExtendContextKt.dp2px(getContext(), 8.0F);
            }
            arrowLp.leftMargin = marginStart;

            if (DeviceUtils.supportsRelativeMargins()) {
                arrowLp.setMarginStart(marginStart);
            }
        }
        // Reassigning the params applies the changed margins.
        mContentView.setLayoutParams(cvLp);

        // Counted from the bottom of the display, this puts the arrow's bottom 10dp above the
        // icon's y when the container reaches the display bottom. For example, height 2340, y 2100
        // and 10dp = 30px give 270px.
        arrowLp.bottomMargin = PreferenceUtils.getDisplayMetrics(getContext()).heightPixels - iconLocation[1] + ExtendContextKt.dp2px(getContext(), 10.0F);
        mDoodleArrow.setLayoutParams(arrowLp);
    }

    public Subject<Integer> getResultSubject() {
        return resultSubject;
    }

    public void setResultSubject(Subject<Integer> resultSubject) {
        this.resultSubject = resultSubject;
    }

    /**
     * Sends the position and then completes, so a subscriber receives a single value.
     */
    private void emitResult(Integer integer) {
        if (resultSubject != null) {
            resultSubject.onNext(integer);
            resultSubject.onComplete();
        }
    }

    /**
     * A cancel arrives as an error rather than a value, so subscribers must handle onError to see
     * it.
     */
    private void emitCancel() {
        if (resultSubject != null) {
            resultSubject.onError(new JTException());
            resultSubject.onComplete();
        }
    }

    /**
     * Adds the menu over the activity's root content view, under the tag that onLayoutDismiss
     * later looks up. commitAllowingStateLoss lets this run after state saving, but the add may
     * then be lost on restore.
     */
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(android.R.id.content, this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private static void removeFragment(FragmentManager manager, String tag) {
        Fragment old = manager.findFragmentByTag(tag);
        if (old == null) {
            return;
        }
        manager.beginTransaction().remove(old).commitAllowingStateLoss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The flag is set before dismissal so that onDestroyView does not emit a cancel after the
        // result.
        itemSelected = true;
        emitResult(position);
        onLayoutDismiss();
    }

    /**
     * Lays out rows by item type, with three kinds registered: 1 is an icon with a selectable
     * frame, 2 a colour swatch, 3 an icon with text.
     */
    private static class DoodleMenuAdapter extends BaseMultiItemQuickAdapter<DoodleMenuBean, BaseViewHolder> {

        public DoodleMenuAdapter(List<DoodleMenuBean> data) {
            super(data);
            addItemType(1, AppResourceIds.layout.item_doodle_menu_icon);
            addItemType(2, AppResourceIds.layout.item_doodle_menu_color);
            addItemType(3, AppResourceIds.layout.item_doodle_menu_text);
        }

        @Override
        protected void convert(BaseViewHolder helper, DoodleMenuBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, DoodleMenuBean item) {
            if (helper.getItemViewType() == 1) {
                helper.setImageResource(AppResourceIds.id.menu_icon, item.getIcon());
                helper.getView(AppResourceIds.id.menu_item_frame).setSelected(item.isSelected());
            } else if (helper.getItemViewType() == 2) {
                // The swatch drawable is chosen by selection state and then tinted with the item's
                // colour, so one pair of drawables serves every colour.
                Drawable d = AppCompatResources.getDrawable(mContext, item.isSelected()
                        ? AppResourceIds.drawable.doodle_color_selected : AppResourceIds.drawable.doodle_color_normal);
                d = DrawableUtils.tint(d, item.getColor());
                helper.setImageDrawable(AppResourceIds.id.menu_icon, d);
            } else {
                // Any type other than 1 or 2 takes this branch and is bound as an icon plus text.
                helper.setImageResource(AppResourceIds.id.menu_icon, item.getIcon()).setText(AppResourceIds.id.menu_text, item.getText());
            }
        }
    }
}
