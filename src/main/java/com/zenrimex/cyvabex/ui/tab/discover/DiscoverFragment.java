/*
 * Shows the discover tab as a RecyclerView list with two entries, conference and QR scan, plus an
 * image banner header when PlusHelper reports it enabled. initViews builds the items, and each one
 * carries its own onClick. The adapter sends row taps back to this fragment, which runs the tapped
 * item's onClick. The scan entry goes through the permission dispatcher, so permission results
 * must be forwarded to it. The banner opens a share dialog for adding friends.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.AlertDialogs;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.quick.ConfChoiceActivity;
import com.zenrimex.cyvabex.conference.ConfManager;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.snsshare.SnsShareInfo;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.plus.PlusHelper;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.ShareConstants;
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity;
import com.zenrimex.cyvabex.view.BadgeView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.PreferenceUtils;

import java.util.List;

/**
 * 发现
 */
public class DiscoverFragment extends BaseDiscoverFragment {

    /**
     * Filled in by DiscoverFragment_ViewBinding's constructor, so it is usable from initViews on
     * but not before binding.
     */
    @BindView(com.cyvabex.AppResourceIds.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The list handed to the adapter as its data. initViews clears it first, so running initViews
     * again rebuilds the two entries rather than appending duplicates.
     */
    private List<DiscoverItem> items = com.google.common.collect.Lists.newArrayList();

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.fragment_discover;
    }

    @Override
    protected void initViews() {
        super.initViews();
        items.clear();
        // Conference entry: if ConfManager reports an ongoing conference, its screen is reopened
        // with the current conference; otherwise ConfChoiceActivity is started from the host
        // activity.
        items.add(new DiscoverItem(getContext(), 2, AppResourceIds.drawable.ic_discover_conference, AppResourceIds.string.discover_conference_title, AppResourceIds.string.discover_conference_summary, 0, false) {
            @Override
            protected void onClick() {
                super.onClick();
                if (ConfManager.getInstance().isInConf(true)) {
                    ConfActivity.show(requireContext(), ConfManager.getInstance().getCurrentConf());
                } else {
                    ConfChoiceActivity.start(requireActivity());
                }
            }
        });

        items.add(new DiscoverItem(getContext(), 5, AppResourceIds.drawable.ic_discover_scan, AppResourceIds.string.discover_scan_title, AppResourceIds.string.discover_scan_summary, 0, false) {
            @Override
            protected void onClick() {
                super.onClick();
                // Goes through the permission dispatcher rather than calling openScanQR directly.
                // The dispatcher's outcome arrives later through onRequestPermissionsResult.
                DiscoverFragmentPermissionsDispatcher.openScanQRWithPermissionCheck(DiscoverFragment.this);
            }
        });

        DiscoverAdapter adapter = new DiscoverAdapter(items);
        // Without PlusHelper enabled the list has no header, and the banner and its share action
        // are never built.
        if (PlusHelper.isEnabled(getContext())) {
            adapter.setHeaderView(createBannerView());
        }
        // Row taps land in onItemClick below, which hands them to the tapped item's own onClick.
        adapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(new FixLinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can finish a permission request started by the
        // scan entry.
        DiscoverFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    void openScanQR() {
        startActivity(new Intent(requireContext(), JTScanQRActivity.class));
    }

    void showConfirmDialog() {
        // The dialog's subscription is bound to DESTROY_VIEW, so it is disposed when the
        // fragment's view goes away.
        AlertDialogs.show(
                requireActivity(), getString(AppResourceIds.string.permission_dialog_title), getString(AppResourceIds.string.permission_dialog_message))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    private View createBannerView() {
        // Inflated with no parent and not attached, because the adapter attaches it as the list
        // header.
        View headerView = LayoutInflater.from(requireContext()).inflate(AppResourceIds.layout.discover_banner, null, false);
        headerView.setOnClickListener(this::onBannerClick);
        // the banner keeps a fixed aspect ratio across the screen width
        int width = PreferenceUtils.getScreenWidth(getContext()), height = (int) (width * 0.532F);
        // Loads the local banner drawable into banner_image, skipping both memory and disk caches.
        // It is decoded at the screen-sized override and then center-cropped to fill the view.
        GlideApp.with(requireContext())
                .load(Integer.valueOf(AppResourceIds.drawable.bg_discover_banner))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(width, height)
                .centerCrop()
                .into((ImageView) headerView.findViewById(AppResourceIds.id.banner_image));
        return headerView;
    }

    private void onBannerClick(View view) {
        // Builds a share target from the primary and secondary channel sets and tags the content
        // "discoverBannerAddFriends". The dialog result is cast to SnsShareInfo before
        // snsShareTransformer handles it for the host activity.
        ShareConstants.ShareTarget shareTarget = new ShareConstants.ShareTarget(ShareConstants.getPrimaryChannels(), ShareConstants.getSecondaryChannels()).build();
        SnsShareConfig.ShareContent shareContent = new SnsShareConfig.ShareContent(2, "discoverBannerAddFriends", shareTarget).build();
        new RxSnsShareDialog.Builder(this, getString(AppResourceIds.string.add_friends_share_title), shareContent).build().request().cast(SnsShareInfo.class)
                .compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity()))
                .subscribe();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early when the position yields no item, so a tap is acted on only when an item
        // is found at that position.
        DiscoverItem item = (DiscoverItem) adapter.getItem(position);
        if (item == null) return;
        item.onClick();
    }

    /**
     * Each row uses item_discover. Binding is split into bindItem so that subclasses can override
     * the row binding while convert stays the same.
     */
    public static class DiscoverAdapter extends BaseQuickAdapter<DiscoverItem, BaseViewHolder> {

        DiscoverAdapter(List<DiscoverItem> data) {
            super(AppResourceIds.layout.item_discover, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiscoverItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, DiscoverItem item) {
            // Binds the title, then uses each item's state to set the visibility of the dot and of
            // the badge. The badge's visibility follows whether the count is above 0.
            helper.setText(AppResourceIds.id.discover_item_title, item.getTitle())
                    .setGone(AppResourceIds.id.discover_item_dot, item.isDotVisible())
                    .setGone(AppResourceIds.id.discover_item_badge, item.getBadgeCount() > 0);
            BadgeView badge = helper.getView(AppResourceIds.id.discover_item_badge);
            badge.setBadgeCount(item.getBadgeCount());
            VectorCompatTextView tv = helper.getView(AppResourceIds.id.discover_item_title);
            // The icon is drawn as the title text view's start drawable; the row has no separate
            // image view.
            tv.setVectorDrawableStart(item.getIconRes());
        }
    }

    @Override
    protected int getEmptyLayoutId() {
        return 0;
    }

    @Override
    protected int getErrorLayoutId() {
        return 0;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getTabId() {
        return MainActivity.mineTabIndex;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }
}
