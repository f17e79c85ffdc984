/*
 * Shows the groups held in Realm as a list and keeps the list in step with them.
 * onViewCreatedSupport loads the visible groups, binds them to a GroupListAdapter and registers a
 * GroupListChangeListener on the results, so changes to them call back into refreshEmptyView.
 * Typing in the toolbar search runs a new case-insensitive query on name or sortKey;
 * onQueryTextChange moves the one listener from the old results to the new ones and swaps the
 * adapter data. refreshEmptyView picks the no-groups prompt or the no-matches view from the
 * keyword. On becoming visible the fragment may offer an invite share dialog, at most once.
 */
package com.zenrimex.cyvabex.ui.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.snsshare.SnsShareInfo;
import android.text.style.ImageSpan;
import unnamed.AccountIds;
import unnamed.ConfirmDialogBuilder;
import kotlin.Unit;
import io.realm.Case;
import unnamed.SdkUtils;
import unnamed.FragmentViewBindingDelegate;
import com.cyvabex.databinding.LayoutGroupListEmptySearchViewBinding;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.databinding.LayoutGroupListEmptyViewBinding;
import com.cyvabex.databinding.FragmentSupportGroupListBinding;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import io.realm.RealmResults;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import androidx.databinding.DataBindingUtil;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1Impl;
import unnamed.TalkiePodsUtil;
import unnamed.StringFormatter;
import unnamed.SearchQueryListener;
import unnamed.ServiceAccountDetailsSupportFragment;
import unnamed.DialogBuilderKt;
import unnamed.BaseFragment2;
import unnamed.SearchMenus;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

/**
 * Lists the user's groups, narrows them with the toolbar search and opens a details screen for the
 * tapped group. adapter, changeListener and groupList are only set in onViewCreatedSupport.
 * Reading them before that throws through Intrinsics.throwUninitialized.
 */
