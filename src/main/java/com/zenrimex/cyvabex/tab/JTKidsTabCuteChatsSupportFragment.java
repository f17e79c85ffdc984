/*
 * Shows the chats tab in its cute style: a grid of conversations read live from Realm, topped by a
 * header row of entrances and, when every listed conversation is an official account, a footer
 * that offers to add friends. onViewCreatedSupport wires the top-bar buttons and calls
 * updateRecyclerView, which on a new view builds the adapter, the header and their Realm queries;
 * it then starts an async query of unread, unmuted conversations. Realm change listeners keep the
 * header items, the moments badge and the tab badge total in step, while the shared
 * TalkieDelegate's LiveData drives the talkie and TalkiePods icons. onDestroyView detaches all six
 * Realm results and both adapters, so those fields must already be set when it runs. The static
 * handle* methods forward to private handlers and rethrow checked exceptions unwrapped.
 */
package com.zenrimex.cyvabex.tab;

import java.util.Collections;

import io.realm.OrderedRealmCollectionChangeListener;

import io.realm.OrderedCollectionChangeSet;

import com.jakewharton.rxbinding2.view.RxView;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.settings.TestServerConfig;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.AccountIds;
import unnamed.FragmentResult;
import unnamed.AppFeatureFlags;
import me.yokeyword.fragmentation.ISupportFragment;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.calllog.CallConversation;
import com.cyvabex.ui.JTCallDelegate;
import unnamed.CardStyleUtil;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import unnamed.ContactGuard;
import com.zenrimex.cyvabex.calllog.Conversation;
import unnamed.DensityUtils;
import unnamed.DisplayMetricsHelper;
import unnamed.EventBusProvider;
import unnamed.FamilyJoinChecker;
import unnamed.FragmentChangeCallback;
import unnamed.FragmentConsumer;
import unnamed.FriendFactory;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import io.realm.RealmChangeListener;
import unnamed.HeaderAdapter;
import unnamed.HeaderEntrance;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import androidx.core.graphics.Insets;
import unnamed.KidsBooksEntry;
import unnamed.KidsTabClickListener;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment;
import unnamed.LocationFeatureSupport;
import unnamed.LocationPermissionFlow;
import unnamed.Logger;
import unnamed.MomentEvent;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import io.realm.RealmResults;
import java.util.Iterator;
import com.zenrimex.cyvabex.realm.RealmHelper;
import java.util.Iterator;
import unnamed.ShareLinkUtil;
import unnamed.SlsLogUtil;
import io.realm.Sort;
import com.zenrimex.cyvabex.event.JTTabBadgeNumberEvent;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import unnamed.TalkiePodsLauncher;
import unnamed.TalkiePodsStatus;
import unnamed.TalkiePodsUtil;
import com.zenrimex.cyvabex.utils.ToastUtils;
import androidx.databinding.DataBindingUtil;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import kotlin.Unit;
import unnamed.WebviewLauncher;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableFilter;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class JTKidsTabCuteChatsSupportFragment extends TabSupportFragment {

    /**
     * Created once per fragment instance, so the same listener object is attached to each new
     * unReadConversationList when the view is recreated, and removed again in onDestroyView.
     */
    private final OrderedRealmCollectionChangeListener unReadConversationListener = new FragmentChangeCallback(this, 6);
    /** The talkie's state the tab's talkie and TalkiePods icons follow. */
    private final unnamed.TalkieDelegate delegate = unnamed.TalkieDelegate.INSTANCE;

    /**
     * Created in createHeaderView; updateFamilyEntrances replaces its items and updateHeaderSize
     * sets its itemWidth, so it must exist before either of them runs.
     */
    private HeaderAdapter headerAdapter;
    /**
     * The "moments" entry of headerEntrances, found by its key; updateMomentEntrance changes its
     * badge and dot in place rather than building a new entry.
     */
    private HeaderEntrance momentEntrance;
    /**
     * The full entrance set in its base order, from which updateFamilyEntrances derives the shown
     * list. initHeaderEntrancesData only appends to it, so onDestroyView clears it to keep a
     * recreated view from listing each entrance twice.
     */
    private final List<HeaderEntrance> headerEntrances = new ArrayList<>();
    /**
     * Null until the first updateRecyclerView and null again after onDestroyView;
     * updateRecyclerView reads null as the signal to build a fresh adapter, header and set of
     * queries.
     */
    private JTKidsTabCuteChatsAdapter listAdapter;
    /**
     * Every non-hidden conversation in list order; backs listAdapter and is searched by
     * getTalkiePerson.
     */
    private RealmResults conversations;
    /**
     * Unread new posts; whether it is empty decides the dot on the moments entrance.
     */
    private RealmResults newPostMomentLogList;
    /**
     * Unread interactions; its size is both the moments badge and friendInteractMomentCount.
     */
    private RealmResults interactMomentLogList;
    /**
     * Its emptiness decides whether the parent-account entrance moves to the front.
     */
    private RealmResults parentFriendList;
    /**
     * Its emptiness decides whether the family entrance is hidden.
     */
    private RealmResults familyGroups;
    private TextView tvTitleState;
    private RecyclerView recyclerView;
    private AppCompatImageView ivTalkie;
    /**
     * Async query of unread, unmuted conversations whose listener produces
     * unReadConversationCount.
     */
    private RealmResults unReadConversationList;
    /**
     * Last total computed in onUnreadConversationsChanged; cached so the tab badge event is posted
     * only when the value changes.
     */
    private int unReadConversationCount;
    /**
     * Last size of interactMomentLogList, cached for the same reason as unReadConversationCount.
     */
    private int friendInteractMomentCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_support_kids_tab_cute_chats;
    }

    @Override
    public String getClassName() {
        return "JTKidsTabCuteChatsSupportFragment";
    }

    @Override
    public int getTab() {
        return R.id.main_navigation_chats;
    }

    @Override
    public boolean needShowMessageRefreshText() {
        return true;
    }

    @Override
    public boolean needShowConnectText() {
        return true;
    }

    @Override
    public void updateTitleStateText(String state) {
        // Valid only after onCreateView has bound tvTitleState.
        tvTitleState.setText(state);
    }

    @Override
    public int getAdBackEventType() {
        return 0;
    }

    @Override
    public int getAdReplacedEventType() {
        return 0;
    }

    @Override
    public int getAdCloseEventType() {
        return 0;
    }

    @Override
    public int getAdShowEventType() {
        return 0;
    }


    @Override
    public String getTrackFrom() {
        return "cute";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With an adapter already in place, updateRecyclerView only reapplies span count,
        // paddings, item padding and header size, all read from resources that may differ under
        // the new configuration.
        updateRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        tvTitleState = root.findViewById(R.id.tvTitleState);
        ivTalkie = root.findViewById(R.id.iv_talkie);
        recyclerView = root.findViewById(R.id.recycler_view);
        // Without an item animator, the frequent notifyDataSetChanged calls from Realm listeners
        // redraw the grid without animations.
        recyclerView.setItemAnimator(null);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Realm listeners are detached first, so no change callback can reach an adapter that is
        // about to be released.
        newPostMomentLogList.removeAllChangeListeners();
        interactMomentLogList.removeAllChangeListeners();
        parentFriendList.removeAllChangeListeners();
        familyGroups.removeAllChangeListeners();
        unReadConversationList.removeAllChangeListeners();
        conversations.removeAllChangeListeners();
        // Both recycler views drop their adapters; the header list is reached through the header
        // layout that listAdapter holds, so that lookup has to happen before listAdapter is
        // cleared.
        recyclerView.setAdapter(null);
        LinearLayout headerLayout = listAdapter.getHeaderLayout();
        RecyclerView headerRecyclerView = headerLayout.findViewById(R.id.llContainer);
        headerRecyclerView.setAdapter(null);
        // A null listAdapter makes the next updateRecyclerView rebuild the adapter, the header and
        // their queries for the new view.
        listAdapter = null;
        headerAdapter = null;
        headerEntrances.clear();
        momentEntrance = null;
        super.onDestroyView();
    }

    @Override
    public void openNewChat(int type) {
        // The requested type is ignored; this tab always opens a new chat with type 3.
        super.openNewChat(3);
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);
        // Only the system-bar insets are applied; returning insets unchanged lets child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            handleApplyInsets(this, v, insets.getInsets(WindowInsetsCompat.Type.systemBars()));
            return insets;
        });
        setBackground();
        // Each click on the talkie icon is mapped to that view and handed to a FragmentConsumer
        // built with code 3; bindUntilEvent ends the stream at DESTROY_VIEW. The more and pods
        // buttons below follow the same pattern with their own codes.
        new ObservableDoOnEach(RxView.clicks(ivTalkie).map(o -> (Object) ivTalkie), new FragmentConsumer(this, 3),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        View more = view.findViewById(R.id.iv_more);
        new ObservableDoOnEach(RxView.clicks(more).map(o -> (Object) more), new FragmentConsumer(this, 4),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        View pods = view.findViewById(R.id.ivTalkiePodsConnectStatus);
        new ObservableDoOnEach(RxView.clicks(pods).map(o -> (Object) pods),
                new FragmentConsumer(this, 0), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        // On the first view this creates listAdapter and the header, whose Realm results
        // onDestroyView later detaches.
        updateRecyclerView();
        // A conversation counts as unread when it is not hidden, mute equals 0, and either its own
        // unreadCount is above 0 or its call conversation's is.
        RealmQuery conversationRealmQuery = RealmHelper.getInstance().where(Conversation.class);
        conversationRealmQuery.notEqualTo("hidden", Boolean.TRUE);
        conversationRealmQuery.equalTo("mute", 0);
        // The nested groups build (unreadCount > 0) OR (callConversation not null AND
        // callConversation.unreadCount > 0), ANDed with the hidden and mute filters above.
        conversationRealmQuery.beginGroup();
        conversationRealmQuery.greaterThan("unreadCount", 0);
        conversationRealmQuery.or();
        conversationRealmQuery.beginGroup();
        conversationRealmQuery.isNotNull("callConversation");
        conversationRealmQuery.greaterThan("callConversation.unreadCount", 0);
        conversationRealmQuery.endGroup();
        conversationRealmQuery.endGroup();
        // findAllAsync returns at once; the listener fires once the results have loaded and again
        // on each change.
        unReadConversationList = conversationRealmQuery.findAllAsync();
        unReadConversationList.addChangeListener(unReadConversationListener);
        // Observing with the view's lifecycle owner removes both observers when the view is
        // destroyed, so a recreated view never gets duplicate callbacks.
        delegate.getTalkieState().talkiePodsStatus.observe(getViewLifecycleOwner(), status -> updateTalkiePodsIcon(view, (TalkiePodsStatus) status));
        delegate.getTalkieState().talkieEnabled.observe(getViewLifecycleOwner(), enabled -> onTalkiePodsStateChangedInternal((Boolean) enabled));
    }

    /**
     * Builds the header list and hooks up every source that feeds it. Order matters: headerAdapter
     * is assigned before updateHeaderSize reads its itemWidth, and momentEntrance is found before
     * updateMomentEntrance dereferences it.
     */
    private View createHeaderView() {
        // The header layout is the entrance list itself (R.id.llContainer).
        RecyclerView rv = (RecyclerView) getLayoutInflater().inflate(
            R.layout.header_kids_main_discover,
            recyclerView,
            false);
        HeaderAdapter adapter = new HeaderAdapter();
        // Starting with empty items means updateMomentEntrance's indexOf returns -1 at first and
        // skips the notify; the moments item shows once updateFamilyEntrances fills the list.
        adapter.items = Collections.emptyList();
        headerAdapter = adapter;
        rv.setItemAnimator(null);
        rv.setAdapter(headerAdapter);
        updateHeaderSize(rv);
        initHeaderEntrancesData();
        // initHeaderEntrancesData always adds "moments", so this loop always sets momentEntrance.
        for (HeaderEntrance e : headerEntrances) {
            if ("moments".equals(e.key)) {
                momentEntrance = e;
            }
        }
        newPostMomentLogList = MomentUtilsKt.getMomentNotReadList(RealmHelper.getInstance(), true);
        interactMomentLogList = MomentUtilsKt.getMomentLogNotReadList(RealmHelper.getInstance(), true);
        newPostMomentLogList.addChangeListener((RealmChangeListener<RealmResults>) this::onNewPostLogsChanged);
        interactMomentLogList.addChangeListener((RealmChangeListener<RealmResults>) this::onInteractLogsChanged);
        // Change listeners fire only on later changes, so the entrance is filled once by hand
        // here.
        updateMomentEntrance();

        parentFriendList = FriendFactory.queryFriends(RealmHelper.getInstance(), true);
        familyGroups = ServerGroupHelpers.getAllFamilyGroupAsync(RealmHelper.getInstance());
        parentFriendList.addChangeListener((RealmChangeListener<RealmResults>) results -> updateFamilyEntrances());
        familyGroups.addChangeListener((RealmChangeListener<RealmResults>) results -> updateFamilyEntrances());
        // The first call fills headerAdapter.items, which are empty until this point.
        updateFamilyEntrances();

        return rv;
    }

    private Unit applyInsets(View rootView, Insets insets) {
        // The root takes the status-bar inset as top padding; the list keeps an 8dp top gap and
        // adds the bottom inset to its own 8dp, so the last row clears the navigation bar.
        rootView.setPadding(0, insets.top, 0, 0);
        int px = DensityUtils.toPx(8);
        // Example: with a 48px bottom inset and 8dp worth 16px, the bottom padding is 64px.
        recyclerView.setPadding(0, px, 0, insets.bottom + px);
        return null;
    }

    /**
     * Appends in the base order that updateFamilyEntrances keeps: four entrances are always
     * present, and stories and live location are added only when their checks pass, so the list
     * holds four to six entries.
     */
    private void initHeaderEntrancesData() {
        headerEntrances.add(new HeaderEntrance("moments", R.string.Moments, R.drawable.bg_moment_entrance_cute, R.drawable.ic_discover_moment_cute, new KidsTabClickListener(this, 0)));
        KidsBooksEntry kidsBooksEntry = AppFeatureFlags.getKidsBooksEntry();
        if (kidsBooksEntry != null) {
            // The lambda captures the entry read here, so a click uses the flag's value from when
            // the header was built.
            headerEntrances.add(new HeaderEntrance("stories", R.string.Stories, R.drawable.bg_stories_entrance_cute, R.drawable.ic_stories_116_cute, v -> handleKidsBooksClick(this, kidsBooksEntry, v)));
        }
        if (LocationFeatureSupport.isEnabled()) {
            headerEntrances.add(new HeaderEntrance("liveLocation", R.string.Live_location, R.drawable.bg_live_location_entrance_cute, R.drawable.ic_live_location_116_cute, new KidsTabClickListener(this, 1)));
        }
        headerEntrances.add(new HeaderEntrance("kidsTube", R.string.KidsTube, R.drawable.bg_kids_tube_entrance_cute, R.drawable.ic_kids_tube_cute, new KidsTabClickListener(this, 2)));
        headerEntrances.add(new HeaderEntrance("parentAccount", R.string.Parent_account, R.drawable.bg_parent_account_entrance_cute, R.drawable.ic_parent_account_116_cute, new KidsTabClickListener(this, 3)));
        headerEntrances.add(new HeaderEntrance("family", R.string.Family, R.drawable.bg_family_entrance_cute, R.drawable.ic_family_116_cute, new KidsTabClickListener(this, 4)));
    }

    private void updateRecyclerView() {
        // The span count comes from a resource integer, so it can change with the configuration;
        // the cast requires the layout to give the list a GridLayoutManager.
        int conversationSpanCount = getResources().getInteger(R.integer.cute_tab_chats_conversation_list_span_count);
        GridLayoutManager manager = ((GridLayoutManager) recyclerView.getLayoutManager());
        manager.setSpanCount(conversationSpanCount);
        int px = getResources().getDimensionPixelSize(R.dimen.cute_tab_chats_conversation_list_padding_horizontal);
        // Padding is reset only when it differs, which avoids an extra layout pass on each call.
        if (recyclerView.getPaddingStart() != px) {
            recyclerView.setPaddingRelative(px, recyclerView.getPaddingTop(), px, recyclerView.getPaddingBottom());
        }
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.tab_chats_conversation_recyclerview_item_padding);
        // First call for this view: build the query, adapter, header and footer logic. Later calls
        // take the else branch and only refresh sizes.
        if (listAdapter == null) {
            RealmQuery rq = RealmHelper.getInstance().where(Conversation.class);
            rq.notEqualTo("hidden", Boolean.TRUE);
            // Sticky conversations come first, then the newest by timestamp, and
            // serverFriend.sortKey breaks ties in ascending order.
            rq.sort(new String[]{"sticky", "timestamp", "serverFriend.sortKey"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING, Sort.ASCENDING});
            conversations = rq.findAllAsync();
            listAdapter = new JTKidsTabCuteChatsAdapter(itemPadding, requireContext(), conversations);
            listAdapter.addHeaderView(createHeaderView());
            // The header stays visible even while the conversation list is empty.
            listAdapter.setHeaderAndEmpty(true);
            listAdapter.setOnItemClickListener(this);
            listAdapter.setOnItemLongClickListener(this);
            listAdapter.setOnItemChildClickListener(this);
            // Attaches the adapter to recyclerView, so no separate setAdapter call is made.
            listAdapter.bindToRecyclerView(recyclerView);
            // On every change the whole grid is refreshed and the footer recomputed; removing all
            // footers first keeps at most one footer in place.
            conversations.addChangeListener((RealmChangeListener<RealmResults>) results -> {
                listAdapter.notifyDataSetChanged();
                // A list of official accounts only gets the footer that offers to add a friend.
                listAdapter.removeAllFooterView();
                // An empty list also gets the footer, since containsOfficialAccountOnly returns
                // true when there is nothing to check.
                if (containsOfficialAccountOnly()) {
                    listAdapter.addFooterView(createFooterView());
                }
            });
        } else {
            // Only a changed item padding triggers a full refresh; the header is resized each time
            // because the screen width may have changed.
            if (listAdapter.itemPadding != itemPadding) {
                listAdapter.itemPadding = itemPadding;
                listAdapter.notifyDataSetChanged();
            }
            LinearLayout headerLayout = listAdapter.getHeaderLayout();
            RecyclerView headerRecyclerView = headerLayout.findViewById(R.id.llContainer);
            updateHeaderSize(headerRecyclerView);
        }
    }

    private void updateHeaderSize(RecyclerView rv) {
        //顶部与底部留出cute_main_list_entrance_width_percent屏幕宽度的区域大小
        int screenWidth = DisplayMetricsHelper.getDisplayMetrics(requireContext()).widthPixels;
        // Parsed from a string resource, so a value that is not a number throws
        // NumberFormatException.
        float paddingPercent = Float.parseFloat(getResources().getString(R.string.cute_main_list_entrance_width_percent));
        int box = (int) (screenWidth * paddingPercent);
        float entrancePercent = Float.parseFloat(getResources().getString(R.string.cute_main_list_entrance_item_width_percent));
        // Example: a 1080px width with a percent of 0.3 gives a 324px box; an item percent of 0.8
        // gives a 259px item width and 65px of leftover height.
        int width = (int) (box * entrancePercent);
        int sideHeight = box - width;
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.cute_main_list_header_padding_horizontal);
        int top = sideHeight / 2 + getResources().getDimensionPixelSize(R.dimen.cute_main_list_header_padding_top);
        // The leftover is split top and bottom, with the odd pixel going to the bottom: 65 gives
        // 32 on top and 33 below, before the fixed paddings are added.
        int bottom = sideHeight - (sideHeight / 2) + getResources().getDimensionPixelSize(R.dimen.cute_main_list_header_padding_bottom);
        rv.setPaddingRelative(horizontalPadding, top, horizontalPadding, bottom);

        // The header list is redrawn only when the computed item width changes.
        if (headerAdapter.itemWidth != width) {
            headerAdapter.itemWidth = width;
            headerAdapter.notifyDataSetChanged();
        }
    }

    private void addFriends() {
        openAddFriends();
    }

    /**
     * Opens the add-friends screen through the home fragment's secondaryStart, passing the
     * inherited imTrackFrom as its source.
     */
    private void openAddFriends() {
        ((MainSupportActivity) requireActivity()).getHomeFragment().secondaryStart(com.zenrimex.cyvabex.ui.addfriend.AddFriendsSupportFragment.Companion.getNewAddFriendsSupportFragment(imTrackFrom));
    }

    private void onAddFriendClick(View view) {
        addFriends();
    }

    private void onParentFriendsChanged(RealmResults results) {
        updateFamilyEntrances();
    }

    private void onFamilyGroupsChanged(RealmResults results) {
        updateFamilyEntrances();
    }

    /**
     * Cases: no friends and no groups puts parent account first and hides family; no friends with
     * groups puts parent account first and shows family; friends with no groups keeps parent
     * account in its base place and hides family; friends with groups drops parent account and
     * shows family.
     */
    private void updateFamilyEntrances() {
        boolean showParentAccountWhenEmptyFriend = parentFriendList.isEmpty(); //没有亲友显示亲友帐号到首位
        boolean hideFamilyWhenEmptyGroup = familyGroups.isEmpty(); //没有家庭分享帐号隐藏家庭分享
        List<HeaderEntrance> newList = new ArrayList<>();
        for (HeaderEntrance e : headerEntrances) {
            if ("parentAccount".equals(e.key)) {
                if (showParentAccountWhenEmptyFriend) {
                    newList.add(0, e);
                } else if (hideFamilyWhenEmptyGroup) {
                    newList.add(e);
                }
            } else if ("family".equals(e.key) && hideFamilyWhenEmptyGroup) {
                continue;
            } else {
                newList.add(e);
            }
        }
        HeaderAdapter adapter = this.headerAdapter;
        // Lists are compared element by element, so an unchanged set of entrances skips the
        // redraw.
        if (Intrinsics.areEqual(adapter.items, newList)) {
            return;
        }
        adapter.items = newList;
        adapter.notifyDataSetChanged();
    }

    private void onNewPostLogsChanged(RealmResults results) {
        // Posts a MomentEvent flagged with whether any unread new post exists, then refreshes the
        // entrance.
        EventBusProvider.bus.post(new MomentEvent(2, !results.isEmpty()));
        updateMomentEntrance();
    }

    private void onInteractLogsChanged(RealmResults results) {
        int interactCount = results.size();
        // The badge event is posted only when the interaction count changes, but the entrance is
        // refreshed on every change.
        if (friendInteractMomentCount != interactCount) {
            friendInteractMomentCount = interactCount;
            updateTabBadgeNumber();
        }
        updateMomentEntrance();
    }

    private void updateMomentEntrance() {
        momentEntrance.badgeCount = interactMomentLogList.size();
        // The dot shows only when there are unread posts and no unread interactions. Example: 3
        // interactions and 5 posts give badge 3 and no dot; 0 interactions and 2 posts give badge
        // 0 and a dot.
        momentEntrance.showDot = !newPostMomentLogList.isEmpty() && interactMomentLogList.isEmpty();
        // Only the moments row is redrawn, and only once it is among the shown items.
        int index = headerAdapter.items.indexOf(momentEntrance);
        if (index >= 0) {
            headerAdapter.notifyItemChanged(index);
        }
    }

    private void onUnreadConversationsChanged(RealmResults conversationList, OrderedCollectionChangeSet changeSet) {
        // Each unread conversation counts as one, and each unread call adds its own count.
        // Example: 3 conversations, one with 2 unread calls, gives 5.
        int unReadCount = conversationList.size();
        Iterator iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            CallConversation callConversation = ((Conversation) iterator.next()).getCallConversation();
            if (callConversation != null && callConversation.unreadCount > 0) {
                unReadCount = callConversation.unreadCount + unReadCount;
            }
        }
        // The tab badge event is posted only when the total changes.
        if (unReadConversationCount != unReadCount) {
            unReadConversationCount = unReadCount;
            updateTabBadgeNumber();
        }
    }


    private void onMomentClick(View view) {
        ProHelper.getInstance().clickMomentEntrance(this);
    }

    private void onKidsBooksClick(KidsBooksEntry kidsBooksEntry, View view) {
        // A fresh trace id is made for each click, logged with the scene, and handed to the web
        // page through withTraceId, so the log entry and the page share one id.
        String traceId = UUID.randomUUID().toString();
        HashMap params = new HashMap<>();
        params.put("traceId", traceId);
        params.put("scene", kidsBooksEntry.scene);
        SlsLogUtil.sendLogWithDefaults(8, "kidsbooks_cute_top_click", params);

        WebviewLauncher.openWithTrace(requireContext(), kidsBooksEntry.url, "cute_top", null, kidsBooksEntry.scene, kidsBooksEntry.withTraceId(traceId));
    }

    private void onLiveLocationPermission(Boolean b) throws Exception {
        ProHelper proHelper = ProHelper.getInstance();
        // The live-location screen opens only when the permission request returns true.
        if (proHelper.requestLiveLocationPermission(((MainSupportActivity) requireActivity()).homeFragment, 3)) {
            JTLiveLocationSupportFragment fragment = new JTLiveLocationSupportFragment();
            // A false flag marks the screen with arg_kids_auto_share set to true.
            if (!b) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("arg_kids_auto_share", true);
                fragment.setArguments(bundle);
            }
            ((MainSupportActivity) requireActivity()).homeFragment.startFragmentSafely(fragment);
        }
    }


    private void onCuteTopEntranceClickInternal(View v) {
        // The friend check runs once, at click time, not when the permission flow finishes.
        boolean enableSelectFriends = FamilyJoinChecker.isAllowed()
            && !FriendFactory.queryFriends(RealmHelper.getInstance(), false).isEmpty(); //有亲友

        // zip pairs the permission flow's emission with the flag and returnSecond keeps only the
        // flag, so the consumer receives whether friends can be selected, not the permission
        // result; Observable.just emits once, so at most one pair is produced.
        new ObservableDoOnEach(
            Observable.zip(
                LocationPermissionFlow.requestPermissionFlow(JTLiveLocationSupportFragment.Companion, this, "cuteTop", null, 12),
                Observable.just(enableSelectFriends),
                (first, second) -> returnSecond((Boolean) first, second)),
            new FragmentConsumer(this, 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    private void onFamilyEntranceClickInternal(View v) {
        // The click is logged before the family list opens.
        SlsLogUtil.sendLogWithDefaults(14, "familyEnterClick", null);
        HomeSupportFragment home = ((MainSupportActivity) requireActivity()).homeFragment;
        home.startFragmentSafely(new JTFamilyTabListSupportFragment());
    }

    private ObservableSource parentAccountFlow(Boolean bool) throws Exception {
        // The Boolean from the previous step is ignored; only its arrival starts the
        // parent-account request.
        return ProHelper.getInstance().requestParentAccount(getChildFragmentManager(), "parentAccountAdd");
    }

    private void onParentAccountClickInternal(View v) {
        // Parental control is requested first, and the parent-account flow starts only for each
        // value it emits.
        ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlFrom.ParentAccount)
            .flatMap(this::parentAccountFlow)
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe();
    }

    private void onTalkieClickInternal(View v) throws Exception {
        toggleTalkie();
    }

    /** The talkie icon turns the talkie on or off, as the talkie's floating icon does (TalkieGestureListener). */
    private void toggleTalkie() {
        if (com.zenrimex.cyvabex.talkie.TalkieManager.talkieOn) {
            com.zenrimex.cyvabex.talkie.TalkieManager.exit();
        } else {
            com.zenrimex.cyvabex.talkie.TalkieManager.start(requireContext());
        }
    }

    private static void showMoreMenu(JTKidsTabCuteChatsSupportFragment fragment, View v) throws Exception {
        fragment.showHomePopMenu(v);
    }

    private void onTalkiePodsClickInternal(View v) throws Exception {
        Context context = requireContext();
        TalkiePodsLauncher.launch(context, null);
    }

    private void onTalkiePodsStateChangedInternal(Boolean b) {
        // The icon follows the talkie state, and the permission check follows the icon change.
        ivTalkie.setImageResource(b ? R.drawable.ic_talkie_on_40_cute : R.drawable.ic_talkie_40_cute);
        updateTalkiePermissionWhenTalkieStateChanged(b);
    }

    /**
     * Once the talkie is on, asks for what it still lacks, as the talkie screen does: the
     * microphone (guide page 2), the talkie's notification channel or drawing over other apps (3).
     */
    private void updateTalkiePermissionWhenTalkieStateChanged(Boolean enabled) {
        // Runs only when the talkie has just turned on and the fragment is still attached, since
        // requireContext would throw otherwise.
        if (!Boolean.TRUE.equals(enabled) || !isAdded()) {
            return;
        }
        Context context = requireContext();
        List<Integer> pages = new ArrayList<>();
        if (!unnamed.RuntimePermissions.hasPermissionsLogged(context, android.Manifest.permission.RECORD_AUDIO)) {
            pages.add(2);
        }
        // Page 3 is added once, whether the channel, the overlay permission or both are missing.
        if (!unnamed.JTNotificationChannelManager.isChannelEnabled(context, 2) || !android.provider.Settings.canDrawOverlays(context)) {
            pages.add(3);
        }
        if (!pages.isEmpty()) {
            // The collected page numbers are copied into the int array that showPermissions takes.
            int[] ids = new int[pages.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = pages.get(i);
            }
            com.zenrimex.cyvabex.talkie.TalkieGuideDialog.showPermissions(this, "requestPermissions", ids);
        }
    }

    /** The "more" button's menu: a new chat, adding friends or the user centre (settings). */
    private void showHomePopMenu(View anchor) {
        List<com.zenrimex.cyvabex.popup.PopupItem> items = new ArrayList<>();
        items.add(new com.zenrimex.cyvabex.popup.PopupItem(0, R.string.New_chat, R.drawable.gen_attr_jt_chat_icon24));
        items.add(new com.zenrimex.cyvabex.popup.PopupItem(1, R.string.Add_friends, R.drawable.ic_add_friend_24_cute));
        items.add(new com.zenrimex.cyvabex.popup.PopupItem(2, R.string.Settings, R.drawable.ic_btab_settings));
        new com.zenrimex.cyvabex.popup.RxPopupFlexView(anchor, items, false)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe(value -> {
                    // Items 0 and 2 are handled here; any other value, including 1, opens add
                    // friends.
                    if (Integer.valueOf(0).equals(value)) {
                        openNewChat(3);
                    } else if (Integer.valueOf(2).equals(value)) {
                        ((MainSupportActivity) requireActivity()).homeFragment.startFragmentSafely(new com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment());
                    } else {
                        openAddFriends();
                    }
                });
    }

    /** A conversation's long-press menu: hide it from the list (JTMessager.hideChats). */
    private void showConversationMenu(View anchor, Conversation conversation) {
        // The uid is read when the menu opens, so the hide callback does not touch the
        // conversation object later.
        String uid = conversation.getUid();
        List<com.zenrimex.cyvabex.popup.PopupItem> items = new ArrayList<>();
        items.add(new com.zenrimex.cyvabex.popup.PopupItem(6, R.string.hide, R.drawable.ic_delete));
        new com.zenrimex.cyvabex.popup.RxPopupFlexView(anchor, items, true)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe(value -> {
                    // Only the hide item, value 6, acts; dismissing the menu does nothing.
                    if (Integer.valueOf(6).equals(value)) {
                        com.zenrimex.cyvabex.im.JTMessager.INSTANCE.hideChats(RealmHelper.getInstance(), uid);
                    }
                });
    }

    private static void updateTalkiePodsIcon(View v, TalkiePodsStatus status) {
        AppCompatImageView ivStatus = v.findViewById(R.id.ivTalkiePodsConnectStatus);
        // The icon is hidden when the count is 0, and its image is set only while it is visible.
        ivStatus.setVisibility(status.count > 0 ? View.VISIBLE : View.GONE);
        if (status.count > 0) {
            ivStatus.setImageResource(status.connected ? R.drawable.ic_talkiepods_connected_40_cute : R.drawable.ic_talkiepods_disconnected_40_cute);
        }
    }

    private static Boolean isResultOk(FragmentResult r) throws Exception {
        // True only for Activity.RESULT_OK.
        return r.resultCode == Activity.RESULT_OK;
    }

    private ObservableSource<Boolean> kidsTubePermissionFlow(Boolean b) throws Exception {
        // Allowed users pass straight through with TRUE; others go through a purchase flow.
        boolean p = FamilyJoinChecker.isAllowed();
        if (!p) {
            Logger.log(Log.DEBUG, "JTVip", "kids tube is not granted");
        }
        if (p) {
            return Observable.just(Boolean.TRUE);
        }
        // A result of -1, the value of Activity.RESULT_OK, counts as a successful purchase.
        return new JTRxVipPurchase(this).launchPurchaseFlow(PurchaseTracker.formatFrom("kidsTube", "main"))
            .map(r -> r.getResult() == -1);
    }

    private static Boolean returnSecond(Boolean aBoolean, Boolean aBoolean2) throws Exception {
        // Used as the zip combiner in onCuteTopEntranceClickInternal.
        return aBoolean2;
    }

    private static boolean unboxFlagValue(Boolean o) throws Exception {
        // Serves as the filter predicate in onParentalControlClick.
        return o;
    }

    private void openKidsTubeWebInternal(Boolean b) throws Exception {
        Context context = requireContext();
        // The domain is chosen once, by the test-server setting, and stored in
        // ShareLinkUtil.cachedLink, so later calls reuse it even if that setting changes.
        String domain = ShareLinkUtil.cachedLink;
        if (domain == null) {
            if (TestServerConfig.isTestServer()) {
                domain = "test.h5.app.example";
            } else {
                domain = "h5.app.example";
            }
            ShareLinkUtil.cachedLink = domain;
        }
        // The page URL is the cached domain with the path /kidsTube/ under https.
        String url = "https://" + domain + "/kidsTube/";
        WebviewLauncher.open(context, url, "cute_top", null, null, null, 120);
    }

    @Override
    public Person getTalkiePerson() {
        // Walks conversations in list order and returns the first one whose friend is valid and
        // not blacklisted, or whose group is valid; returns null when none match or the results
        // are missing or empty.
        if (conversations != null && !conversations.isEmpty()) {
            Iterator iterator = conversations.iterator();
            while (iterator.hasNext()) {
                Conversation conversation = (Conversation) iterator.next();
                if (conversation.getFriend() != null && conversation.getFriend().isValid() && !conversation.getFriend().isBlacklisted()) {
                    return Person.fromGroupMember(conversation);
                }
                // A conversation whose friend is blacklisted can still be chosen here through a
                // valid group.
                if (conversation.getGroup() != null && conversation.getGroup().isValid()) {
                    return Person.fromGroupMember(conversation);
                }
            }
        }
        return null;
    }

    @Override
    public boolean talkiePersonPrepared() {
        // True once the conversation query exists and its results are still valid.
        return conversations != null && conversations.isValid();
    }

    @Override
    public String getTitleText() {
        return "";
    }

    private void onParentalControlClick(View v) {
        // Parental control, then the kids-tube check, then a filter that passes only true values.
        ObservableFilter filtered = new ObservableFilter<>(ProHelper.getInstance()
            .requestParentalControl(this, JTKidsParentControlFrom.KidsTube)
            .flatMap(this::kidsTubePermissionFlow), JTKidsTabCuteChatsSupportFragment::unboxFlagValue);
        // Only a true result reaches the FragmentConsumer built with code 1.
        new ObservableDoOnEach(filtered, new FragmentConsumer(this, 1), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Conversation data = (Conversation) adapter.getItem(position);
        if (data != null) {
            Person person = Person.fromGroupMember(data);
            // When ContactGuard blocks the person, no screen is opened.
            if (ContactGuard.shouldBlock(requireContext(), person)) {
                return;
            }
            HomeSupportFragment home = ((MainSupportActivity) requireActivity()).homeFragment;
            ISupportFragment fragment;
            // An official account opens its relation details instead of a chat.
            if (AccountIds.isOfficialAccount(person.uid)) {
                // An official account opens its profile (relation details), as JTRelationDetailsSupportFragment.start builds it.
                JTRelationDetailsSupportFragment details = new JTRelationDetailsSupportFragment();
                Bundle args = BundleKt.bundleOf(new Pair<>("key_relation", person));
                details.setArguments(args);
                // The same bundle is set as both arguments and the new bundle.
                details.putNewBundle(args);
                fragment = details;
            } else {
                fragment = ChatSupportFragment.getNewFragment(person);
            }
            home.startFragmentSafely(fragment);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Conversation data = ((Conversation) adapter.getItem(position));
        if (data == null) {
            return false;
        }
        showConversationMenu(view, data);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Conversation data = ((Conversation) adapter.getItem(position));
        if (data == null) {
            return;
        }

        // Any child view other than the video button places a voice call.
        boolean isVideo = view.getId() == R.id.btnVideoCall;

        // A group call needs the group record; without it a toast is shown and no call starts.
        if (AccountIds.isGroupAccount(data.getUid())) {
            if (data.getGroup() == null) {
                ToastUtils.showToast(R.string.group_call_fail_by_not_in_group);
                return;
            }
            // Group calls pass 4 for video and 2 for voice to the member picker.
            UiGroupHelper.pickUsersForGroupCall(this, data.getGroup(), isVideo ? 4 : 2)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
        } else {
            Person person = Person.fromGroupMember(data);
            JTCallDelegate.call(requireContext(), person, isVideo, "call_log_item");
        }
    }

    private View createFooterView() {
        // A new footer is inflated on each call, and the conversation listener removes the old one
        // first.
        View footer = View.inflate(requireContext(), R.layout.layout_footer_kids_conversation, null);
        View addFriend = footer.findViewById(R.id.tvAddFriend);
        CardStyleUtil.applyTouchFeedback(addFriend);
        addFriend.setOnClickListener(new KidsTabClickListener(this, 5));
        return footer;
    }

    private boolean containsOfficialAccountOnly() {
        // Returns true for an empty list, because no non-official uid is ever found.
        List<Conversation> dataList = listAdapter.getData();
        for (Conversation conversation : dataList) {
            if (!AccountIds.isOfficialAccount(conversation.getUid())) {
                return false;
            }
        }
        return true;
    }

    private void updateTabBadgeNumber() {
        // Example: 3 unread conversations and 2 interactions post a badge of 5 for this tab.
        int total = unReadConversationCount + friendInteractMomentCount;
        EventBusProvider.bus.post(new JTTabBadgeNumberEvent(5, total));
    }

    private void setBackground() {
        // The background image view sits at index 0 of the decor view, behind the content.
        ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
        View bgView = decorView.getChildAt(0);
        // A view already at index 0 is reused, so recreating the view does not stack images;
        // otherwise a full-size, center-cropped image view is inserted.
        if (!(bgView instanceof AppCompatImageView)) {
            AppCompatImageView imageView = new AppCompatImageView(requireContext());
            bgView = imageView;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            decorView.addView(bgView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ((AppCompatImageView) bgView).setImageResource(TalkiePodsUtil.resolveAttr(this, R.attr.kidsMainBackground));
    }

    // 以下静态方法供各回调类调用
    public static void handleFooterClick(JTKidsTabCuteChatsSupportFragment fragment, View view) {
        // Static forwarders below give callback objects access to private handlers; those declared
        // to throw are wrapped in a try block that rethrows through sneakyThrow.
        fragment.onAddFriendClick(view);
    }

    public static Boolean pickSecond(Boolean first, Boolean second) {
        try {
            return returnSecond(first, second);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleFamilyGroupsChanged(JTKidsTabCuteChatsSupportFragment fragment, RealmResults results) {
        fragment.onFamilyGroupsChanged(results);
    }

    public static void handleMoreClick(JTKidsTabCuteChatsSupportFragment fragment, View view) {
        try {
            showMoreMenu(fragment, view);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleNewPostLogsChanged(JTKidsTabCuteChatsSupportFragment fragment, RealmResults results) {
        fragment.onNewPostLogsChanged(results);
    }

    public static boolean isFlagSet(Boolean flag) {
        try {
            return unboxFlagValue(flag);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleUnreadConversationsChanged(JTKidsTabCuteChatsSupportFragment fragment, RealmResults results, OrderedCollectionChangeSet changeInfo) {
        fragment.onUnreadConversationsChanged(results, changeInfo);
    }

    public static void handleMomentClick(JTKidsTabCuteChatsSupportFragment fragment, View view) {
        fragment.onMomentClick(view);
    }

    public static void handleOpenKidsTubeWeb(JTKidsTabCuteChatsSupportFragment fragment, Boolean b) {
        try {
            fragment.openKidsTubeWebInternal(b);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Unit handleApplyInsets(JTKidsTabCuteChatsSupportFragment fragment, View view, Insets insets) {
        return fragment.applyInsets(view, insets);
    }

    public static void handleTalkieClick(JTKidsTabCuteChatsSupportFragment fragment, View view) {
        try {
            fragment.onTalkieClickInternal(view);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static ObservableSource handleKidsTubePermission(JTKidsTabCuteChatsSupportFragment fragment, Boolean b) {
        try {
            return fragment.kidsTubePermissionFlow(b);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleTalkieStateChanged(JTKidsTabCuteChatsSupportFragment fragment, Boolean b) {
        fragment.onTalkiePodsStateChangedInternal(b);
    }

    public static void handleKidsTubeClick(JTKidsTabCuteChatsSupportFragment fragment, View view) {
        fragment.onParentalControlClick(view);
    }

    public static JTKidsTabCuteChatsAdapter getListAdapter(JTKidsTabCuteChatsSupportFragment fragment) {
        return fragment.listAdapter;
    }

    public static boolean hasOfficialAccountOnly(JTKidsTabCuteChatsSupportFragment fragment) {
        return fragment.containsOfficialAccountOnly();
    }

    public static View newFooterView(JTKidsTabCuteChatsSupportFragment fragment) {
        return fragment.createFooterView();
    }

    public static void handleTalkiePodsClick(JTKidsTabCuteChatsSupportFragment fragment, View view) {
        try {
            fragment.onTalkiePodsClickInternal(view);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleParentAccountClick(JTKidsTabCuteChatsSupportFragment fragment, View view) {
        fragment.onParentAccountClickInternal(view);
    }

    public static Boolean checkResultOk(FragmentResult result) {
        try {
            return isResultOk(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static ObservableSource handleParentAccountRequest(JTKidsTabCuteChatsSupportFragment fragment, Boolean b) {
        try {
            return fragment.parentAccountFlow(b);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleTalkiePodsStatus(View view, TalkiePodsStatus status) {
        updateTalkiePodsIcon(view, status);
    }

    public static void handleParentFriendsChanged(JTKidsTabCuteChatsSupportFragment fragment, RealmResults results) {
        fragment.onParentFriendsChanged(results);
    }

    public static void handleKidsBooksClick(JTKidsTabCuteChatsSupportFragment fragment, KidsBooksEntry kidsBooksEntry, View view) {
        fragment.onKidsBooksClick(kidsBooksEntry, view);
    }

    public static void handleLiveLocationClick(JTKidsTabCuteChatsSupportFragment fragment, View view) {
        fragment.onCuteTopEntranceClickInternal(view);
    }

    public static void handleInteractLogsChanged(JTKidsTabCuteChatsSupportFragment fragment, RealmResults results) {
        fragment.onInteractLogsChanged(results);
    }

    public static void handleFamilyClick(JTKidsTabCuteChatsSupportFragment fragment, View view) {
        fragment.onFamilyEntranceClickInternal(view);
    }

    public static void handleLiveLocationPermission(JTKidsTabCuteChatsSupportFragment fragment, Boolean b) {
        try {
            fragment.onLiveLocationPermission(b);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 不包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable is rethrown unchanged
        // without being wrapped; the RuntimeException return type lets callers write throw
        // sneakyThrow(t), yet the method never returns normally.
        throw (T) thrown;
    }
}
