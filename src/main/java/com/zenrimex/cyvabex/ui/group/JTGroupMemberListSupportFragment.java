/*
 * Lists the members of one group, read from Realm by the id given to newInstance, with search,
 * pull to refresh and per-member actions. onViewCreatedSupport loads the full member results into
 * allMembers and members, builds the adapter and registers a BaseObserver on members;
 * filterMembers later points members at a filtered query over allMembers and moves that same
 * observer onto it. The search box is a SearchView built in onCreateOptionsMenuSupport whose text
 * goes through onQueryTextChange into filterMembers, and closing search resets the filter. Row
 * taps open a details screen, the action button starts an add-friend request and a long press
 * shows a member menu.
 */
package com.zenrimex.cyvabex.ui.group;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import io.reactivex.internal.operators.observable.ObservableDoFinally;
import unnamed.AccountIds;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.cyvabex.databinding.HeaderGroupMemberListBinding;
import io.realm.Case;
import unnamed.CollectionChangeListener;
import unnamed.FragmentViewBindingDelegate;
import com.zenrimex.cyvabex.realm.RealmHelper;
import unnamed.CardStyleUtil;
import com.zenrimex.cyvabex.utils.ExtendViewKt;
import kotlin.Unit;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.ui.friends.RxAddFriend;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.cyvabex.databinding.FragmentSupportGroupMemberListBinding;
import io.realm.RealmResults;
import unnamed.BaseObserver;
import androidx.databinding.DataBindingUtil;
import unnamed.AddFriendsNavigation;
import unnamed.ViewClickMapper;
import unnamed.GroupMemberMenu;
import com.jakewharton.rxbinding2.view.RxView;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1Impl;
import unnamed.TalkiePodsUtil;
import unnamed.SearchCloseListener;
import unnamed.StringFormatter;
import unnamed.FunctionAdapter;
import unnamed.SearchQueryListener;
import unnamed.ServiceAccountDetailsSupportFragment;
import unnamed.DialogBuilderKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import unnamed.BaseFragment2;
import kotlin.reflect.KProperty;
import unnamed.GroupCodes;
import unnamed.MemberUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.Observable;
import androidx.core.os.BundleKt;
import kotlin.text.StringsKt;

public final class JTGroupMemberListSupportFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener, SearchQueryListener, SearchCloseListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kotlin property reference for binding, used by getBinding as the key into bindingDelegate.
     */
    public static final KProperty[] bindingProperties;

    public static final Object memberActions;

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(JTGroupMemberListSupportFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportGroupMemberListBinding;", 0);
        Reflection.property1(bindingProperty);
        bindingProperties = new KProperty[]{bindingProperty};
        memberActions = new Object();
    }

    public final FragmentViewBindingDelegate bindingDelegate;

    /**
     * Every member of the group; filterMembers always queries from this set, never from an earlier
     * filtered one.
     */
    public RealmResults allMembers;

    /**
     * The one adapter observer; filterMembers takes it off the old members and adds it to the new
     * ones, so it listens only on the displayed results.
     */
    public BaseObserver changeListener;

    /**
     * Set only from the full list in onViewCreatedSupport and shown by updateTitle; filtering
     * leaves it unchanged.
     */
    public int memberCount;
    /**
     * Starts as "" so the first empty query, such as closing search before typing, is a no-op.
     */
    public String keyword;

    /**
     * Loads the ServerGroup on the first getGroup call; it needs the arg_group_id argument set by
     * newInstance, since requireArguments throws when there are no arguments.
     */
    public final Lazy group;

    public GroupMemberListAdapter adapter;

    /**
     * The results shown and observed; the same object as allMembers while no filter is active.
     */
    public RealmResults members;

    public JTGroupMemberListSupportFragment() {
        super(R.layout.fragment_support_group_member_list);
        this.bindingDelegate = new FragmentViewBindingDelegate();
        this.group = LazyKt.lazy(() -> ServerGroupHelpers.getGroupById(RealmHelper.getInstance(), requireArguments().getString("arg_group_id")));
        this.keyword = "";
    }

    public final FragmentSupportGroupMemberListBinding getBinding() {
        KProperty property =
                bindingProperties[0];
        return (FragmentSupportGroupMemberListBinding) bindingDelegate.getValue(this,
                property);
    }

    public final ServerGroup getGroup() {
        return (ServerGroup) this.group.getValue();
    }

    /** The member list of the group with this id (read back by the lazy group). */
    public static JTGroupMemberListSupportFragment newInstance(String groupId) {
        JTGroupMemberListSupportFragment fragment = new JTGroupMemberListSupportFragment();
        fragment.setArguments(BundleKt.bundleOf(new Pair("arg_group_id", groupId)));
        return fragment;
    }

    /**
     * Example: "  ann " is trimmed to "ann"; if keyword is already "ann" nothing happens,
     * otherwise members becomes the members of allMembers whose name, sortKey or linked
     * serverFriend.phone matches the pattern built from "*", "ann" and "*". Text that trims to ""
     * shows allMembers unfiltered. members, allMembers and changeListener must already be set by
     * onViewCreatedSupport.
     */
    public final void filterMembers(String string) {
        String string5 = StringsKt.trim(string).toString();
        if (Intrinsics.areEqual(keyword, string5)) {
            return;
        }
        keyword = StringsKt.trim(string).toString();
        RealmResults realmResults = members;
        BaseObserver baseObserver = changeListener;
        if (baseObserver == null) {
            Intrinsics.throwUninitializedPropertyAccessException("changeListener");
            throw null;
        }
        // Only this observer is removed; the CollectionChangeListener registered on allMembers
        // stays, even when members is the same object.
        realmResults.removeChangeListener(baseObserver);
        RealmResults realmResultsM = allMembers;
        Objects.requireNonNull(realmResultsM);
        // The three like clauses are joined by or(), so a match in any one field keeps the member.
        if (keyword.length() != 0) {
            RealmQuery query = realmResultsM.where();
            query.like("name", StringFormatter.concat("*", string5, "*"), Case.INSENSITIVE);
            query.or();
            query.like("sortKey", StringFormatter.concat("*", string5, "*"), Case.INSENSITIVE);
            query.or();
            query.like("serverFriend.phone", StringFormatter.concat("*", string5, "*"), Case.INSENSITIVE);
            realmResultsM = query.findAll();
        }
        members = realmResultsM;
        BaseQuickAdapter baseQuickAdapter = adapter;
        if (baseQuickAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The adapter gets the new data before the observer is attached to it.
        baseQuickAdapter.setNewData(realmResultsM);
        RealmResults realmResults2 = members;
        BaseObserver baseObserver2 = changeListener;
        if (baseObserver2 != null) {
            realmResults2.addChangeListener(baseObserver2);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("changeListener");
            throw null;
        }
    }

    /**
     * Example: in a family group with 5 members the title is the Family_members text followed by "
     * (5)"; other groups use title_group_member_list.
     */
    public final void updateTitle() {
        getBinding().toolbar.setTitle(getString(GroupCodes.isFamily(getGroup()) ? R.string.Family_members : R.string.title_group_member_list) + " (" + memberCount + ")");
    }

    /**
     * Every text change filters at once, and the method always returns false.
     */
    @Override
    public boolean onQueryTextChange(String string) {
        filterMembers(string);
        return false;
    }

    @Override
    public String getClassName() {
        return "JTGroupMemberListSupportFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public Toolbar getSupportToolbar() {
        Toolbar materialToolbar = getBinding().toolbar;
        return materialToolbar;
    }

    @Override
    public String getTrackFrom() {
        return "groupMemberList";
    }

    @Override
    public void onQueryTextSubmit(String string) {
    }

    /**
     * Clearing to "" brings back the full list through the empty-keyword branch of filterMembers.
     */
    @Override
    public void onSearchClose() {
        filterMembers("");
    }

    /**
     * Observable.concat subscribes to the member list refresh only after the group properties
     * refresh completes; doFinally stops the indicator on completion, error or disposal, and the
     * chain is disposed when the view is destroyed.
     */
    @Override
    public void onRefresh() {
        new ObservableDoFinally(Observable.concat(MtcGroupManager.refreshGroupProperties(getGroup().getId()), MtcGroupManager.refreshMemberList(getGroup().getId(), -1L)), () -> getBinding().refreshLayout.setRefreshing(false)).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public void onCreateOptionsMenuSupport(Menu menu) {
        // The toolbar's navigation inset is saved before any change, so collapse can restore it
        // after expand zeroed it.
        final int contentInsetStartWithNavigation = getBinding().toolbar.getContentInsetStartWithNavigation();
        SearchView searchView = new SearchView(requireContext());
        MenuItem menuItemA = menu.add(0, 1, 0, getString(R.string.Search)).setIcon(R.drawable.ic_action_search).setActionView(searchView);
        // The icon stays in the
        // toolbar and expands into the SearchView.
        menuItemA.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Expanding drops the inset so the search field sits next to the navigation icon; both
        // callbacks return true so the item actually expands and collapses.
        menuItemA.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                getBinding().toolbar.setContentInsetStartWithNavigation(0);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                getBinding().toolbar.setContentInsetStartWithNavigation(contentInsetStartWithNavigation);
                return true;
            }
        });
        // search_close_btn is the SearchView's own clear button; it is tinted with themeColor.
        ImageView imageView = (ImageView) searchView.findViewById(R.id.search_close_btn);
        imageView.setImageTintList(ColorStateList.valueOf(TalkiePodsUtil.resolveColor(this, R.attr.themeColor)));
        ExtendViewKt.expand(imageView, 0, 0);
        final JTGroupMemberListSupportFragment listener = this;
        // Forwards both callbacks to this fragment; onQueryTextChange's result is passed back,
        // while submit always returns false.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                listener.onQueryTextSubmit(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.onQueryTextChange(newText);
            }
        });
        searchView.setQueryHint(getResources().getString(R.string.Search));
        // Clearing the search plate background removes the SearchView's default field background.
        searchView.findViewById(R.id.search_plate).setBackground(null);
        // the query text field sits at SearchView > LinearLayout[2] > LinearLayout[1] > child 0
        View childAt = searchView.getChildAt(0);
        // The casts depend on that exact hierarchy and fail if the SearchView lays out its
        // children differently.
        View childAt2 = ((LinearLayout) childAt).getChildAt(2);
        View childAt3 = ((LinearLayout) childAt2).getChildAt(1);
        View childAt4 = ((LinearLayout) childAt3).getChildAt(0);
        final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) childAt4;
        autoCompleteTextView.setHintTextColor(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorSecondary));
        autoCompleteTextView.setTextColor(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorPrimary));
        // The hint matches the name and serverFriend.phone clauses in filterMembers.
        autoCompleteTextView.setHint(R.string.Name_and_number);
        // The text follows the layout direction.
        autoCompleteTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        super.onCreateOptionsMenuSupport(menu);
    }

    /**
     * Listeners are removed here, at fragment destruction, with null checks so a fragment whose
     * view was never created passes through.
     */
    @Override
    public void onDestroy() {
        RealmResults realmResults = allMembers;
        if (realmResults != null) {
            realmResults.removeAllChangeListeners();
        }
        RealmResults realmResults2 = members;
        if (realmResults2 != null) {
            realmResults2.removeAllChangeListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on tvAction, the one child registered in convert, go further; a null item also
        // returns.
        final ServerMember serverMember = (ServerMember) adapter.getItem(position);
        if (serverMember == null || view.getId() != R.id.tvAction) {
            return;
        }
        Person personFromServerMember = Person.fromServerMember(serverMember);
        personFromServerMember.setFrom("Group");
        personFromServerMember.setGroupName(getGroup().getName());
        // The current user's own membership supplies setGroupMemberName; findMember's result is
        // used without a null check, so the user is expected to be a member of this group.
        ServerMember serverMemberD = GroupCodes.findMember(getGroup(), JTProfileManager.getInstance().getUeUid());
        String name = serverMemberD.getName();
        personFromServerMember.setGroupMemberName(name);
        // The two callbacks show and hide a progress dialog around the add-friend request.
        Observable singleH = new RxAddFriend(this).addFriend(personFromServerMember, this, () -> {
            ProgressDialogFragment.Companion.show(this);
            return Unit.INSTANCE;
        }, () -> {
            ProgressDialogFragment.Companion.hide(this);
            return Unit.INSTANCE;
        });
        singleH.subscribe();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Builds the Person the same way as onItemChildClick, then opens the details screen chosen
        // by whether the uid is a service account.
        ServerMember serverMember = (ServerMember) baseQuickAdapter.getItem(position);
        if (serverMember == null) {
            return;
        }
        Person personFromServerMember = Person.fromServerMember(serverMember);
        personFromServerMember.setFrom("Group");
        personFromServerMember.setGroupName(getGroup().getName());
        ServerMember serverMemberD = GroupCodes.findMember(getGroup(), JTProfileManager.getInstance().getUeUid());
        personFromServerMember.setGroupMemberName(serverMemberD.getName());
        JTRelationDetailsSupportFragment relationDetailsSupportFragment;
        if (AccountIds.isServiceAccountHyphen(personFromServerMember.uid)) {
            relationDetailsSupportFragment = new ServiceAccountDetailsSupportFragment();
        } else {
            relationDetailsSupportFragment = new JTRelationDetailsSupportFragment();
        }
        Bundle bundleB = BundleKt.bundleOf(new Pair("key_relation", personFromServerMember));
        relationDetailsSupportFragment.setArguments(bundleB);
        relationDetailsSupportFragment.putNewBundle(bundleB);
        start(relationDetailsSupportFragment, 2);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns true on both paths, so the long press is always consumed, even when there is no
        // item at the position.
        ServerMember serverMember = (ServerMember) adapter.getItem(position);
        if (serverMember == null) {
            return true;
        }
        View avatarView = view.findViewById(R.id.avatar);
        // The member menu is anchored at the row's avatar.
        GroupMemberMenu.show(this, avatarView, serverMember);
        return true;
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle bundle) {
        ArrayList arrayList = AddFriendsNavigation.ADD_FRIENDS_ROUTES;
        Analytics.logPage("newGroupMembers_page");
        // Listeners left on results from an earlier view are removed first, since onDestroy, not
        // onDestroyView, is where they are otherwise cleared; without this a recreated view would
        // leave old observers attached.
        RealmResults previousAll = allMembers;
        if (previousAll != null) {
            previousAll.removeAllChangeListeners();
        }
        RealmResults previousMembers = members;
        if (previousMembers != null) {
            previousMembers.removeAllChangeListeners();
        }
        // allMembers and members start as the same results, and memberCount is taken from this
        // full list.
        RealmResults all = ServerGroupHelpers.getServerMemberList(RealmHelper.getInstance(), getGroup().getId(), false);
        allMembers = all;
        members = all;
        memberCount = all.size();
        updateTitle();
        // This extra listener stays on allMembers for the fragment's life; filterMembers never
        // removes it.
        all.addChangeListener(new CollectionChangeListener(this, 4));
        GroupMemberListAdapter groupMemberListAdapter = new GroupMemberListAdapter(R.layout.row_item_group_member_list_large, Objects.requireNonNull(members));
        // in a family group only its owner gets the add/invite header
        boolean showHeader = true;
        if (GroupCodes.isFamily(getGroup())) {
            ServerMember owner = GroupCodes.getOwner(getGroup());
            // Example: an owner whose uid equals the user's uid gives true; with no owner, null is
            // compared with the user's uid and the header is hidden.
            showHeader = Intrinsics.areEqual(owner != null ? owner.getUid() : null, JTProfileManager.getInstance().getUeUid());
        }
        if (showHeader) {
            HeaderGroupMemberListBinding headerGroupMemberListBinding = (HeaderGroupMemberListBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_group_member_list, null, false);
            VectorCompatTextView vectorCompatTextView = headerGroupMemberListBinding.tvAddMembers;
            // throttleFirst keeps the first tap and drops others within 500 ms, so a double tap
            // opens the member picker once.
            Observable singleQ = RxView.clicks(vectorCompatTextView).map(new ViewClickMapper(vectorCompatTextView, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS);
            // Each accepted tap flatMaps into GroupPickerHelper.createGroupMemberList for this
            // group; the subscription ends when the view is destroyed.
            singleQ.flatMap(new FunctionAdapter((kotlin.jvm.functions.Function1<Object, Object>) click -> GroupPickerHelper.createGroupMemberList(this, getGroup()), 22)).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
            groupMemberListAdapter.addHeaderView(headerGroupMemberListBinding.getRoot());
        }
        groupMemberListAdapter.setOnItemChildClickListener(this);
        groupMemberListAdapter.setOnItemClickListener(this);
        groupMemberListAdapter.setOnItemLongClickListener(this);
        adapter = groupMemberListAdapter;
        // Registered on members, which still equals allMembers here, and kept in changeListener
        // for filterMembers.
        final BaseObserver baseObserver = new BaseObserver(groupMemberListAdapter, 1, 4);
        RealmResults realmResults = members;
        realmResults.addChangeListener(baseObserver);
        changeListener = baseObserver;
        // Bound to the recycler view only after the header has been added.
        groupMemberListAdapter.bindToRecyclerView(getBinding().recyclerView);
        getBinding().refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Binds each ServerMember row: avatar, display name with status, an owner or you label, the
     * add button and a blocked label.
     */
    public static final class GroupMemberListAdapter extends BaseQuickAdapter {

        /**
         * 初始化方法
         *
         * @param layoutResId 视图id
         * @param list        数据集合
         */
        public GroupMemberListAdapter(int layoutResId, List list) {
            super(layoutResId, list);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            ServerMember serverMember = (ServerMember) item;
            View view = helper.getView(R.id.avatar);
            ((AvatarView) view).bindMember(serverMember);
            JTNameTextView jTNameTextView = (JTNameTextView) helper.getView(R.id.tvName);
            jTNameTextView.setText(MemberUtils.getDisplayName(serverMember));
            jTNameTextView.setStatusObject(serverMember);
            // BaseViewHolder.setGone(id, visible) shows the view when the flag is true. Example:
            // the user's own row, not owner, shows tvAdminOrYou with the You text and hides
            // tvAction; a stranger with no serverFriend shows tvAction; an owner who is also the
            // user gets Owner_and_you.
            BaseViewHolder holder = helper.setGone(R.id.tvAdminOrYou, MemberUtils.isOwner(serverMember) || Intrinsics.areEqual(serverMember.getUid(), JTProfileManager.getInstance().getUeUid())).setText(R.id.tvAdminOrYou, (MemberUtils.isOwner(serverMember) && Intrinsics.areEqual(serverMember.getUid(), JTProfileManager.getInstance().getUeUid())) ?
                                    R.string.Owner_and_you :
                                    (MemberUtils.isOwner(serverMember) ? R.string.Owner : R.string.You)).setGone(R.id.tvAction,
                            (serverMember.getServerFriend() == null || (!serverMember.getServerFriend().isFriend() && !serverMember.getServerFriend().isBlacklisted())) && !Intrinsics.areEqual(serverMember.getUid(), JTProfileManager.getInstance().getUeUid()));
            // tvBlocked shows only for a blacklisted friend, and addOnClickListener routes taps on
            // tvAction to onItemChildClick.
            ServerFriend serverFriend = serverMember.getServerFriend();
            holder.setGone(R.id.tvBlocked,
                            serverFriend != null && serverFriend.isBlacklisted()).addOnClickListener(R.id.tvAction);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header and other fixed rows have no tvAction, so touch feedback is applied only to
            // member rows; isFixedViewType marks the library's header, footer, empty and loading
            // types.
            BaseViewHolder viewHolderOnCreateViewHolder = super.onCreateViewHolder(parent, viewType);
            if (!isFixedViewType(viewType)) {
                View viewFindView = viewHolderOnCreateViewHolder.getView(R.id.tvAction);
                CardStyleUtil.applyTouchFeedback(viewFindView);
            }
            return viewHolderOnCreateViewHolder;
        }

    }
}
