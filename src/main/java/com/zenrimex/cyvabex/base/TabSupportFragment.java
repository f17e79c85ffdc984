package com.zenrimex.cyvabex.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.core.os.BundleKt;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.tab.MultiItemData;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import kotlin.Pair;
import unnamed.ActionPopupMenu;

/**
 * A main tab of the home screen (chats, calls, friends, discover, the kids' single tab): the
 * navigation item it stands under, its title on the toolbar, the event types its list's ad reports,
 * its list's item clicks, the talkie person it offers and the new-chat entry.
 */
public abstract class TabSupportFragment<T> extends BaseSupportFragment implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemChildClickListener, PopupMenu.OnDismissListener {

    /**
     * The adapter of the ad row that heads the tab's list, when the tab shows one.
     */
    public BaseQuickAdapter adAdapter;

    /**
     * The tab list's adapter: the ad adapter's rows, then the tab's own.
     */
    public ConcatAdapter tabAdapter;

    /**
     * The popup menu of a row, while it shows.
     */
    public ActionPopupMenu popupMenu;

    /**
     * The name the tab's IM actions are tracked under: the tab's own trackFrom.
     */
    protected String imTrackFrom;

    /**
     * The main_navigation item of this tab.
     */
    public abstract int getTab();

    public abstract String getTitleText();

    public abstract int getAdShowEventType();

    public abstract int getAdBackEventType();

    public abstract int getAdReplacedEventType();

    public abstract int getAdCloseEventType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imTrackFrom = getTrackFrom();
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    /**
     * The toolbar of the tab's layout, when it has one.
     */
    @Override
    public Toolbar getSupportToolbar() {
        View view = getView();
        return view != null ? view.findViewById(R.id.toolbar) : null;
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);
        Toolbar toolbar = getSupportToolbar();
        if (toolbar != null) {
            toolbar.setTitle(getTitleText());
        }
    }

    public boolean needShowMessageRefreshText() {
        return false;
    }

    public boolean needShowConnectText() {
        return false;
    }

    /**
     * Shows the connection or sync state beside the title (tabs that ask for it).
     */
    public void updateTitleStateText(String state) {
        Toolbar toolbar = getSupportToolbar();
        if (toolbar != null) {
            toolbar.setTitle(state == null || state.isEmpty() ? getTitleText() : getTitleText() + state);
        }
    }

    /**
     * Opens the new-chat screen offering the given entries (bits of keyTypeMasks: 1 chat, 2 calls,
     * 4 the extra chat) on the home screen's secondary pane.
     */
    public void openNewChat(int type) {
        JTNewChatFriendsSupportFragment fragment = new JTNewChatFriendsSupportFragment();
        fragment.setArguments(BundleKt.bundleOf(new Pair<>("keyTypeMasks", type)));
        ((MainSupportActivity) requireActivity()).getHomeFragment().secondaryStart(fragment);
    }

    /**
     * The person the talkie button talks to from this tab; none by default.
     */
    public Person getTalkiePerson() {
        return null;
    }

    public boolean talkiePersonPrepared() {
        return false;
    }

    /**
     * Scrolls the list to the next unread entry (tabs with unread entries).
     */
    public void locateUnReadPosition() {
    }

    /**
     * Collapses the tab's app bar (when its layout has one), so the row scrolled to shows below
     * the toolbar.
     */
    public void collapsedAppBar() {
        View view = getView();
        View appBar = view != null ? view.findViewById(R.id.app_bar_layout) : null;
        if (appBar instanceof AppBarLayout) {
            ((AppBarLayout) appBar).setExpanded(false, true);
        }
    }

    /** A row's popup menu closed. */
    @Override
    public void onDismiss(PopupMenu menu) {
        popupMenu = null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * The tab list's adapter: rows of MultiItemData, with the ad row (type 1) showing its ad view.
     */
    public static class TabMultiItemAdapter<T> extends BaseMultiItemQuickAdapter<MultiItemData<T>, BaseViewHolder> {

        public static final int TYPE_AD = 1;

        public TabMultiItemAdapter(List<MultiItemData<T>> data) {
            super(data);
            addItemType(TYPE_AD, R.layout.item_tab_ad);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemData<T> item) {
            if (item.getItemType() == TYPE_AD) {
                FrameLayout container = helper.getView(R.id.ad_layout);
                View child = container.getChildAt(0);
                // A recycled holder may still hold another ad view.
                if (child != null && child != item.getAdView()) {
                    container.removeView(child);
                }
                if (item.getAdView().getParent() == null) {
                    container.addView(item.getAdView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                helper.addOnClickListener(R.id.close);
            }
        }
    }
}
