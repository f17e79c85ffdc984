/*
 * Shows who liked one moment and lets the user act on each like. startPage puts the moment id into
 * the arguments and pushes the screen. onViewCreatedSupport then looks the moment up in Realm,
 * freezes its likes, filters them on the kids channel, copies them into a plain list and binds it
 * through LikedListAdapter with the count in the toolbar title. Tapping a row either withdraws the
 * user's own like, which removes the row and recounts the title, or opens a details page for the
 * liker. The view binding is read through a delegate keyed by the single property reference built
 * in the static block.
 */
package com.zenrimex.cyvabex.moment.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.kids.android.R;


import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountIds;
import unnamed.BaseFragment2;
import unnamed.CallLogActions;
import io.realm.RealmList;
import unnamed.DispatchSupplier;
import unnamed.DurationFormatter;
import unnamed.FeatureFlags2;
import com.zenrimex.cyvabex.moment.MomentApiKt;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.moment.db.MomentLike;
import com.cyvabex.databinding.MomentLikedSupportFragmentBinding;
import com.zenrimex.cyvabex.moment.MomentExtendKt;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.moment.db.Moment;
import unnamed.FragmentViewBindingDelegate;
import unnamed.Preconditions2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ServiceAccountDetailsSupportFragment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import androidx.core.os.BundleKt;
import com.zenrimex.cyvabex.base.JTSupportFragment;

