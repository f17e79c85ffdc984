/*
 * Builds the friends tab as one RecyclerView fed by a ConcatAdapter. The adapters, in row order,
 * are a header/ad adapter, a family-group adapter when group support is on, and a friends adapter.
 * The family and friends adapters are backed by live Realm query results. Their change listeners
 * keep the footer total, the empty view and its height, the section header visibility and the "New
 * friends" unread badge current. Setup runs in onCreateView and then onViewCreatedSupport, and
 * onDestroyView undoes it in reverse. Row taps and long presses are routed by adapter type to a
 * profile screen, a group screen or the family-creation flow.
 */
package com.zenrimex.cyvabex.ui.tab.friend;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.db.FriendRequestHelpers;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.event.JTTabBadgeNumberEvent;
import com.zenrimex.cyvabex.events.NewIMTrackerKt;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmAdapterListener;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsSupportFragment;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;
import com.zenrimex.cyvabex.ui.group.GroupListSupportFragment;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.FeatureUtilsKt;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTConcatBaseQuickAdapter;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.JTNoScrollNestedScrollView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import com.cyvabex.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class TabFriendsSupportFragment extends TabSupportFragment<ServerFriend> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page name passed as the "from page" argument to every tracking call here. It is saved in
     * onSaveInstanceState and read back in onCreate, so it survives fragment recreation.
     */
    public String imTrackFromPage;

    public void setImTrackFromPage(String from) {
        imTrackFromPage = from;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.Friends);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_support_tab_friends;
    }

    @Override
    public int getTab() {
        return MainSupportActivity.TAB_FRIENDS;
    }

    @Override
    public String getTrackFrom() {
        return "friends";
    }

    @Override
    public int getAdBackEventType() {
        return 16;
    }

    @Override
    public int getAdCloseEventType() {
        return 0;
    }

    @Override
    public int getAdReplacedEventType() {
        return 17;
    }

    @Override
    public int getAdShowEventType() {
        return 15;
    }

    @Override
    public String getClassName() {
        return "TabFriendsSupportFragment";
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    /**
     * These two text views are filled in by createFriendsHeaderView and createFamilyHeaderView and
     * shown or hidden together by checkCanCreateFamily. The family one stays null when group
     * support is off, and both callers of checkCanCreateFamily only run when group support is on.
     */
    public TextView friendsHeaderTextView;
    public TextView familyHeaderTextView;

    public FastScrollRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public FriendsAdapter friendsAdapter;
    public FamilyAdapter familyAdapter;
    public ConcatAdapter tabAdapter;

    /**
     * Stays null when FeatureUtilsKt.isSupportGroup() is false, which is why unregisterRealm
     * null-checks it but not serverFriends.
     */
    public RealmResults<ServerGroup> familyGroups;
    public RealmResults<ServerFriend> serverFriends;
    public RealmResults unReadFriendRequestList;

    /**
     * Non-null exactly while a footer is attached to friendsAdapter. updateFooterView keeps this
     * pairing so the footer is never added twice, and releaseView clears it.
     */
    @Nullable
    public View footerView;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putString("key_im_track_from_page", imTrackFromPage);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imTrackFromPage = savedInstanceState.getString("key_im_track_from_page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // recyclerView and refreshLayout must be set here because initFriendList, called from
        // onViewCreatedSupport, attaches the adapters to recyclerView.
        View retView = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = retView.findViewById(R.id.recycler_view);
        refreshLayout = retView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor));
        refreshLayout.setOnRefreshListener(this);
        return retView;
    }

    @Override
    public void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initFriendList must run before registerRealm is paired with unregisterRealm, because
        // unregisterRealm dereferences serverFriends and unReadFriendRequestList without null
        // checks.
        super.onViewCreatedSupport(view, savedInstanceState);
        initFriendList();
        registerRealm();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Teardown reverses setup: stop EventBus delivery, drop Realm listeners so no callback
        // touches views, then detach the adapter and pending layout work.
        EventBus.getDefault().unregister(this);
        unregisterRealm();
        releaseView();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Rows are routed by which sub-adapter owns them. Header/ad rows are only tracked and open
        // nothing. For family rows, a Realm object that is no longer valid, for example deleted,
        // is ignored.
        if (adapter instanceof TabMultiItemAdapter) {
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "ad");
        } else if (adapter instanceof FamilyAdapter) {
            ServerGroup data = ((FamilyAdapter) adapter).getItem(position);
            if (data != null && !data.isValid()) return;
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "family");
            // A null item is the "create a family" row
            if (data == null) {
                createFamilyGroup();
            } else {
                handleRecyclerViewItemClick(data);
            }
        } else {
            // Any adapter not matched above is assumed to be friendsAdapter; the cast fails for
            // any other type.
            ServerFriend serverFriend = (ServerFriend) ((FriendsAdapter) adapter).getItem(position);
            if (serverFriend == null || !serverFriend.isValid()) return;
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "tap");
            handleRecyclerViewItemClick(serverFriend);
        }
    }

    /**
     * A long press does the same as a tap, but friend rows are tracked as "longPress". It returns
     * false, leaving the event unconsumed, when the item is invalid. adAdapter gets no long-click
     * listener, so it never reaches here.
     */
    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (adapter instanceof FamilyAdapter) {
            ServerGroup data = ((FamilyAdapter) adapter).getItem(position);
            if (data != null && !data.isValid()) return false;
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "family");
            if (data == null) {
                createFamilyGroup();
            } else {
                handleRecyclerViewItemClick(data);
            }
        } else {
            ServerFriend serverFriend = (ServerFriend) ((FriendsAdapter) adapter).getItem(position);
            if (serverFriend == null || !serverFriend.isValid()) return false;
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "longPress");
            handleRecyclerViewItemClick(serverFriend);
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // A single emission runs through connectTransformer and then ServerFriendManager.refresh.
        // Errors are turned into an empty completion so doFinally always stops the spinner, and
        // the chain is cut at DESTROY_VIEW so it never touches a released view.
        Observable.just(0L)
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(ServerFriendManager::refresh)
                .onErrorResumeNext(Observable.empty())
                .doFinally(() -> refreshLayout.setRefreshing(false))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Adds, removes or updates the total footer to match the friend count. For example, a count of
     * 9 creates and adds the footer and shows 9. If the count later drops to 8, the footer is
     * removed and footerView is nulled, so a later rise re-creates it.
     */
    public final void updateFooterView(int count) {
        // The total count footer is only shown for more than 8 friends
        boolean showFooter = count > 8;
        if (showFooter && footerView == null) {
            footerView = createFooterView();
            friendsAdapter.addFooterView(footerView);
        } else if (!showFooter && footerView != null) {
            friendsAdapter.removeFooterView(footerView);
            footerView = null;
        }
        if (footerView != null) {
            TextView tvTotal = footerView.findViewById(R.id.tvTotal);
            tvTotal.setText(getString(R.string.friends_total_description, String.valueOf(count)));
        }
    }

    /**
     * Keeps a live query of unread friend requests. Every change pushes its size to the "New
     * friends" tab badge through refreshNewFriendsTabView.
     */
    public final void registerRealm() {
        unReadFriendRequestList = FriendRequestHelpers.getUnReadList(realm, true);
        unReadFriendRequestList.addChangeListener(elements -> refreshNewFriendsTabView((RealmResults) elements));
    }

    /**
     * Removes the observer and any queued height check before detaching the adapter, so no posted
     * runnable or data callback reaches the old view. Nulling footerView lets the next view start
     * without a footer.
     */
    public final void releaseView() {
        adAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        recyclerView.removeCallbacks(checkEmptyViewHeightRunnable);
        recyclerView.setAdapter(null);
        footerView = null;
    }

    public final void unregisterRealm() {
        if (familyGroups != null) familyGroups.removeAllChangeListeners();
        serverFriends.removeAllChangeListeners();
        unReadFriendRequestList.removeAllChangeListeners();
    }

    /**
     * Builds the concatenated adapter. The order items are added to the list is the order rows
     * appear: header/ad rows, then families, then friends. The kids channel gets no header tabs,
     * so refreshNewFriendsTabView bails out there.
     */
    public final void initFriendList() {
        List<RecyclerView.Adapter> adapters = new ArrayList<>();
        adAdapter = new TabMultiItemAdapter(null);
        adAdapter.setOnItemClickListener(this);
        if (!ChannelHelper.isKids()) {
            adAdapter.addHeaderView(createHeaderTabs());
        }
        adAdapter.registerAdapterDataObserver(adapterDataObserver);
        adapters.add(adAdapter);

        if (FeatureUtilsKt.isSupportGroup()) {
            // Family rows come from an async Realm query. The adapter starts with the current
            // canCreateFamily value so the create row can show before the first change callback.
            familyGroups = ServerGroupHelpers.getAllFamilyGroupAsync(realm);
            familyAdapter = new FamilyAdapter(familyGroups, JTFamilyPremiumManager.canCreateFamily(realm));
            familyAdapter.addHeaderView(createFamilyHeaderView());
            familyAdapter.setOnItemClickListener(this);
            familyAdapter.setOnItemLongClickListener(this);
            RealmAdapterListener familyListener = new RealmAdapterListener(familyAdapter, 1) {
                @Override
                public void onDataChanged(RealmResults<?> data) {
                    // Every change to the family results re-evaluates the create row and header
                    // visibility, since an empty family list can hide both headers.
                    checkCanCreateFamily();
                }
            };
            ((RealmResults) familyGroups).addChangeListener(familyListener);
            adapters.add(familyAdapter);
        }

        serverFriends = ServerFriendManager.getFriendListAsync(realm);
        friendsAdapter = new FriendsAdapter(serverFriends);
        friendsAdapter.addHeaderView(createFriendsHeaderView());
        friendsAdapter.setOnItemClickListener(this);
        friendsAdapter.setOnItemLongClickListener(this);
        RealmAdapterListener friendsListener = new RealmAdapterListener(friendsAdapter, 1) {
            @Override
            public void onDataCountChanged(int count, boolean toggle) {
                // Each count change updates the tracked user property and the footer. Reaching
                // zero also installs the empty view.
                Tracker.setUserProperties("friendsCount", String.valueOf(count));
                updateFooterView(count);
                if (count == 0) {
                    View emptyView = friendsAdapter.getEmptyView();
                    // The empty view is created only once per adapter. Later zero counts reuse it
                    // and do not schedule another height check here.
                    if (emptyView == null) {
                        emptyView = createEmptyView();
                        friendsAdapter.setEmptyView(emptyView);
                        // Removing before posting leaves at most one pending height check in the
                        // queue.
                        recyclerView.removeCallbacks(checkEmptyViewHeightRunnable);
                        recyclerView.post(checkEmptyViewHeightRunnable);
                    }
                }
            }
        };
        ((RealmResults) serverFriends).addChangeListener(friendsListener);
        adapters.add(friendsAdapter);

        tabAdapter = new ConcatAdapter(adapters.toArray(new RecyclerView.Adapter[]{}));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(tabAdapter);

        // The fast-scroll popup uses the theme color, and the scrollbar track is made invisible.
        recyclerView.setPopupBgColor(ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor));
        recyclerView.setTrackColor(Color.TRANSPARENT);
    }

    public final Runnable checkEmptyViewHeightRunnable = new Runnable() {
        @Override
        public void run() {
            // doOnLayout waits until recyclerView has been laid out, so getHeight and the empty
            // view's getTop are measured values and not zero from an unlaid view.
            ViewKt.doOnLayout(recyclerView, view -> {
                checkEmptyViewHeight(friendsAdapter.getEmptyView(), recyclerView);
                return null;
            });
        }
    };

    /**
     * Sizes the friends' empty view to the list height left below the rows above it, so the list
     * does not scroll past the empty view. Nothing is done while the view is not in the list.
     */
    public final void checkEmptyViewHeight(@Nullable View emptyView, @NonNull FastScrollRecyclerView recyclerView) {
        if (emptyView == null || emptyView.getParent() != recyclerView) return;
        // Takes the recycler height minus bottom padding minus the empty view's top. For example,
        // 1600 - 100 - 500 gives a height of 1000. Returning when the height is unchanged avoids a
        // needless relayout on every check, and a non-positive result leaves the params alone.
        int height = recyclerView.getHeight() - recyclerView.getPaddingBottom() - emptyView.getTop();
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        if (height <= 0 || params.height == height) return;
        params.height = height;
        emptyView.setLayoutParams(params);
    }

    /**
     * Watches adAdapter, whose rows sit above the empty view. When that data changes, the empty
     * view's top may move, so its height is re-checked. Only onChanged is overridden, so
     * range-only notifications do not trigger a check.
     */
    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            recyclerView.removeCallbacks(checkEmptyViewHeightRunnable);
            recyclerView.post(checkEmptyViewHeightRunnable);
        }
    };

    /**
     * Does nothing when the header tabs were never added (kids channel) or the badge already shows
     * this count. This keeps the badge event from being posted repeatedly for the same value.
     */
    public final void refreshNewFriendsTabView(@NonNull RealmResults elements) {
        if (adAdapter.getHeaderLayoutCount() == 0) return;
        TabLayout tvNewFriends = adAdapter.getHeaderLayout().findViewById(R.id.tab_new_friends);
        if (tvNewFriends == null) return;
        int count = elements.size();
        if (TextUtils.equals(tvNewFriends.getUnreadText(), String.valueOf(count))) return;
        tvNewFriends.setUnreadCount(count);
        // Also broadcasts the count on JTRxBus so views outside this fragment can update their
        // badge.
        JTRxBus.INSTANCE.post(new JTTabBadgeNumberEvent(3, count));
    }

    public final View createEmptyView() {
        // The empty layout's own scroll container has scrolling turned off, so scrolling is left
        // to the surrounding RecyclerView.
        View emptyView = View.inflate(requireContext(), R.layout.layout_friends_empty, null);
        JTNoScrollNestedScrollView scrollView = emptyView.findViewById(R.id.jt_tab_empty_container);
        scrollView.setScrollEnabled(false);
        TextView btnFindFriend = emptyView.findViewById(R.id.btn_find_friends);
        // The "find friends" button is tracked as "addFriends.backgroundView" and then goes
        // through the parental-control check in jump2AddFriends.
        btnFindFriend.setOnClickListener(v -> {
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "addFriends.backgroundView");
            jump2AddFriends();
        });
        TintUtils.drawFillRoundView(btnFindFriend, ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor));
        return emptyView;
    }

    public final View createHeaderTabs() {
        View headerTabs = View.inflate(requireContext(), R.layout.layout_friends_header_tabs, null);
        // All three tab icons are 28dp squares, converted to pixels for the current density.
        int iconSize = ExtendContextKt.dp2px(requireContext(), 28);
        TabLayout tvNewFriends = headerTabs.findViewById(R.id.tab_new_friends);
        tvNewFriends.setIconSize(iconSize, iconSize);
        tvNewFriends.setIconResId(R.drawable.ic_friends_friend);
        tvNewFriends.setText(R.string.New_friends);
        tvNewFriends.setOnClickListener(v -> {
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "newFriends");
            jump2NewFriends();
        });

        TabLayout tvContact = headerTabs.findViewById(R.id.tab_contacts);
        tvContact.setIconSize(iconSize, iconSize);
        tvContact.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_friends_contact));
        tvContact.setText(R.string.Contacts);
        tvContact.showUnread(false);
        // Contacts clicks go through throttleClicks instead of a plain listener. The subscription
        // is cut at DESTROY_VIEW so the old header view is not kept alive.
        JTRxView.Companion.throttleClicks(tvContact)
                .doOnNext(next -> {
                    NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "contacts");
                    onOpenFindContacts();
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        TabLayout tvGroups = headerTabs.findViewById(R.id.tab_groups);
        // The groups tab is configured only when group support is on and is removed from layout
        // otherwise.
        if (FeatureUtilsKt.isSupportGroup()) {
            tvGroups.setIconSize(iconSize, iconSize);
            tvGroups.setIconResId(ExtendContextKt.getAttrResId(requireContext(), R.attr.JTGroupIcon28));
            tvGroups.setText(R.string.title_group);
            // The groups badge starts at 0; nothing in this fragment updates it afterwards.
            tvGroups.setUnreadCount(0);
            tvGroups.setOnClickListener((v) -> {
                NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "groups");
                jump2GroupList();
            });
        } else {
            tvGroups.setVisibility(View.GONE);
        }

        return headerTabs;
    }

    public final View createFooterView() {
        return View.inflate(requireContext(), R.layout.row_item_tab_friends_total, null);
    }

    public final View createFriendsHeaderView() {
        // Both section headers use the same layout and keep a reference to their text view, so
        // checkCanCreateFamily can toggle them later.
        View headerView = View.inflate(requireContext(), R.layout.row_item_tab_friends_section_header, null);
        friendsHeaderTextView = headerView.findViewById(R.id.tvContent);
        friendsHeaderTextView.setText(R.string.Friends);
        return headerView;
    }

    public final View createFamilyHeaderView() {
        View headerView = View.inflate(requireContext(), R.layout.row_item_tab_friends_section_header, null);
        familyHeaderTextView = headerView.findViewById(R.id.tvContent);
        familyHeaderTextView.setText(R.string.Family);
        return headerView;
    }

    /**
     * Pushes the current canCreateFamily value to the adapter, which only refreshes when it
     * changes. It then shows both section headers if a family can be created or at least one
     * exists. For example, when none can be created and familyGroups is empty, both headers become
     * GONE.
     */
    public final void checkCanCreateFamily() {
        boolean canCreateFamily = JTFamilyPremiumManager.canCreateFamily(realm);
        familyAdapter.setCanCreateFamily(canCreateFamily);
        // Section headers are hidden when there is no family and none can be created
        int visibility = canCreateFamily || !familyGroups.isEmpty() ? View.VISIBLE : View.GONE;
        // Visibility is only written on an actual change, avoiding extra layout passes on frequent
        // Realm callbacks.
        if (friendsHeaderTextView.getVisibility() != visibility) {
            friendsHeaderTextView.setVisibility(visibility);
        }
        if (familyHeaderTextView.getVisibility() != visibility) {
            familyHeaderTextView.setVisibility(visibility);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(JTProfileManager.ProfileChangedEvent event) {
        // Only a change to the "myFamilyDue" property can change whether a family can be created.
        // Delivery on the main thread is needed because checkCanCreateFamily touches views.
        if (event.mChangedProperties.has("myFamilyDue") && FeatureUtilsKt.isSupportGroup()) {
            checkCanCreateFamily();
        }
    }

    /**
     * A family VIP user goes straight to creation. Kids users see an OK-only notice and the flow
     * stops. Other users are offered a renewal, and the flow continues only if they confirm and
     * the purchase result is -1. The filter drops every false. A progress dialog covers group
     * creation, then a toast is shown and the new group screen opens. Errors end the chain
     * silently.
     */
    public final void createFamilyGroup() {
        Observable.just(JTFamilyPremiumManager.isFamilyVip())
                .flatMap(vip -> {
                    if (vip) {
                        return Observable.just(true);
                    }
                    if (ChannelHelper.isKids()) {
                        return new RxBasicConfirmDialog.Builder(this)
                                .setMessage(getString(R.string.Premium_Family_expire_organizer_description))
                                .setPositiveButtonText(getString(R.string.OK))
                                .build()
                                .request()
                                .map(result -> false);
                    } else {
                        return new RxBasicConfirmDialog.Builder(this)
                                .setMessage(getString(R.string.Premium_Family_expire_organizer_description))
                                .setPositiveButtonText(getString(R.string.renew_now))
                                .setNegativeButtonText(getString(R.string.Cancel))
                                .build()
                                .request()
                                .flatMap(result -> {
                                    if (result) {
                                        // The purchase source is built from "family" and
                                        // "friends"; the remaining flags are passed through as
                                        // given.
                                        return new JTRxVipPurchase(this).launchPurchaseFlow(PurchaseTracker.formatFrom("family", "friends"), false, "family", true, false, true, true, false, false)
                                                .map(purchaseResult -> purchaseResult.getResult() == -1);
                                    }
                                    return Observable.just(false);
                                });
                    }
                })
                .filter(result -> result)
                .flatMap(result -> MtcGroupManager.createNewGroup(requireContext(), getString(R.string.family_group_name), "family", null)
                        .doOnSubscribe(disposable -> ProgressDialogFragment.Companion.show(this))
                        .doFinally(() -> ProgressDialogFragment.Companion.hide(this))
                )
                .doOnNext(group -> ToastUtils.success(getContext(), R.string.Family_created))
                .doOnNext(this::handleRecyclerViewItemClick)
                .map(r -> true)
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * Opens the screen in the home fragment's secondary container. The activity must be a
     * MainSupportActivity or the cast throws, and the same holds for the next three navigation
     * methods.
     */
    public final void jump2NewFriends() {
        ((MainSupportActivity) requireActivity()).getHomeFragment().secondaryStart(new NewFriendsSupportFragment());
    }

    /**
     * Opens the contacts search screen in the same secondary container.
     */
    public final void onOpenFindContacts() {
        ((MainSupportActivity) requireActivity()).getHomeFragment().secondaryStart(new FindContactsSupportFragment());
    }

    /**
     * Opens the group list in the same secondary container.
     */
    public final void jump2GroupList() {
        ((MainSupportActivity) requireActivity()).getHomeFragment().secondaryStart(new GroupListSupportFragment());
    }

    public final void jump2AddFriends() {
        // Add Friends opens only if requestParentalControl emits. If it completes without
        // emitting, nothing happens.
        ProHelper.getInstance().requestParentalControl(this)
                .doOnNext(next -> ((MainSupportActivity) requireActivity()).getHomeFragment().secondaryStart(AddFriendsSupportFragment.Companion.getNewAddFriendsSupportFragment("friendsAddFriends")))
                .subscribe();
    }

    public final void handleRecyclerViewItemClick(@NonNull ServerFriend serverFriend) {
        // Both the from-page and previous-page values of the profile are set to this tab's track
        // name, "friends".
        InfoActivity.Companion.launchUser(this, Person.create(serverFriend)
                .putUserInfoFromPage(getTrackFrom())
                .putUserInfoPreviousPage(getTrackFrom())
        );
    }

    public final void handleRecyclerViewItemClick(@NonNull ServerGroup serverGroup) {
        // A family group row opens the group info screen instead of a user profile.
        GroupInfoActivity.Companion.launch(this, Person.create(serverGroup));
    }

    /**
     * Friend rows for the friends section. As a SectionedAdapter it supplies the letter shown in
     * the fast-scroll popup.
     */
    public static class FriendsAdapter extends JTConcatBaseQuickAdapter implements FastScrollRecyclerView.SectionedAdapter {
        public FriendsAdapter(@Nullable List<ServerFriend> data) {
            super(R.layout.row_item_tab_friends, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            convert(helper, (ServerFriend) item);
        }

        /**
         * The avatar and name view are bound to the friend object itself. The secondary text and
         * the top control have their visibility driven by whether Mtc_UserIsValidUid accepts the
         * friend's uid.
         */
        public void convert(@NonNull BaseViewHolder helper, @NonNull ServerFriend item) {
            AvatarView avatarView = helper.getView(R.id.avatar);
            avatarView.bindFriend(item);
            JTNameTextView tvPrimary = helper.getView(R.id.text_primary);
            tvPrimary.setText(item.getDisplayName());
            tvPrimary.setStatusObject(item);
            // The secondary text and the top control are hidden when isCyvaBex() is false.
            helper.setGone(R.id.text_secondary, !MtcExtUtils.Mtc_UserIsValidUid(item.getUid()))
                    .setGone(R.id.primaryTopControl, !MtcExtUtils.Mtc_UserIsValidUid(item.getUid()));
        }

        @NonNull
        @Override
        public String getSectionName(int position) {
            // Converts the adapter position into a data index by subtracting the header's child
            // count and the empty-view count. For example, with a one-child header and no empty
            // view, position 3 maps to item 2. A miss gives an empty section name.
            ServerFriend serverFriend = (ServerFriend) getItem(position - (getHeaderLayoutCount() == 0 ? 0 : getHeaderLayout().getChildCount()) - getEmptyViewCount());
            if (serverFriend != null) {
                return serverFriend2SectionName(serverFriend);
            }
            return "";
        }

        @NonNull
        public final String serverFriend2SectionName(@NonNull ServerFriend serverFriend) {
            char name = '#';
            String sortKey = serverFriend.getSortKey();
            if (sortKey != null && sortKey.length() > 0) {
                char c = Character.toUpperCase(sortKey.charAt(0));
                if (c >= 'A' && c <= 'Z') {
                    name = c;
                }
            }
            return String.valueOf(name);
        }
    }

    public static class FamilyAdapter extends JTConcatBaseQuickAdapter implements FastScrollRecyclerView.SectionedAdapter {
        /**
         * When true, the adapter shows one extra leading row for creating a family. getItemCount
         * and getItem both shift by this row.
         */
        public boolean canCreateFamily;

        public FamilyAdapter(@Nullable List<ServerGroup> data, boolean canCreateFamily) {
            super(R.layout.row_item_tab_friends, data);
            this.canCreateFamily = canCreateFamily;
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            convert(helper, (ServerGroup) item);
        }

        public void setCanCreateFamily(boolean canCreateFamily) {
            // Skipping unchanged values avoids a full rebind on every Realm or profile callback.
            if (this.canCreateFamily == canCreateFamily) return;
            this.canCreateFamily = canCreateFamily;
            notifyDataSetChanged();
        }

        // An extra leading row is added for "create a family" when allowed
        @Override
        public int getItemCount() {
            return super.getItemCount() + (canCreateFamily ? 1 : 0);
        }

        @Nullable
        @Override
        public ServerGroup getItem(int position) {
            // With the flag on, position 0 maps to index -1 and the base getItem returns null for
            // it. That null is what convert and onItemClick treat as the create row. Later
            // positions map to data index position - 1.
            return (ServerGroup) super.getItem(position - (canCreateFamily ? 1 : 0));
        }

        @Override
        public int getItemViewType(int position) {
            int result = super.getItemViewType(position);
            // The extra row would otherwise be reported with the 546 view type; use the default type instead
            if (result == 546) {
                return super.getDefItemViewType(position);
            }
            return result;
        }

        /**
         * A null item is drawn as the create row, with a fixed family avatar and label. Real
         * groups show their own avatar and name. Every family row passes the same fixed flag to
         * setGone for the secondary text and top control.
         */
        public void convert(@NonNull BaseViewHolder helper, @Nullable ServerGroup item) {
            AvatarView avatarView = helper.getView(R.id.avatar);
            if (item == null) {
                avatarView.setResAvatar(R.drawable.ic_family_avatar_1, "createFamilyUniqueId");
                helper.setText(R.id.text_primary, R.string.Create_a_family)
                        .setGone(R.id.text_secondary, false)
                        .setGone(R.id.primaryTopControl, false);
                return;
            }
            avatarView.bindGroup(item);
            helper.setText(R.id.text_primary, item.getName())
                    .setGone(R.id.text_secondary, false)
                    .setGone(R.id.primaryTopControl, false);
        }

        @NonNull
        @Override
        public String getSectionName(int position) {
            // The header and empty-view offset is subtracted before getItem, which also subtracts
            // the create row. The create row yields null and therefore an empty section name.
            ServerGroup serverGroup = getItem(position - (getHeaderLayoutCount() == 0 ? 0 : getHeaderLayout().getChildCount()) - getEmptyViewCount());
            if (serverGroup != null) {
                return serverFriend2SectionName(serverGroup);
            }
            return "";
        }

        @NonNull
        public final String serverFriend2SectionName(@NonNull ServerGroup serverGroup) {
            char name = '#';
            String sortKey = serverGroup.getSortKey();
            if (sortKey != null && sortKey.length() > 0) {
                char c = Character.toUpperCase(sortKey.charAt(0));
                if (c >= 'A' && c <= 'Z') {
                    name = c;
                }
            }
            return String.valueOf(name);
        }
    }
}
