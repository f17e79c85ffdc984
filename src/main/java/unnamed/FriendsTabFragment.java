/*
 * Shows the friends tab as one recycler view that combines an ad adapter with optional header tabs
 * (new friends, contacts, groups) and a friend adapter backed by live Realm results, with
 * pull-to-refresh. onCreateView finds the recycler and refresh views. onViewCreatedSupport then
 * builds the adapters and attaches Realm change listeners, and onDestroyView detaches them
 * together with the adapter observer, the scroll callback and the adapter. Taps on friend rows
 * open a relation details screen through the home fragment. Changes to a friend-request query
 * update the New friends badge and post an event on AppEventBus.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.TabLayout;
import com.cyvabex.kids.android.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import io.realm.RealmResults;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.Observable;
import androidx.core.os.BundleKt;

public class FriendsTabFragment extends TabSupportFragment<ServerFriend> implements FriendsTabContract {

    public static final int TAB_INDEX = 0;

    public FastScrollRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Live Realm results for the friend list, kept as a field so onDestroyView can remove the
     * change listener added to it.
     */
    public RealmResults friendList;
    /**
     * Friend-request query results whose size sets the New friends badge; their listeners are also
     * removed in onDestroyView.
     */
    public RealmResults contactList;
    public FriendAdapter friendAdapter;

    /**
     * Removed from the recycler view's pending callbacks in onDestroyView, so it cannot run after
     * the view is gone.
     */
    public final FriendsTabRunnable scrollRunnable = new FriendsTabRunnable(this, 0);
    /**
     * Registered on the ad adapter in onViewCreatedSupport and unregistered in onDestroyView; the
     * two calls must stay paired.
     */
    public final DataChangeObserver adapterDataObserver = new DataChangeObserver(this, 4);
    public View rootView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_support_tab_friends;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.Friends);
    }

    @Override
    public final int getTab() {
        boolean navigationFlag = MainSupportActivity.navigationFlag;
        return R.id.main_navigation_friends;
    }

    @Override
    public final String getClassName() {
        return "TabFriendsSupportFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "friends";
    }

    @Override
    public final int getAdShowEventType() {
        return 15;
    }

    @Override
    public final int getAdBackEventType() {
        return 16;
    }

    @Override
    public final int getAdReplacedEventType() {
        return 17;
    }

    @Override
    public final int getAdCloseEventType() {
        return 0;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The ad adapter also uses this listener, but its clicks are ignored here, so only
        // FriendAdapter positions reach the cast below.
        if (adapter instanceof TabAdAdapter) {
            return;
        }
        // 联系人
        ServerFriend inviter = ((FriendAdapter) adapter).getItem(position);
        // A Realm object can become invalid once it is deleted, so rows whose object is gone open
        // nothing.
        if (inviter != null && inviter.isValid()) {
            openRelationDetails(Person.fromServerFriend(inviter));
        }
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only friendAdapter has this long-click listener, so the cast holds. It opens the same
        // screen and returns true to consume the event, or false when the item is missing or
        // invalid.
        ServerFriend inviter = ((FriendAdapter) adapter).getItem(position);
        if (inviter != null && inviter.isValid()) {
            openRelationDetails(Person.fromServerFriend(inviter));
            return true;
        }

        return false;
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        getSupportToolbar().inflateMenu(R.menu.menu_tab_friends);
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final Toolbar getSupportToolbar() {
        // requireView throws if this is called before the view exists or after it is destroyed.
        return requireView().findViewById(R.id.toolbar);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the root view, and the recycler and refresh layout are then
        // looked up inside it, so onViewCreatedSupport can rely on both fields.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = (FastScrollRecyclerView) v.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ThemeUtils.resolveColor(requireContext(), R.attr.themeColor));
        refreshLayout.setOnRefreshListener(this);
        return v;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);

        // Adapters are collected in display order: the ad adapter and its header first, then the
        // friends section.
        ArrayList adapterList = new ArrayList<>();

        // normal ad
        adAdapter = new TabAdAdapter(requireContext(), false);
        adAdapter.setOnItemClickListener(this);

        // header
        if (!FeatureFlags2.headerTabsHidden) {
            View recentHeader = View.inflate(requireContext(), R.layout.layout_friends_header_tabs, null);
            // Each tab icon is forced to a 28dp square, converted to pixels for the layout params.
            int iconSize = DensityUtils.dpToPx(28);
            TabLayout newFriends = (TabLayout) recentHeader.findViewById(R.id.tab_new_friends);
            ViewGroup.LayoutParams rp0 = newFriends.iconView.getLayoutParams();
            rp0.width = iconSize;
            rp0.height = iconSize;
            newFriends.iconView.setLayoutParams(rp0);
            newFriends.setIconResId(R.drawable.ic_friends_friend);
            newFriends.setText(R.string.New_friends);
            // New friends and groups use the same listener class, told apart by the index passed
            // (0 and 1).
            newFriends.setOnClickListener(new FriendsTabClickListener(this, 0));
            TabLayout contacts = (TabLayout) recentHeader.findViewById(R.id.tab_contacts);
            ViewGroup.LayoutParams rp1 = contacts.iconView.getLayoutParams();
            rp1.width = iconSize;
            rp1.height = iconSize;
            contacts.iconView.setLayoutParams(rp1);
            contacts.setIconResId(R.drawable.ic_friends_contact);
            contacts.setText(R.string.Contacts);
            contacts.redDotView.setVisibility(View.GONE);
            contacts.unreadView.setVisibility(View.INVISIBLE);
            // Contacts clicks go through Rx instead. ViewStatePredicate filters them, and
            // throttleFirst keeps only the first click in each 500 ms, so a quick double tap
            // reaches FriendsTabConsumer once. The subscription is disposed when the view is
            // destroyed.
            new ObservableDoOnEach(RxView.clicks(contacts)
                    .filter(new ViewStatePredicate(contacts, 3))
                    .throttleFirst(500L, TimeUnit.MILLISECONDS),
                    new FriendsTabConsumer(this, 0), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                    .subscribe();
            TabLayout group = (TabLayout) recentHeader.findViewById(R.id.tab_groups);
            ViewGroup.LayoutParams rp2 = group.iconView.getLayoutParams();
            rp2.width = iconSize;
            rp2.height = iconSize;
            group.iconView.setLayoutParams(rp2);
            group.setIconResId(ThemeUtils.resolveResourceId(requireContext(), R.attr.JTGroupIcon28));
            group.setText(R.string.title_group);
            group.setUnreadCount(0);
            group.setOnClickListener(new FriendsTabClickListener(this, 1));
            adAdapter.addHeaderView(recentHeader);
        }

        adAdapter.registerAdapterDataObserver(adapterDataObserver);
        adapterList.add(adAdapter);

        // friend list
        friendList = FriendFactory.query(RealmHelper.getInstance()).findAll();
        friendAdapter = new FriendAdapter(requireContext(), friendList);
        View friendListHeader = View.inflate(requireContext(), R.layout.row_item_tab_friends_section_header, null);
        ((TextView)friendListHeader.findViewById(R.id.tvContent)).setText(R.string.Friends);
        friendAdapter.addHeaderView(friendListHeader);
        friendAdapter.setOnItemClickListener(this);
        friendAdapter.setOnItemLongClickListener(this);
        friendList.addChangeListener(new AdapterChangeListener(this, friendAdapter, 6));
        adapterList.add(friendAdapter);

        // The adapters are passed in the order they were collected, so the ad adapter comes first
        // in the combined list.
        tabAdapter = new CombinedAdapter((RecyclerView.Adapter[]) adapterList.toArray(new RecyclerView.Adapter[0]));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(tabAdapter);
        recyclerView.setPopupBgColor(ThemeUtils.resolveColor(requireContext(), R.attr.themeColor));
        // A color value of 0 is fully transparent, which hides the fast-scroll track.
        recyclerView.setTrackColor(0);
        contactList = FriendRequestQuery.query(RealmHelper.getInstance(), true, true);
        // The badge changes only when this listener fires; nothing here sets it from the initial
        // results.
        contactList.addChangeListener(results -> {
            updateNewFriendsBadge(this, results);
        });
    }

    @Override
    public final void loadFriends() {
        // Emits a single value on EmptyCache's scheduler, maps it with IndexedFunction, and
        // delivers the result on DisposableHolder.INSTANCE to FriendsTabCallback. The chain is
        // disposed when the view is destroyed.
        new CallbackSingle(Observable.just(0L)
                .subscribeOn(EmptyCache.scheduler())
                .map(new IndexedFunction(8))
                .observeOn(DisposableHolder.INSTANCE), new FriendsTabCallback(this, 10), 2)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public final void onDestroyView() {
        // Listeners are removed first, so Realm changes cannot reach adapters or views that are
        // being torn down. The observer, scroll callback and adapter are detached before super
        // runs.
        friendList.removeAllChangeListeners();
        contactList.removeAllChangeListeners();
        adAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        recyclerView.removeCallbacks(scrollRunnable);
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    public final void openRelationDetails(Person p) {
        // Requires the host activity to be MainSupportActivity, or the cast throws.
        HomeSupportFragment homeFragment = ((MainSupportActivity) requireActivity()).homeFragment;
        JTRelationDetailsSupportFragment f;
        // Service accounts get their own details fragment type, but both kinds receive the person
        // under key_relation.
        if (AccountIds.isServiceAccountHyphen(p.uid)) {
            f = new ServiceAccountDetailsSupportFragment();
        } else {
            f = new JTRelationDetailsSupportFragment();
        }
        Bundle data = BundleKt.bundleOf(new KeyValuePair("key_relation", p));
        f.setArguments(data);
        // The same bundle is set as the arguments and also passed to putNewBundle.
        f.putNewBundle(data);
        homeFragment.startFragmentSafely(f);
    }

    public static void updateNewFriendsBadge(FriendsTabFragment fragment, RealmResults contacts) {
        // No header means the tabs were hidden by the feature flag, so there is no badge to
        // update.
        if (fragment.adAdapter.getHeaderLayoutCount() == 0) return;
        TabLayout newFriends = (TabLayout) fragment.adAdapter.getHeaderLayout().findViewById(R.id.tab_new_friends);
        if (newFriends == null) return;

        int count = contacts.size();
        // The view and the event bus are touched only when the count differs from the shown text.
        // For example, if the tab shows "3" and 3 results arrive, nothing happens; with 4 results
        // the badge becomes 4 and IntPair2(3, 4) is posted.
        if (!TextUtils.equals(newFriends.getUnreadText(), String.valueOf(count))) {
            newFriends.setUnreadCount(count);
            AppEventBus.INSTANCE.post(new IntPair2(3, count));
        }
    }
}