public final class MomentLikedSupportFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the one reference to the binding property. getBinding passes PROPERTIES[0] to the
     * delegate as its key, so this array's order must match that index.
     */
    public static final KProperty[] PROPERTIES;
    public final FragmentViewBindingDelegate bindingProperty = new FragmentViewBindingDelegate();
    /**
     * Resolved once on first read. Both onViewCreatedSupport and onItemClick cast its value to
     * String and use it as the moment id for the Realm lookup.
     */
    public final Lazy momentIdLazy = LazyKt.lazy(new DispatchSupplier(this, 23));

    /** Opens, from the given screen, the list of who liked the moment with momentId. */
    public static void startPage(JTSupportFragment from, String momentId) {
        MomentLikedSupportFragment fragment = new MomentLikedSupportFragment();
        // The id travels in the fragment arguments under "arg_id", which Android keeps when it
        // recreates the fragment.
        fragment.setArguments(BundleKt.bundleOf(new Pair("arg_id", momentId)));
        from.start(fragment);
    }

    static {
        PropertyReference1Impl bindingReference = new PropertyReference1Impl(MomentLikedSupportFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/MomentLikedSupportFragmentBinding;", 0);
        PROPERTIES = new KProperty[]{bindingReference};
    }

    public MomentLikedSupportFragment() {
        super(R.layout.moment_liked_support_fragment);
    }

    public final MomentLikedSupportFragmentBinding getBinding() {
        KProperty property = PROPERTIES[0];
        return (MomentLikedSupportFragmentBinding) bindingProperty.getValue(this, property);
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        Toolbar toolbar = getBinding().toolbar;
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "momentLiked";
    }

    @Override
    public final String getClassName() {
        return "MomentLikedSupportFragment";
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The like at the tapped position decides the branch: the user's own like is withdrawn,
        // and any other like opens the liker's details.
        MomentLike momentLike = (MomentLike) baseQuickAdapter.getItem(position);
        if (MomentExtendKt.isSelf(momentLike)) {
            // If the moment is no longer in Realm, the click does nothing.
            Moment findMomentById = MomentUtilsKt.findMomentByMomentId(RealmHelper.getInstance(), (String) this.momentIdLazy.getValue());
            if (findMomentById != null) {
                // The own like is taken back; once done, its row leaves the list and the title
                // count follows. The chain is bound to end at DESTROY_VIEW.
                new ObservableDoOnEach(MomentApiKt.likeMoment(findMomentById, false, ""),
                        unliked -> {
                            baseQuickAdapter.remove(position);
                            getBinding().toolbar.setTitle(getString(R.string.moment_liked) + " (" + baseQuickAdapter.getItemCount() + ')');
                        },
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe();
                return;
            }
            return;
        }
        // A like with a server friend record yields a full Person. Otherwise a bare Person is
        // built from the uid and name stored on the like, with null as the first argument.
        Person fromServerFriend = momentLike.getServerFriend() != null ? Person.fromServerFriend(momentLike.getServerFriend()) : Person.create((String) null, momentLike.getUid(), momentLike.getName());
        fromServerFriend.setFrom("moments");
        // Uids recognised as service accounts go to the service account page, and every other
        // liker goes to the relation details page. Both pages receive the same Person under
        // "key_relation", get it both as arguments and through putNewBundle, and are started with
        // the same mode value.
        if (AccountIds.isServiceAccountHyphen(fromServerFriend.uid)) {
            ServiceAccountDetailsSupportFragment serviceAccountDetailsSupportFragment = new ServiceAccountDetailsSupportFragment();
            Bundle serviceBundle = BundleKt.bundleOf(new Pair("key_relation", fromServerFriend));
            serviceAccountDetailsSupportFragment.setArguments(serviceBundle);
            serviceAccountDetailsSupportFragment.putNewBundle(serviceBundle);
            start(serviceAccountDetailsSupportFragment, 2);
            return;
        }
        JTRelationDetailsSupportFragment jTRelationDetailsSupportFragment = new JTRelationDetailsSupportFragment();
        Bundle relationBundle = BundleKt.bundleOf(new Pair("key_relation", fromServerFriend));
        jTRelationDetailsSupportFragment.setArguments(relationBundle);
        jTRelationDetailsSupportFragment.putNewBundle(relationBundle);
        start(jTRelationDetailsSupportFragment, 2);
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        // The lookup runs once per view creation. The list does not follow later Realm changes,
        // because it is built from a frozen snapshot below.
        Moment momentRealm = MomentUtilsKt.findMomentByMomentId(RealmHelper.getInstance(), (String) this.momentIdLazy.getValue());
        ArrayList likeList = null;
        // A missing moment leaves likeList null, so the adapter starts with no data and the title
        // count reads 0.
        RealmList likes = momentRealm != null ? momentRealm.getLikeList() : null;
        if (likes != null) {
            // freeze needs a managed, valid list. If either check fails, setup ends before any
            // adapter is created.
            if (!likes.isManaged()) {
                CallLogActions.throwUnsupported("This method is only available in managed mode.");
                return;
            }
            if (!likes.isValid()) {
                Preconditions2.logError("Only valid, managed RealmLists can be frozen.");
                return;
            }
            // The frozen snapshot is copied into an ArrayList at the end, so the adapter holds a
            // mutable list that the remove call in onItemClick can change.
            RealmList frozenLikes = likes.freeze();
            AbstractList filteredLikes = frozenLikes;
            // Only own likes and likes from friends are listed when filtering is on
            if (ChannelHelper.isKids() && !filteredLikes.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                for (Object next : frozenLikes) {
                    MomentLike momentLike = (MomentLike) next;
                    boolean keep;
                    if (!MomentExtendKt.isSelf(momentLike)) {
                        ServerFriend friend = momentLike.getServerFriend();
                        // A like with no friend record, or from someone not marked as a friend, is
                        // dropped. For example, likes from self, a friend and a stranger leave two
                        // rows.
                        keep = friend != null ? friend.isFriendPeople() : false;
                    } else {
                        keep = true;
                    }
                    if (keep) {
                        arrayList.add(next);
                    }
                }
                filteredLikes = arrayList;
            }
            likeList = new ArrayList(filteredLikes);
        }
        LikedListAdapter likedListAdapter = new LikedListAdapter(R.layout.moment_liked_item, likeList);
        likedListAdapter.setOnItemClickListener(this);
        likedListAdapter.bindToRecyclerView(getBinding().recyclerView);
        // With three likes left after filtering, the title is the moment_liked string followed by
        // " (3)".
        getBinding().toolbar.setTitle(getString(R.string.moment_liked) + " (" + likedListAdapter.getItemCount() + ')');
    }

    /**
     * Binds one like per row with R.layout.moment_liked_item. Rows are removed through the
     * BaseQuickAdapter API when an own like is withdrawn.
     */
    public static final class LikedListAdapter extends BaseQuickAdapter<MomentLike, BaseViewHolder> {
        public LikedListAdapter(int layoutResId, List<MomentLike> list) {
            super(layoutResId, list);
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, MomentLike momentLike) {
            String name;
            View view = baseViewHolder.getView(R.id.avatar);
            ((AvatarView) view).bindItem(momentLike);
            // For the user's own like, the name comes from the profile nickname. Otherwise it is
            // the friend display name when a friend record exists, and the name stored on the like
            // when it does not.
            if (MomentExtendKt.isSelf(momentLike)) {
                name = JTProfileManager.getInstance().getNickName();
            } else {
                ServerFriend friend = momentLike.getServerFriend();
                if (friend != null) {
                    name = DurationFormatter.getFriendDisplayName(friend, (String) null);
                } else {
                    name = momentLike.getName();
                }
            }
            // setGone shows the view when its flag is true, so tvMessage is visible only on the
            // user's own like.
            baseViewHolder.setText(R.id.tvName, name).setText(R.id.tvLiked, MomentExtendKt.getDisplayEmoji(momentLike)).setGone(R.id.tvMessage, MomentExtendKt.isSelf(momentLike));
        }
    }
}