public final class GroupListSupportFragment extends BaseFragment2 implements SearchQueryListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the single Kotlin property reference for binding; getBinding passes it as the key to
     * bindingDelegate.getValue.
     */
    public static final KProperty[] bindingProperties;

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(GroupListSupportFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportGroupListBinding;", 0);
        Reflection.property1(bindingProperty);
        bindingProperties = new KProperty[]{bindingProperty};
    }

    /**
     * Resolves the FragmentSupportGroupListBinding on each getBinding call; the toolbar, recycler
     * view and refresh layout are all read through it.
     */
    public final FragmentViewBindingDelegate bindingDelegate;

    /**
     * Set once in onViewCreatedSupport; refreshEmptyView, onQueryTextChange and the change
     * listener all work on this one instance.
     */
    public GroupListAdapter adapter;

    /**
     * The single listener moved between result sets; it must come off the old results before
     * groupList is reassigned, or the old results would keep calling refreshEmptyView.
     */
    public GroupListChangeListener changeListener;

    /**
     * The results the adapter currently shows: all visible groups after onViewCreatedSupport, or
     * the last search results after onQueryTextChange.
     */
    public RealmResults groupList;

    /**
     * Last search text; null until the first query, and null or empty selects the plain no-groups
     * prompt.
     */
    public String keyword;

    /**
     * Inflated on first need and kept, so repeated empty results reuse the same view and the
     * identity check in refreshEmptyView can skip setEmptyView.
     */
    public View emptySearchView;

    /**
     * Same caching as emptySearchView, for the prompt shown while no search text is active.
     */
    public View emptyView;

    public GroupListSupportFragment() {
        super(R.layout.fragment_support_group_list);
        this.bindingDelegate = new FragmentViewBindingDelegate();
    }

    public final FragmentSupportGroupListBinding getBinding() {
        KProperty property =
                bindingProperties[0];
        return (FragmentSupportGroupListBinding) bindingDelegate.getValue(this,
                property);
    }

    /**
     * Chooses which empty view the adapter should hold; when the adapter has data it returns
     * without changing anything. It runs after each search and from GroupListChangeListener on
     * each data change.
     */
    public final void refreshEmptyView() {
        BaseQuickAdapter currentAdapter = adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        if (currentAdapter.getData().isEmpty()) {
            View view;
            String keyword = this.keyword;
            // Example: keyword null or "" gives the no-groups prompt; keyword "a" with no matching
            // group gives the no-matches view.
            if (keyword == null || keyword.length() == 0) {
                View emptyView = this.emptyView;
                if (emptyView == null) {
                    LayoutInflater layoutInflater = getLayoutInflater();
                    // Inflated with no parent and not attached, so the adapter can take the root
                    // as its empty view.
                    LayoutGroupListEmptyViewBinding layoutGroupListEmptyViewBinding = (LayoutGroupListEmptyViewBinding) DataBindingUtil.inflate(layoutInflater, R.layout.layout_group_list_empty_view, null, false);
                    String string = getString(R.string.prompt_no_group);
                    TextView textView = layoutGroupListEmptyViewBinding.promptView;
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                    // "##" in the prompt is replaced by the create-group icon
                    Matcher matcher = Pattern.compile("##").matcher(string);
                    // Every occurrence gets its own span, so a prompt with two markers shows two
                    // icons.
                    while (matcher.find()) {
                        // A drawable is fetched per match, and mutate() keeps the tint from
                        // changing other drawables that share this resource's state.
                        Drawable drawable = SdkUtils.loadDrawable(requireContext(), R.drawable.ic_menu_group_create);
                        int color = requireContext().getColor(R.color.text_color_secondary);
                        drawable.mutate();
                        drawable.setTint(color);
                        // ImageSpan draws the drawable within its bounds, so without them the icon
                        // would have zero size.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        // The span covers exactly the two
                        // marker characters.
                        spannableStringBuilder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(spannableStringBuilder);
                    View v = layoutGroupListEmptyViewBinding.getRoot();
                    // Cached so later calls skip both the inflation and the span building.
                    this.emptyView = v;
                    emptyView = v;
                }
                view = emptyView;
            } else {
                View emptySearchView = this.emptySearchView;
                if (emptySearchView == null) {
                    LayoutInflater layoutInflater2 = getLayoutInflater();
                    LayoutGroupListEmptySearchViewBinding layoutGroupListEmptySearchViewBinding = (LayoutGroupListEmptySearchViewBinding) DataBindingUtil.inflate(layoutInflater2, R.layout.layout_group_list_empty_search_view, null, false);
                    View v2 = layoutGroupListEmptySearchViewBinding.getRoot();
                    this.emptySearchView = v2;
                    emptySearchView = v2;
                }
                view = emptySearchView;
            }
            BaseQuickAdapter currentAdapter2 = adapter;
            if (currentAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The empty view is replaced only when it differs, e.g. switching from the prompt to
            // the no-matches view after a search; repeated callbacks in the same state leave the
            // adapter alone.
            if (!Intrinsics.areEqual(currentAdapter2.getEmptyView(),
                    view)) {
                BaseQuickAdapter currentAdapter3 = adapter;
                if (currentAdapter3 != null) {
                    currentAdapter3.setEmptyView(view);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
        }
    }

    /**
     * Returns false on every path. The same text as before returns at once, so no query runs and
     * the listener stays where it is.
     */
    @Override
    public boolean onQueryTextChange(String string) {
        if (Intrinsics.areEqual(keyword, string)) {
            return false;
        }
        this.keyword = string;
        // A fresh query each time, built from all visible groups rather than narrowed from the
        // previous search results, so deleting characters widens the results again.
        RealmQuery realmQueryV = ServerGroupHelpers.getAllVisibleGroups(RealmHelper.getInstance(), false).where();
        // Matches the text in name or in sortKey, ignoring case; for "ab" the sortKey pattern is
        // "*ab*", which matches a sortKey such as "lab".
        realmQueryV.like("name", StringFormatter.concat("*", string, "*"),
                Case.INSENSITIVE);
        realmQueryV.or();
        realmQueryV.like("sortKey", "*" + string + "*",
                Case.INSENSITIVE);
        // findAll runs the query now and returns live results that Realm keeps updated.
        RealmResults all = realmQueryV.findAll();
        RealmResults realmResultsZ = groupList;
        if (realmResultsZ == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupList");
            throw null;
        }
        GroupListChangeListener groupListChangeListener = changeListener;
        if (groupListChangeListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("changeListener");
            throw null;
        }
        // The listener leaves the old results before groupList is replaced, and is added to the
        // new results only after the adapter data is swapped and the empty view checked.
        realmResultsZ.removeChangeListener(groupListChangeListener);
        this.groupList = all;
        BaseQuickAdapter currentAdapter = adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // setNewData must come before refreshEmptyView, which reads the adapter's data to decide
        // whether an empty view is needed.
        currentAdapter.setNewData(all);
        refreshEmptyView();
        RealmResults realmResultsZ2 = groupList;
        if (realmResultsZ2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupList");
            throw null;
        }
        GroupListChangeListener groupListChangeListener2 = changeListener;
        if (groupListChangeListener2 != null) {
            realmResultsZ2.addChangeListener(groupListChangeListener2);
            return false;
        }
        Intrinsics.throwUninitializedPropertyAccessException("changeListener");
        throw null;
    }

    @Override
    public String getClassName() {
        return "GroupListSupportFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public Toolbar getSupportToolbar() {
        Toolbar appbarToolbar = getBinding().toolbar;
        return appbarToolbar;
    }

    @Override
    public String getTrackFrom() {
        return "groups";
    }

    @Override
    public void onQueryTextSubmit(String string) {
    }

    /**
     * Wires the search item to this fragment as SearchQueryListener, so typed text arrives in
     * onQueryTextChange, and the create-group item to the user picker.
     */
    @Override
    public void onCreateOptionsMenuSupport(Menu menu) {
        final Toolbar appbarToolbar = getBinding().toolbar;
        appbarToolbar.inflateMenu(R.menu.menu_group_list);
        MenuItem menuItemFindItem = menu.findItem(R.id.search);
        Context contextRequireContext = requireContext();
        SearchMenus.setup(menuItemFindItem, contextRequireContext, this, R.string.search_group_hint, appbarToolbar);
        MenuItem menuItemFindItem2 = menu.findItem(R.id.createGroup);
        final GroupListSupportFragment groupListSupportFragment = this;
        TalkiePodsUtil.setMenuClickListener(groupListSupportFragment, menuItemFindItem2, () -> {
            // The returned stream is subscribed without handlers, so this lambda reacts to nothing
            // it emits.
            UiGroupHelper.pickUserForCreate(this, null).subscribe();
            return Unit.INSTANCE;
        });
        super.onCreateOptionsMenuSupport(menu);
    }

    /**
     * Removes every listener from the current groupList, which after a search is the filtered
     * results; the full list's listener was already removed when the search swapped it out. It
     * requires onViewCreatedSupport to have run; otherwise it throws and super.onDestroyView is
     * not reached.
     */
    @Override
    public void onDestroyView() {
        RealmResults realmResultsZ = groupList;
        if (realmResultsZ != null) {
            realmResultsZ.removeAllChangeListeners();
            super.onDestroyView();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("groupList");
            throw null;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JTRelationDetailsSupportFragment relationDetailsSupportFragment;
        // The tapped ServerGroup is turned into a Person so it can be passed under key_relation
        // like any other relation.
        Person personFromServerGroup = Person.fromServerGroup((ServerGroup) adapter.getItem(position));
        // Service accounts get ServiceAccountDetailsSupportFragment, a subtype of
        // JTRelationDetailsSupportFragment, so both fit the same variable and the setup below.
        if (AccountIds.isServiceAccountHyphen(personFromServerGroup.uid)) {
            relationDetailsSupportFragment = new ServiceAccountDetailsSupportFragment();
        } else {
            relationDetailsSupportFragment = new JTRelationDetailsSupportFragment();
        }
        // The same Bundle goes to both setArguments and putNewBundle.
        Bundle bundleB = BundleKt.bundleOf(new Pair("key_relation", personFromServerGroup));
        relationDetailsSupportFragment.setArguments(bundleB);
        relationDetailsSupportFragment.putNewBundle(bundleB);
        start(relationDetailsSupportFragment, 2);
    }

    /**
     * Offers the invite dialog at most once: the stored flag is checked first, so once it is set
     * no CallLog query runs on later visits.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (MMKVUtils.getBoolean("showed_share_dialog_after_10_messages_im_group")) {
            return;
        }
        RealmQuery realmQueryM0 = RealmHelper.getInstance().where(CallLog.class);
        // Counts outgoing CallLog rows whose uid starts with "9999-", case-sensitive; with 9 such
        // rows the method returns, with 10 or more it goes on to the dialog.
        realmQueryM0.like("uid", "9999-*", Case.SENSITIVE);
        realmQueryM0.equalTo("incoming", Boolean.FALSE);
        if (realmQueryM0.findAll().size() < 10) {
            return;
        }
        // The flag is stored before the dialog is shown, so cancelling or leaving the dialog still
        // counts as shown.
        MMKVUtils.setBoolean("showed_share_dialog_after_10_messages_im_group", true);
        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
        confirmDialogBuilder.title = getString(R.string.share_cyvabex_after_create_im_group_title);
        confirmDialogBuilder.positiveText = getString(R.string.Invite);
        confirmDialogBuilder.negativeText = getString(R.string.Cancel);
        Observable singleO = DialogBuilderKt.toSingle(confirmDialogBuilder);
        // Only a TRUE result passes the filter, so shareInvite runs only on confirmation; any
        // other result emits nothing.
        io.reactivex.functions.Predicate resultMapper = confirmed -> Boolean.TRUE.equals(confirmed);
        io.reactivex.functions.Predicate callbackAdapter2 = resultMapper;
        final GroupListSupportFragment groupListSupportFragment = this;
        // With the empty consumer and empty actions, only onNext has a handler, and it opens the
        // share sheet.
        ObservableDoOnEach callbackSubscriber = new ObservableDoOnEach(new ObservableFilter(singleO, callbackAdapter2), (io.reactivex.functions.Consumer) confirmed -> groupListSupportFragment.shareInvite(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        callbackSubscriber.subscribe();
    }

    /** The app invite share sheet, as the add-friends page's invite opens it. */
    public void shareInvite() {
        // The content is the invite title and URL from SnsShareContentConfig; the sheet is titled
        // with the Invite string.
        SnsShareContentConfig contentConfig = new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getInviteUrl()).build();
        SnsShareConfig shareConfig = new SnsShareConfig.Builder(2, contentConfig).build();
        // The dialog's result is cast to SnsShareInfo and then passed through snsShareTransformer
        // built for the host activity.
        new RxSnsShareDialog.Builder(this, getString(R.string.Invite), shareConfig).build()
                .request().cast(SnsShareInfo.class)
                .compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity()))
                .subscribe();
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle bundle) {
        // groupList must be set first: the adapter is built on these results and the listener
        // below is registered on them.
        RealmResults realmResultsZ = ServerGroupHelpers.getAllVisibleGroups(RealmHelper.getInstance(), true);
        this.groupList = realmResultsZ;
        GroupListAdapter groupListAdapter = new GroupListAdapter(R.layout.row_item_group_list, realmResultsZ);
        // A spacer row sits above the groups as a header view.
        groupListAdapter.addHeaderView(View.inflate(getContext(), R.layout.row_item_space, null));
        groupListAdapter.bindToRecyclerView(getBinding().recyclerView);
        groupListAdapter.setOnItemClickListener(this);
        this.adapter = groupListAdapter;
        // Created only after the adapter exists, since the listener is built around this adapter.
        GroupListChangeListener groupListChangeListener = new GroupListChangeListener(this, groupListAdapter);
        this.changeListener = groupListChangeListener;
        RealmResults realmResultsZ2 = this.groupList;
        if (realmResultsZ2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupList");
            throw null;
        }
        realmResultsZ2.addChangeListener(groupListChangeListener);
        // A failed refresh is swallowed by the empty error handler; doFinally runs on success,
        // error or disposal, and bindUntilEvent(DESTROY_VIEW) disposes the request when the view
        // is destroyed.
        SwipeRefreshLayout swipeRefreshLayout = getBinding().refreshLayout;
        // Pull to refresh reloads the whole group list, then stops the indicator.
        swipeRefreshLayout.setOnRefreshListener(() -> MtcGroupManager.refreshGroupList(-1L)
                .doFinally(() -> swipeRefreshLayout.setRefreshing(false))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe(done -> { }, error -> { }));
    }

    /**
     * Binds each ServerGroup row to its name text and group avatar.
     */
    public static final class GroupListAdapter extends BaseQuickAdapter {

        /**
         * 初始化方法
         *
         * @param layoutResId 视图id
         * @param list        数据集合
         */
        public GroupListAdapter(int layoutResId, List list) {
            super(layoutResId, list);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            // Items are expected to be ServerGroup; any other type would throw ClassCastException.
            ServerGroup serverGroup = (ServerGroup) item;
            helper.setText(R.id.tvName, serverGroup.getName());
            View view = helper.getView(R.id.avatar);
            ((AvatarView) view).bindGroup(serverGroup);
        }

    }
}
