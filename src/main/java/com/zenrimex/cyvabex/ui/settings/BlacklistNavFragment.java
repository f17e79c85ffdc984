/*
 * Lists the ServerFriend rows whose relationType is 16, sorted by sortKey ascending, and opens a
 * details screen for a tapped row. The Realm query runs asynchronously, and its results feed both
 * the BlacklistAdapter and a change listener built on that adapter. The results are kept in
 * blacklistResults so that onDestroyView can detach the listener. Taps are routed through the
 * grandparent fragment, which starts the details screen.
 */
package com.zenrimex.cyvabex.ui.settings;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import unnamed.AccountIds;
import unnamed.BaseNavFragment;
import unnamed.BaseObserver;
import kotlin.reflect.KProperty;
import unnamed.BlacklistAdapter;
import com.cyvabex.databinding.FragmentNavBlacklistBinding;
import unnamed.ServiceAccountDetailsSupportFragment;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import io.realm.RealmResults;
import kotlin.jvm.internal.Reflection;
import io.realm.Sort;
import unnamed.FragmentViewBindingDelegate;
import unnamed.ViewUtils4;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class BlacklistNavFragment extends BaseNavFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Single property reference for binding. getNavToolbar and onNavViewCreated pass it to the
     * delegate directly.
     */
    public static final KProperty[] $$delegatedProperties;
    public RealmResults blacklistResults;
    public final FragmentViewBindingDelegate viewBindingDelegate = new FragmentViewBindingDelegate();

    static {
        PropertyReference1Impl binding = new PropertyReference1Impl(BlacklistNavFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentNavBlacklistBinding;", 0);
        Reflection.property1(binding);
        $$delegatedProperties = new KProperty[]{binding};
    }

    public BlacklistNavFragment() {
        super(R.layout.fragment_nav_blacklist);
    }

    @Override
    public final Toolbar getNavToolbar() {
        KProperty property = BlacklistNavFragment.$$delegatedProperties[0];
        MaterialToolbar toolbar = ((FragmentNavBlacklistBinding) viewBindingDelegate.getValue(this, property)).toolbar;
        return toolbar;
    }

    @Override
    public final void onNavViewCreated(View view, Bundle savedInstanceState) {
        ViewUtils4.applyInsets(view, false, false, false, false, 63);
        RealmQuery query = RealmHelper.getInstance().where(ServerFriend.class);
        query.equalTo("relationType", 16);
        query.sort("sortKey", Sort.ASCENDING);
        // findAllAsync returns at once with results that fill in later. Realm calls the change
        // listener added below when the data arrives and on later changes.
        RealmResults results = query.findAllAsync();
        blacklistResults = results;
        BaseQuickAdapter adapter = new BlacklistAdapter(R.layout.item_blacklist, 0, results);
        adapter.setOnItemClickListener(this);
        // setEmptyView gives the list an empty-state layout for when the adapter has no rows.
        adapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_blacklist, null));
        KProperty property = BlacklistNavFragment.$$delegatedProperties[0];
        // bindToRecyclerView attaches the adapter to the binding's list.
        adapter.bindToRecyclerView(((FragmentNavBlacklistBinding) viewBindingDelegate.getValue(this, property)).list);
        // The listener is added after the adapter is bound to the list, so change notifications
        // reach a list that is already in place.
        results.addChangeListener(new BaseObserver(adapter, 0, 6));
    }

    @Override
    public final String getClassName() {
        return "BlacklistNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "blockList";
    }

    @Override
    public final void onDestroyView() {
        // Stops Realm from calling the listener once the view is gone. This expects
        // blacklistResults to have been set in onNavViewCreated.
        RealmResults results = this.blacklistResults;
        results.removeAllChangeListeners();
        super.onDestroyView();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Requires this fragment to sit two levels below a JTSupportFragment host. Navigation is started
        // from that ancestor, not from here.
        Fragment parentFragment = getParentFragment();
        Fragment grandParentFragment;
        if (parentFragment != null) {
            grandParentFragment = parentFragment.getParentFragment();
        } else {
            grandParentFragment = null;
        }
        JTSupportFragment hostFragment = (JTSupportFragment) grandParentFragment;
        Object item = adapter.getItem(position);
        // The tapped row becomes a Person tagged Unblock, with blockList as both its from page and
        // previous page.
        Person relation = Person.fromServerFriend((ServerFriend) item);
        relation.setFrom("Unblock");
        relation.setFromPage("blockList");
        relation.setPreviousPage("blockList");
        JTRelationDetailsSupportFragment target;
        // Service account uids open their own details screen, and every other uid opens the
        // regular one. The relation goes in under key_relation, both as arguments and through
        // putNewBundle.
        if (AccountIds.isServiceAccount(relation.uid)) {
            target = new ServiceAccountDetailsSupportFragment();
        } else {
            target = new JTRelationDetailsSupportFragment();
        }
        Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", relation));
        target.setArguments(bundle);
        target.putNewBundle(bundle);
        hostFragment.start(target, 2);
    }
}
