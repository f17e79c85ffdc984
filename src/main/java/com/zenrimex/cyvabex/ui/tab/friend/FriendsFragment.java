/*
 * Shows the friends tab: a Realm-backed friend list wrapped by TabDataManager feeds
 * FriendsAdapter, under a header of new-request, address-book and group rows, plus a horizontal
 * "people who know" strip built from RecommendContact results. bindStreams creates the Realm
 * queries, change listeners and adapter before super.bindStreams runs, and onDestroyView detaches
 * and releases them again when content was set up. Realm change listeners keep the recommend
 * header, the request badge and the app-wide unread count (posted as a RefreshEvent on RxBus) in
 * step with the database. Swipe-to-refresh syncs friends on an IO thread. Tapping a friend either
 * opens InfoActivity or, when a right pane exists, shows InfoFragment there and highlights the
 * chosen row through the shared selectedFriendId/selectedFriendPhone fields.
 */
package com.zenrimex.cyvabex.ui.tab.friend;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.zenrimex.cyvabex.AlertDialogs;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.NightModeUtils;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.base.BaseTabFragment;
import com.zenrimex.cyvabex.contact.ContactManager;
import com.zenrimex.cyvabex.db.ContactDb;
import com.zenrimex.cyvabex.db.ContactRecord;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.snsshare.SnsShareInfo;
import com.zenrimex.cyvabex.event.RefreshEvent;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.friend.FriendManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.popup.PopupMenu2;
import com.zenrimex.cyvabex.realm.RealmChangeListener;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.RecommendContact;
import com.zenrimex.cyvabex.realm.RecommendQuery;
import com.zenrimex.cyvabex.realm.RecommendStore;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.snsshare.ShareConstants;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareResult;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsActivity;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsActivity;
import com.zenrimex.cyvabex.ui.friends.FriendRequestHelper;
import com.zenrimex.cyvabex.ui.friends.NewFriendsListActivity;
import com.zenrimex.cyvabex.ui.group.GroupListActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoFragment;
import com.zenrimex.cyvabex.ui.tab.TabDataManager;
import com.zenrimex.cyvabex.ui.tab.TabItem;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.PhoneUtils;
import com.zenrimex.cyvabex.utils.ScreenUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.cyvabex.R;
import com.cyvabex.ui.PreferenceUtils;
import com.cyvabex.ui.ThemeColors;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FriendsFragment extends BaseTabFragment<ServerFriend> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(com.cyvabex.AppResourceIds.id.friendsRecyclerView)
    FastScrollRecyclerView recyclerView;
    @BindView(com.cyvabex.AppResourceIds.id.friendsRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(com.cyvabex.AppResourceIds.id.friendsRightView)
    View rightView;

    /**
     * Kept as fields so resetTabState can remove the change listeners that hideOffer attaches;
     * recommends also drives the recommend header and the empty-view padding.
     */
    private RealmResults<RecommendContact> recommends;
    private RealmResults<ContactRecord> dbContacts;

    /**
     * Null means the recommend header is not in the adapter; updateRecommendHeader uses this to
     * decide between adding, updating and removing it.
     */
    private View recommendHeader;
    /**
     * Null means no footer is attached; onTabReselected adds or removes it based on the friend
     * count.
     */
    private View footerView;

    /**
     * The friend highlighted in the right-pane layout, matched by uid or, when non-empty, by
     * phone; read by FriendsAdapter.convert and onConfigurationChanged.
     */
    private String selectedFriendId;
    private String selectedFriendPhone;

    @Override
    protected int getSourceType() {
        return 11;
    }

    @Override
    protected int getEventTypeA() {
        return 12;
    }

    @Override
    protected int getEventTypeB() {
        return 13;
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected int getTabIndex() {
        return MainActivity.homeTabIndex;
    }

    @Override
    protected String getTabTitle() {
        return getString(R.string.contacts_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public String getAnalyticsName() {
        return "friends";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The refresh layout is set up and sized once the view exists, because refreshLayout and
        // rightView are bound views.
        super.onViewCreated(view, savedInstanceState);
        refreshUserAvatar();
        updateRefreshLayoutWidth();
    }

    @Override
    protected void bindStreams() {
        // Realm listeners are attached before the adapter is built; their first callbacks reach
        // itemAdapter, so these calls must both finish before super.bindStreams starts the tab
        // machinery.
        hideOffer();
        setupRecyclerView();
        super.bindStreams();
    }

    @Override
    public void onDestroyView() {
        // Teardown only runs when content was built, since the listeners, tabItems and adapter
        // exist only after bindStreams. Nulling the header and footer makes a recreated view build
        // fresh ones instead of reusing views tied to the old adapter.
        if (isContentReady()) {
            clearOfferFlag();
            resetTabState();
            recommendHeader = null;
            footerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The pane mode may change with the new configuration, so the width is recomputed and the
        // selected row is redrawn. Passing null as the old id forces a redraw unless
        // selectedFriendId is also null, in which case refreshSelectedItems returns at once.
        updateRefreshLayoutWidth();
        refreshSelectedItems(null, null, selectedFriendId, selectedFriendPhone);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //noinspection unchecked
        TabItem<ServerFriend> item = (TabItem<ServerFriend>) adapter.getItem(position);
        // item type 2 is a friend row
        if (item != null && item.getItemType() == 2 && item.getData().canShowInfo()) {
            onFriendClick(item.getData());
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        //noinspection unchecked
        TabItem<ServerFriend> item = (TabItem<ServerFriend>) adapter.getItem(position);
        // Long press behaves like a tap and returns true to consume the event; any other row
        // returns false so the press is not handled here.
        if (item != null && item.getItemType() == 2 && item.getData().canShowInfo()) {
            onFriendClick(item.getData());
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Sync errors are replaced with an empty stream so the chain still completes and doFinally
        // always stops the spinner; the subscription ends when the view is destroyed.
        Observable.just(0L)
                .compose(RxTransformers.subscribeOnIo())
                .flatMap(FriendManager::syncFriends)
                .onErrorResumeNext(Observable.empty())
                .compose(RxTransformers.ioToMain())
                .doFinally(this::stopRefreshing)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    private void stopRefreshing() throws Exception {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onTabReselected(int totalCount) {
        super.onTabReselected(totalCount);
        Analytics.track(requireContext(), new String[]{"friendsCount", String.valueOf(totalCount)});
        // More than eight friends shows the footer; for example totalCount 9 adds it with the text
        // for 9 friends, and a later totalCount of 8 removes it and clears the field.
        boolean showFooter = totalCount > 8;
        if (showFooter && footerView == null) {
            footerView = createFooterView();
            itemAdapter.addFooterView(footerView);
        } else if (!showFooter && footerView != null) {
            itemAdapter.removeFooterView(footerView);
            footerView = null;
        }
        if (footerView != null) {
            TextView textView = footerView.findViewById(R.id.footer_text);
            textView.setText(getString(R.string.number_of_friends, String.valueOf(totalCount)));
        }
        // The empty view is created only once, on the first report of zero friends; it stays set
        // on the adapter afterwards.
        if (totalCount == 0 && itemAdapter.getEmptyView() == null) {
            itemAdapter.setEmptyView(createEmptyView());
        }
    }

    private void refreshUserAvatar() {
        // Despite its name, this only colours the pull-to-refresh spinner with the theme's primary
        // colour and registers this fragment as the refresh listener.
        refreshLayout.setColorSchemeColors(ExtendContextKt.getAttrColor(requireContext(), R.attr.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
    }

    private void hideOffer() {
        recommends = RecommendQuery.queryAll(realm);
        // The listener passes itself to updateRecommendHeader so that, once the header is first
        // built, it can be handed the header's RecommendAdapter.
        recommends.addChangeListener(new RealmChangeListener<RecommendContact>(null, 1) {
            @Override
            public void onChanged() {
                updateRecommendHeader(this);
            }
        });
        dbContacts = ContactDb.queryAll(realm);
        // Any change to the stored contact records rechecks the friend-request badge.
        dbContacts.addChangeListener(this::onRecommendsChanged);
    }

    private void onRecommendsChanged(RealmResults results) {
        refreshUnreadBadge();
    }

    private void clearOfferFlag() {
        // Detaching the adapter releases the RecyclerView's hold on the adapter before the view is
        // destroyed.
        recyclerView.setAdapter(null);
    }

    private void resetTabState() {
        tabItems.release();
        recommends.removeAllChangeListeners();
        dbContacts.removeAllChangeListeners();
    }

    private void setupRecyclerView() {
        // The friend query feeds TabDataManager, which serves as the adapter's data list;
        // tabItems.start() runs last, after the adapter is attached to the RecyclerView.
        tabItems = new TabDataManager<>(FriendManager.queryFriends(realm), this);
        itemAdapter = new FriendsAdapter(tabItems);
        // In kids mode no header row is added, so refreshUnreadBadge later finds no header and
        // returns early.
        if (!DeviceUtils2.isKidsMode()) {
            itemAdapter.addHeaderView(createHeaderView());
        }
        itemAdapter.setOnItemClickListener(this);
        itemAdapter.setOnItemLongClickListener(this);
        itemAdapter.setOnItemChildClickListener(this);
        // Keeps the header visible while the empty view is shown instead of the list.
        itemAdapter.setHeaderAndEmpty(true);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Change animations are turned off so notifyItemChanged, used for the selection highlight,
        // redraws a row in place without a cross-fade.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(defaultItemAnimator);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(requireContext()));
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setPopupBgColor(ExtendContextKt.getAttrColor(requireContext(), R.attr.colorPrimary));
        recyclerView.setTrackColor(0);
        tabItems.start();
    }

    /**
     * Handles three cases: recommendations exist but no header, so it builds one and inserts it at
     * header index 1; a header already exists, so only its title and colour are refreshed; no
     * recommendations are left, so an existing header is removed. In every case the total unread
     * count is then posted and the empty-view padding is adjusted.
     */
    private void updateRecommendHeader(RealmChangeListener<RecommendContact> listener) {
        boolean hasRecommend = recommends.size() > 0;
        if (hasRecommend && recommendHeader == null) {
            recommendHeader = createRecommendHeaderView(recommends);
            itemAdapter.addHeaderView(recommendHeader, 1);
            RecyclerView nRecyclerView = recommendHeader.findViewById(R.id.recycler_view);
            RecommendAdapter recommendAdapter = (RecommendAdapter) nRecyclerView.getAdapter();
            // The listener gets the strip's adapter so later Realm changes can be forwarded to it.
            listener.setAdapter(recommendAdapter);
        } else if (hasRecommend) {
            TextView textView = recommendHeader.findViewById(R.id.recommend_title);
            int todayRecommended = (int) NightModeUtils.getNewRecommendCount(realm);
            String title;
            // With 3 new recommendations the title becomes the "people who know" text followed by
            // " (3)" in the highlight colour; with 0 it is the plain text in the primary text
            // colour.
            if (todayRecommended > 0) {
                title = getString(R.string.people_who_know) + " (" + todayRecommended + ")";
            } else {
                title = getString(R.string.people_who_know);
            }
            textView.setText(title);
            int color;
            if (todayRecommended > 0) {
                color = ContextCompat.getColor(requireContext(), R.color.tangerine);
            } else {
                color = ExtendContextKt.getAttrColor(requireActivity(), android.R.attr.textColorPrimary);
            }
            textView.setTextColor(color);
        } else if (recommendHeader != null) {
            itemAdapter.removeHeaderView(recommendHeader);
            recommendHeader = null;
        }
        RxBus.getDefault().post(new RefreshEvent(1, (int) NightModeUtils.getTotalUnreadCount(realm)));
        updateEmptyViewPadding();
    }

    private void refreshUnreadBadge() {
        // Returns when there is no header (kids mode) or no request row in it.
        if (itemAdapter.getHeaderLayoutCount() == 0) {
            return;
        }
        TabLayout tabLayout = itemAdapter.getHeaderLayout().findViewById(R.id.line1);
        if (tabLayout == null) {
            return;
        }
        int unreadRequestCount = (int) NightModeUtils.getFriendRequestCount(realm);
        // The badge text is compared first so an unchanged count neither redraws the tab nor posts
        // a new RefreshEvent.
        if (TextUtils.equals(tabLayout.getUnreadText(), String.valueOf(unreadRequestCount))) {
            return;
        }
        tabLayout.setUnreadCount(unreadRequestCount);
        RxBus.getDefault().post(new RefreshEvent(1, (int) NightModeUtils.getTotalUnreadCount(realm)));
    }

    private void updateEmptyViewPadding() {
        View emptyView = itemAdapter.getEmptyView();
        if (emptyView == null) {
            return;
        }
        LinearLayout linearLayout = emptyView.findViewById(R.id.root_view);
        if (linearLayout == null) {
            return;
        }
        // Without recommendations the empty content is centred with 120dp bottom padding; with the
        // recommend header above it, it sits at the top centred horizontally with 32dp top
        // padding.
        boolean isEmpty = recommends.isEmpty();
        linearLayout.setGravity(isEmpty ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL);
        int paddingStart = ViewCompat.getPaddingStart(linearLayout);
        int paddingEnd = ViewCompat.getPaddingEnd(linearLayout);
        int paddingTop = linearLayout.getPaddingTop();
        int paddingBottom = linearLayout.getPaddingBottom();
        int top = isEmpty ? 0 : ExtendContextKt.dp2px(getContext(), 32.0F);
        int bottom = isEmpty ? ExtendContextKt.dp2px(getContext(), 120.0F) : 0;
        // Padding is rewritten only when the side that matters for the current state differs,
        // avoiding a relayout on every change.
        if (isEmpty && paddingBottom != bottom) {
            ViewCompat.setPaddingRelative(linearLayout, paddingStart, top, paddingEnd, bottom);
        } else if (!isEmpty && paddingTop != top) {
            ViewCompat.setPaddingRelative(linearLayout, paddingStart, top, paddingEnd, bottom);
        }
    }

    private void updateRefreshLayoutWidth() {
        // Only layouts that include the right pane are resized.
        if (!hasRightView()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = refreshLayout.getLayoutParams();
        // The width follows isWideScreen(): MATCH_PARENT when it is true, 0 otherwise. It is
        // recomputed on configuration changes.
        if (isWideScreen()) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = 0;
        }
        refreshLayout.setLayoutParams(layoutParams);
    }

    private void refreshSelectedItems(String oldFriendId, String oldFriendPhone, String friendId, String friendPhone) {
        // Skips the redraw when the selection did not change, either by uid or by a non-empty
        // matching phone.
        if (TextUtils.equals(oldFriendId, friendId) || (!TextUtils.isEmpty(oldFriendPhone) && TextUtils.equals(oldFriendPhone, friendPhone))) {
            return;
        }
        List<TabItem<ServerFriend>> items = itemAdapter.getData();
        int oldPosition = -1;
        int position = -1;
        // Scans friend rows only, matching each by uid or phone to find the data index of the old
        // and the new selection. The loop stops early once every non-empty id has been found.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemType() != 2) {
                continue;
            }
            ServerFriend friend = items.get(i).getData();
            String friendId1 = friend.getUid();
            String phoneNumber = friend.getPhone();
            if (TextUtils.equals(friendId1, oldFriendId)) {
                oldPosition = i;
            }
            if (TextUtils.equals(friendId1, friendId)) {
                position = i;
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (phoneNumber.equals(oldFriendPhone)) {
                    oldPosition = i;
                }
                if (phoneNumber.equals(friendPhone)) {
                    position = i;
                }
            }
            if ((TextUtils.isEmpty(oldFriendId) || oldPosition >= 0) && (TextUtils.isEmpty(friendId) || position >= 0)) {
                break;
            }
        }
        // Data indexes are shifted by the header count to get adapter positions; for example data
        // index 5 with one header layout redraws position 6.
        int offset = itemAdapter.getHeaderLayoutCount();
        if (oldPosition >= 0) {
            itemAdapter.notifyItemChanged(oldPosition + offset);
        }
        if (position >= 0) {
            itemAdapter.notifyItemChanged(position + offset);
        }
    }

    private View createEmptyView() {
        View emptyView = View.inflate(requireContext(), R.layout.friends_empty, null);
        TextView text1 = emptyView.findViewById(R.id.text1);
        text1.setOnClickListener(this::onEmptyViewClick);
        // In kids mode, or when contacts access is allowed, the texts for "no friends yet" are
        // shown; otherwise the texts ask for contacts access.
        if (DeviceUtils2.isKidsMode() || AlertDialogs.isContactsAllowed(requireContext())) {
            ((TextView) emptyView.findViewById(R.id.text1)).setText(R.string.dial_contacts_allow_empty_text1);
            ((TextView) emptyView.findViewById(R.id.text2)).setText(R.string.dial_contacts_allow_no_friends_text2);
        } else {
            ((TextView) emptyView.findViewById(R.id.text1)).setText(R.string.dial_contacts_empty_text1);
            ((TextView) emptyView.findViewById(R.id.text2)).setText(R.string.dial_contacts_not_allow_empty_text2);
        }
        ((ImageView) emptyView.findViewById(R.id.image1)).setImageResource(R.drawable.svg_tab_contacts);
        // The first text doubles as a button that leads to onAddFriendClick.
        ViewUtils.applyButtonStyle(text1, ExtendContextKt.getAttrColor(requireContext(), R.attr.colorPrimary), 1.0F);
        return emptyView;
    }

    private void onEmptyViewClick(View view) {
        onAddFriendClick();
    }

    private View createHeaderView() {
        View headerView = View.inflate(requireContext(), R.layout.fragment_friends_header, null);
        // All three rows use 28dp icons; the request row's badge starts at the stored
        // friend-request count, and the group row's badge is 0.
        int iconSize = ExtendContextKt.dp2px(getContext(), 28.0F);
        TabLayout newFriendTab = headerView.findViewById(R.id.line1);
        newFriendTab.setIconSize(iconSize, iconSize);
        newFriendTab.setIconResId(R.drawable.ic_new_friends);
        newFriendTab.setText(R.string.new_friend_requests);
        newFriendTab.setUnreadCount((int) NightModeUtils.getFriendRequestCount(realm));
        newFriendTab.setOnClickListener(this::onNewFriendsClick);
        TabLayout contactsTab = headerView.findViewById(R.id.line2);
        contactsTab.setIconSize(iconSize, iconSize);
        contactsTab.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_address_book));
        contactsTab.setText(R.string.address_book);
        contactsTab.showUnread(false);
        // Clicks on the address-book row are throttled so taps within one second open
        // FindContactsActivity only once; the subscription ends with the view.
        RxView.clicks(contactsTab)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext(this::onContactsClick)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        TabLayout groupTab = headerView.findViewById(R.id.line3);
        groupTab.setIconSize(iconSize, iconSize);
        groupTab.setIconResId(R.drawable.ic_group_rooms);
        groupTab.setText(R.string.group_rooms_title);
        groupTab.setUnreadCount(0);
        groupTab.setOnClickListener(this::onGroupClick);
        return headerView;
    }

    private void onNewFriendsClick(View v) {
        openNewFriends();
    }

    private void onContactsClick(Object o) throws Exception {
        openFindContacts();
    }

    private void onGroupClick(View v) {
        openGroups();
    }

    /**
     * Builds the "people who know" header: a title with the new-recommendation count, a menu
     * button that opens the "add all" popup, and a horizontal list backed by RecommendAdapter over
     * the live Realm results.
     */
    private View createRecommendHeaderView(List<RecommendContact> recommends) {
        View headerView = View.inflate(requireContext(), R.layout.fragment_recommend_header, null);
        AppCompatImageView imageView1 = headerView.findViewById(R.id.menu_button);
        ScreenUtils.setMirrorInRtl(imageView1, false);
        imageView1.setOnClickListener(this::showAddPopup);
        TextView textView = headerView.findViewById(R.id.recommend_title);
        int todayRecommended = (int) NightModeUtils.getNewRecommendCount(realm);
        String title;
        if (todayRecommended > 0) {
            title = getString(R.string.people_who_know) + " (" + todayRecommended + ")";
        } else {
            title = getString(R.string.people_who_know);
        }
        textView.setText(title);
        int color;
        if (todayRecommended > 0) {
            color = ExtendContextKt.getAttrColor(requireContext(), R.attr.colorPrimary);
        } else {
            color = ExtendContextKt.getAttrColor(requireActivity(), android.R.attr.textColorPrimary);
        }
        textView.setTextColor(color);
        RecommendAdapter adapter = new RecommendAdapter(recommends);
        View recommendTitle = createRecommendTitleView();
        // A title view is added as the first header of the horizontal list.
        adapter.addHeaderView(recommendTitle, 0, 0);
        adapter.setOnItemClickListener(this::onRecommendItemClick);
        adapter.setOnItemChildClickListener(this::onRecommendChildClick);
        RecyclerView recyclerView = headerView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(defaultItemAnimator);
        recyclerView.setAdapter(adapter);
        return headerView;
    }

    private void showAddPopup(View view) {
        // The popup offers a single "add all" entry; each emitted selection is passed to
        // addSelectedContacts, and the subscription ends with the view.
        PopupMenu2 popupMenu2 = new PopupMenu2(view, 4, 2, -ExtendContextKt.dp2px(requireContext(), 4.0F),
                -ExtendContextKt.dp2px(requireContext(), 16.0F),
                com.google.common.collect.Lists.newArrayList(new String[]{getString(R.string.add_all)}));
        popupMenu2
                .flatMap(this::addSelectedContacts)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    private ObservableSource<Integer> addSelectedContacts(Integer integer) throws Exception {
        return Observable.just(integer)
                .doOnNext(this::markContactsChecked)
                .compose(RxTransformers.ioToMain());
    }

    /**
     * Opens its own Realm instance, closed by try-with-resources, and marks every unchecked
     * recommendation as checked in one transaction. If anything throws, an open transaction is
     * cancelled so no partial change is committed.
     */
    private void markContactsChecked(Integer integer) throws Exception {
        try (Realm realm = RealmHelper.getRealm(requireContext())) {
            RealmResults<RecommendContact> contacts = realm.where(RecommendContact.class).equalTo("checked", false).findAll();
            realm.beginTransaction();
            try {
                for (RecommendContact recommendContact : contacts) {
                    recommendContact.setChecked(true);
                }
                realm.commitTransaction();
            } catch (Throwable e) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
    }

    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecommendContact item = (RecommendContact) adapter.getItem(position);
        if (item == null) {
            return;
        }
        openFriendInfo(item, view);
    }

    private void onRecommendChildClick(BaseQuickAdapter adapter, View view, int position) {
        RecommendContact item = (RecommendContact) adapter.getItem(position);
        // The child click comes from the action button; a null item is handled inside
        // onRecommendAdd.
        onRecommendAdd(item);
    }

    private View createFooterView() {
        return View.inflate(requireContext(), R.layout.friends_footer, null);
    }

    private View createRecommendTitleView() {
        return View.inflate(requireContext(), R.layout.recommend_title, null);
    }

    private void openNewFriends() {
        Intent intent = new Intent(requireContext(), NewFriendsListActivity.class);
        startActivity(intent);
    }

    private void openGroups() {
        Intent intent = new Intent(requireContext(), GroupListActivity.class);
        startActivity(intent);
    }

    private void onAddFriendClick() {
        // In kids mode the add screen opens only after the parental-control check emits true.
        // Otherwise, with contacts access the add screen opens directly, and without it the
        // find-contacts screen opens.
        if (DeviceUtils2.isKidsMode()) {
            ProHelper.getInstance()
                    .checkKidsParentControl(getActivity())
                    .filter(FriendsFragment::isTrue)
                    .doOnNext(this::addFriendsAfterCheck)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        } else if (AlertDialogs.isContactsAllowed(requireContext())) {
            openAddFriends2();
        } else {
            openFindContacts();
        }
    }

    private static boolean isTrue(Boolean aBoolean) throws Exception {
        return aBoolean;
    }

    private void addFriendsAfterCheck(Boolean aBoolean) throws Exception {
        openAddFriends2();
    }

    private void openAddFriends2() {
        startActivity(AddFriendsActivity.Companion.newIntent(requireContext(), "friendsAddFriends"));
    }

    private void openFriendInfo(RecommendContact item, View view) {
        InfoActivity.Companion.start(this, Person.fromRecommend(item)
                .setTrackFrom(getAnalyticsName())
                .setTrackReason(getRecommendReason(item))
                .setTrackEntry("peopleKnow")
                .setTrackPage(getAnalyticsName()));
    }

    /**
     * Registered contacts get a friend request. Unregistered ones get an invitation share dialog,
     * and after sharing the entry is removed and a friend request is sent.
     */
    private void onRecommendAdd(RecommendContact item) {
        if (item == null) {
            return;
        }
        if (item.isRegistered()) {
            Person person = Person.fromRecommend(item)
                    .setTrackFrom(getAnalyticsName())
                    .setTrackReason(getRecommendReason(item));
            // The uid is saved first, then the request is sent. Only a true result continues; it
            // is zipped back to the person so the uid can be deleted from RecommendStore.
            Observable.just(person)
                    .doOnNext(FriendsFragment::saveContactPerson)
                    .flatMap(this::addRecommendFriend)
                    .filter(FriendsFragment::isCheckedResult)
                    .zipWith(Observable.just(person), FriendsFragment::passPerson)
                    .doOnNext(FriendsFragment::deleteContact)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        } else {
            new RxSnsShareDialog.Builder(this, getString(R.string.invite_invitation) + " " + item.getInviteName(), new SnsShareConfig.ShareContent(2,
                    "addContactsButton", new ShareConstants.ShareTarget(ShareConstants.getDefaultTitle(), ShareConstants.getDefaultContent()).build()).setPhone(item.getPhone()).build())
                    .build()
                    .request()
                    .flatMap(result -> addRecommendWithShare(item, result))
                    .cast(SnsShareInfo.class)
                    .compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity()))
                    .subscribe();
        }
    }

    private static void saveContactPerson(Person person) throws Exception {
        RecommendStore.save(person.getUid());
    }

    /**
     * A loading dialog is shown on subscribe and hidden on the first send result, before
     * handleResult turns that result into a Boolean.
     */
    private ObservableSource<Boolean> addRecommendFriend(Person person) throws Exception {
        return new FriendRequestHelper.Request.FriendRequestBuilder(this)
                .build()
                .send(person, this)
                .doOnNext(this::dismissLoading)
                .compose(FriendRequestHelper.FriendRequestLifecycle.handleResult(this, person))
                .doOnSubscribe(this::showLoading);
    }

    private void dismissLoading(Integer integer) throws Exception {
        ProgressDialogFragment.Companion.hide(this);
    }

    private void showLoading(Disposable disposable) throws Exception {
        ProgressDialogFragment.Companion.show(this, "", false);
    }

    private static boolean isCheckedResult(Boolean aBoolean) throws Exception {
        return aBoolean;
    }

    private static void deleteContact(Person person) throws Exception {
        RecommendStore.delete(person.getUid());
    }

    private ObservableSource<SnsShareResult> addRecommendWithShare(RecommendContact item, SnsShareResult result) throws Exception {
        // The recommendation is removed from RecommendStore before the friend request is sent; the
        // request's Boolean is dropped so the original share result continues downstream.
        return Observable.just(Person.fromRecommend(item))
                .doOnNext(FriendsFragment::deleteContactRecord)
                .flatMap(this::addFriendRequest)
                .map(aBoolean -> passShareResult(result, aBoolean));
    }

    private static void deleteContactRecord(Person person) throws Exception {
        RecommendStore.delete(person.getUid());
    }

    private ObservableSource<Boolean> addFriendRequest(Person person) throws Exception {
        return FriendManager.addFriend(requireContext(), person, false, "contactList");
    }

    private static SnsShareResult passShareResult(SnsShareResult result, Boolean aBoolean) throws Exception {
        return result;
    }

    private String getRecommendReason(RecommendContact item) {
        // A recommendation whose source is "from_new_recommend" is tracked as
        // "Contacts.peopleKnow"; every other source is tracked as "Mutual Friends".
        return "from_new_recommend".equals(item.getSource()) ? "Contacts.peopleKnow" : "Mutual Friends";
    }

    private void onFriendClick(ServerFriend friend) {
        // With a right pane and isWideScreen() false, the selection fields are updated, the old
        // and new rows are redrawn, and the detail goes into the pane. In any other case
        // InfoActivity is started.
        if (hasRightView() && !isWideScreen()) {
            String oldFriendId = selectedFriendId;
            String oldFriendPhone = selectedFriendPhone;
            selectedFriendId = friend.getUid();
            selectedFriendPhone = friend.getPhone();
            refreshSelectedItems(oldFriendId, oldFriendPhone, selectedFriendId, selectedFriendPhone);
            showFriendDetail(friend);
        } else {
            InfoActivity.Companion.start(this, Person.fromFriend(friend)
                    .setTrackFrom(getAnalyticsName())
                    .setTrackReason("detail")
                    .setTrackEntry(getAnalyticsName())
                    .setTrackPage(getAnalyticsName()));
        }
    }

    private void showFriendDetail(ServerFriend friend) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        InfoFragment fragment = InfoFragment.Companion.newInstance(Person.fromFriend(friend).setTrackFrom(getAnalyticsName()));
        // commitAllowingStateLoss lets the replacement go through even if the fragment state has
        // already been saved.
        transaction.replace(R.id.right_view, fragment).commitAllowingStateLoss();
    }

    private boolean hasRightView() {
        return rightView != null;
    }

    private boolean isWideScreen() {
        return !PreferenceUtils.isSinglePane(requireContext());
    }

    private static Person passPerson(Boolean aBoolean, Person person) throws Exception {
        return person;
    }

    private void openFindContacts() {
        // Contacts are preloaded before FindContactsActivity starts.
        ContactManager.getInstance().preload(requireContext());
        Intent intent = new Intent(requireContext(), FindContactsActivity.class);
        startActivity(intent);
    }

    class FriendsAdapter extends TabMultiItemAdapter implements FastScrollRecyclerView.SectionedAdapter {

        FriendsAdapter(List<TabItem<ServerFriend>> data) {
            super(data);
            // Only friend rows (type 2) are registered here; other item types are handled by
            // TabMultiItemAdapter.
            addItemType(2, R.layout.item_friend);
        }

        @Override
        protected void convert(BaseViewHolder helper, TabItem<ServerFriend> tabItem) {
            if (tabItem.getItemType() == 2) {
                ServerFriend item = tabItem.getData();
                AvatarView avatarView = helper.getView(R.id.friend_avatar);
                avatarView.loadFriend(item);
                helper.setText(R.id.friend_name, item.getDisplayName())
                        .setGone(R.id.friend_mark, !item.isMarked())
                        .setGone(R.id.divider, !item.isMarked());
                if (!hasRightView()) {
                    return;
                }
                // A row is highlighted when isWideScreen() is false and it matches the selection
                // by uid or by non-empty phone. Other rows get their background cleared because
                // recycled views may still carry an earlier highlight.
                boolean selected = !isWideScreen() && (TextUtils.equals(item.getUid(), selectedFriendId) ||
                        (!TextUtils.isEmpty(selectedFriendPhone) && selectedFriendPhone.equals(item.getPhone())));
                if (selected) {
                    helper.itemView.setBackgroundColor(ThemeColors.getSelectedBackgroundColor(mContext));
                } else {
                    ViewCompat.setBackground(helper.itemView, null);
                }
            } else {
                super.convert(helper, tabItem);
            }
        }

        @Override
        public String getSectionName(int i) {
            // Positions before the friend data are counted as the header's child views plus
            // TabDataManager's extra count plus the empty view; for example 3 header children, 0
            // extra and no empty view map position 3 to data item 0. Positions outside the data
            // range return an empty section name.
            int headerAndEmptyCount = (getHeaderLayoutCount() == 0 ? 0 : getHeaderLayout().getChildCount() + tabItems.getExtraCount()) +
                    getEmptyViewCount();
            if (i >= headerAndEmptyCount && i < getData().size() + headerAndEmptyCount) {
                TabItem<ServerFriend> item = getItem(i - headerAndEmptyCount);
                //noinspection ConstantConditions
                return getSectionLetter(item.getData());
            }
            return "";
        }

        private String getSectionLetter(ServerFriend item) {
            // Takes the upper-cased first character of the sort key; null, empty or anything
            // outside A–Z (for example a digit) falls into "#".
            String captionLet = item.getSortKey();

            char firstChar = '#';
            if (captionLet != null && captionLet.length() > 0) {
                firstChar = Character.toUpperCase(captionLet.charAt(0));
                if (firstChar < 'A' || firstChar > 'Z') firstChar = '#';
            }
            return String.valueOf(firstChar);
        }
    }

    class RecommendAdapter extends BaseQuickAdapter<RecommendContact, BaseViewHolder> {
        /**
         * Background colours are cycled by colorIndex modulo 6; for example colorIndex 7 picks
         * index 1, the blue circle.
         */
        private final int[] iconIds = {
                R.drawable.shape_purple_circle_ripple,
                R.drawable.shape_blue_circle_ripple,
                R.drawable.shape_green_circle_ripple,
                R.drawable.shape_red_circle_ripple,
                R.drawable.shape_orange_circle_ripple,
                R.drawable.shape_yellow_circle_ripple
        };

        RecommendAdapter(List<RecommendContact> data) {
            super(R.layout.itemview_recommend_person, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendContact item) {
            bindRecommend(helper, item);
        }

        protected void bindRecommend(BaseViewHolder helper, RecommendContact item) {
            ViewCompat.setBackground(helper.getView(R.id.icon), ContextCompat.getDrawable(mContext, iconIds[item.getColorIndex() % iconIds.length]));
            ((AvatarView) helper.getView(R.id.avatar_view)).loadRecommend(item);
            helper.setText(R.id.name, item.getDisplayName())
                    .setGone(R.id.recommend_icon, !item.hasRecommendIcon())
                    .setImageDrawable(R.id.action_button, ContextCompat.getDrawable(mContext, item.isRegistered() ? R.drawable.ic_tab_add_icon : R.drawable.invite))
                    .addOnClickListener(R.id.action_button);
            // The sub text shows a "new" label, or for fewer than two mutual friends the formatted
            // address, or otherwise the mutual-friend count. For the address case in RTL, phone
            // addresses are forced left-to-right while other types follow their first strong
            // character, and the method returns before the general RTL setting below.
            if ("from_new_recommend".equals(item.getSource())) {
                helper.setText(R.id.sub_text1, R.string.friend_item_new);
            } else if (item.getMutualCount() < 2) {
                helper.setText(R.id.sub_text1, PhoneUtils.formatUri(item.getUri()));
                if (DeviceUtils.isRtl()) {
                    String phoneType = PhoneUtils.getUriType(item.getUri());
                    if ("phone".equals(phoneType)) {
                        helper.getView(R.id.sub_text1).setTextDirection(View.TEXT_DIRECTION_LTR);
                    } else {
                        helper.getView(R.id.sub_text1).setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
                    }
                }
                return;
            } else {
                helper.setText(R.id.sub_text1, getString(R.string.friend_recommend_count, String.valueOf(item.getMutualCount())));
            }
            if (DeviceUtils.isRtl()) {
                helper.getView(R.id.sub_text1).setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
            }
        }
    }

}
