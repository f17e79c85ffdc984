/*
 * Lets the user pick members of one group and start a voice or video group call with them. The
 * group id from the arguments feeds lazily built Realm results for the members and for the group.
 * MembersAdapter shows the members and keeps its own list of picked ones, adding the user's own
 * account when it is listed, and reports the count to the toolbar title. Each call button runs
 * checkUnlockThenCommit, which gates more than 16 picks behind an unlock purchase unless
 * FamilyJoinChecker allows them. It then runs commitSelectedMembers, which asks for the call
 * permission and starts the conference. Views, listeners and click streams are set up in
 * onViewCreatedSupport and released when the view is destroyed.
 */
package com.zenrimex.cyvabex.ui.newchat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.TaggedDispatcher;
import io.reactivex.internal.operators.observable.ObservableDoFinally;
import unnamed.AccountIds;
import unnamed.FunctionAdapter;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.ConfirmDialogBuilder;
import unnamed.FragmentViewBindingDelegate;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import androidx.core.view.ViewCompat;
import android.content.res.ColorStateList;
import io.realm.RealmResults;
import unnamed.ViewClickMapper;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.FamilyJoinChecker;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import unnamed.TalkiePodsUtil;
import unnamed.ServiceAccountDetailsSupportFragment;
import unnamed.DialogBuilderKt;
import com.cyvabex.databinding.FragmentSupportNewChatMembersBinding;
import unnamed.BaseFragment2;
import unnamed.MemberUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import com.cyvabex.ui.JTCallDelegate;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import unnamed.Registry2;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class JTNewChatMembersSupportFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Holds the single property reference used as the key when getBinding reads bindingDelegate;
     * index 0 is the binding property.
     */
    public static final KProperty[] bindingProperties;
    public static final Object Companion;

    /**
     * Supplies this fragment's view binding through getBinding, keyed by bindingProperties[0].
     */
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /**
     * Despite its name this lazily holds the group id string from the arguments. adapterRealm and
     * changeRealm both read it on first use, so the arguments must be set, as getNewInstance does,
     * before either is touched; requireArguments throws when no arguments are set.
     */
    public final Lazy profileRealm;
    /**
     * Live member results of the group, built on first access and kept for the fragment's
     * lifetime, so a recreated view reuses the same results object.
     */
    public final Lazy adapterRealm;
    /**
     * Live results for the group itself; startGroupCall takes its first entry, and
     * onViewCreatedSupport listens for its changes.
     */
    public final Lazy changeRealm;

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(JTNewChatMembersSupportFragment.class,
                "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportNewChatMembersBinding;", 0);
        Reflection.property1(bindingProperty);
        bindingProperties = new KProperty[]{bindingProperty};
        Companion = new Object();
    }

    /**
     * Lists members from live Realm results and owns the picked list. It reports picked counts
     * through onSelectionChanged, which the fragment wires to updateTitle.
     */
    public static final class MembersAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {

        /**
         * Picked members in pick order. onItemClick and syncSelectedMembers both check membership
         * before adding, so a member appears at most once.
         */
        public final ArrayList selectedMembers;
        /**
         * Read once when the adapter is built; being final, it never follows a later account
         * change.
         */
        public final String selfAccountId;
        public final Function1 onSelectionChanged;

        public MembersAdapter(RealmResults results, Function1 onSelectionChanged) {
            super(R.layout.row_item_new_chat_members, results);
            this.onSelectionChanged = onSelectionChanged;
            selectedMembers = new ArrayList<>();
            selfAccountId = JTProfileManager.getInstance().getUeUid();
        }

        // Drops selections that left the data and keeps the own account selected.
        public final void syncSelectedMembers() {
            ArrayList selected = selectedMembers;
            int oldSize = selected.size();

            boolean hasSelfAccount = false;
            if (0 < oldSize) {
                // Walks backwards so that removing the current member only shifts entries already
                // visited. For [A, B, C] with B gone, C is checked first, then B is removed
                // leaving [A, C], then A is checked.
                int i = oldSize - 1;
                while (i > -1) {
                    Object element = selected.get(i);
                    i--;
                    ServerMember selectedMember = (ServerMember) element;
                    if (Intrinsics.areEqual(selectedMember.getUid(), selfAccountId)) {
                        hasSelfAccount = true;
                    }
                    if (!mData.contains(selectedMember)) {
                        selected.remove(selectedMember);
                    }
                }
            }
            // Linear search of mData for the own account; when it is found and not yet picked, it
            // is added and its row is redrawn so the check mark appears.
            if (!hasSelfAccount) {
                Iterable members = (Iterable) mData;
                Object found = null;
                Iterator iterator = members.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        if (Intrinsics.areEqual(((ServerMember) element).getUid(), selfAccountId)) {
                            found = element;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                ServerMember myMember = (ServerMember) found;
                if (myMember != null) {
                    if (!selected.contains(myMember)) {
                        selected.add(myMember);
                        notifyItemChanged(mData.indexOf(myMember));
                    }
                }
            }
            // Reports only when the size differs from the start. For example, one member dropped
            // and the own account added leaves the size unchanged, so no report is made.
            if (oldSize != selected.size()) {
                onSelectionChanged.invoke(Integer.valueOf(selected.size()));
            }
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            ServerMember member = (ServerMember) item;
            ((AvatarView) helper.getView(R.id.avatar)).bindMember(member);
            JTNameTextView nameTextView = (JTNameTextView) helper.getView(R.id.textName);

            nameTextView.setText(MemberUtils.getDisplayName(member));
            nameTextView.setStatusObject(member);

            helper.setGone(R.id.imageSelected, selectedMembers.contains(member));
            // The own account's check mark and row container are disabled; every other row has
            // both enabled.
            boolean isSelf = Intrinsics.areEqual(member.getUid(), selfAccountId);
            helper.setEnabled(R.id.imageSelected, !isSelf);
            helper.setEnabled(R.id.layout_container, !isSelf);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = (BaseViewHolder) super.onCreateDefViewHolder(parent, viewType);
            ImageView selectedView = (ImageView) holder.getView(R.id.imageSelected);
            // The check image always stays in its selected state, so only its visibility tells
            // picked from not picked.
            selectedView.setSelected(true);
            // Avatar taps reach the fragment's onItemChildClick as child clicks, separate from the
            // row's item click.
            holder.addOnClickListener(R.id.avatar);
            return holder;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Object item = getItem(position);
            ServerMember member = (ServerMember) item;
            ArrayList selected = selectedMembers;
            if (selected.remove(member)) {
                View imageSelected = view.findViewById(R.id.imageSelected);
                imageSelected.setVisibility(View.GONE);
            } else {
                selected.add(member);
                View imageSelected = view.findViewById(R.id.imageSelected);
                imageSelected.setVisibility(View.VISIBLE);
            }

            onSelectionChanged.invoke(Integer.valueOf(selected.size()));
        }
    }

    /**
     * The layout id goes to the base fragment; the lazy fields read nothing until their first use.
     */
    public JTNewChatMembersSupportFragment() {
        super(R.layout.fragment_support_new_chat_members);

        // The group's id (getNewInstance), its members, and the group itself as live results.
        profileRealm = LazyKt.lazy(() -> requireArguments().getString("arg_group_id"));
        adapterRealm = LazyKt.lazy(() -> ServerGroupHelpers.getServerMemberList(RealmHelper.getInstance(), (String) profileRealm.getValue(), false));
        changeRealm = LazyKt.lazy(() -> ServerGroupHelpers.getGroupResultsById(RealmHelper.getInstance(), (String) profileRealm.getValue(), false));
    }

    /** The members picker of a group's call (the new-chat groups list opens it). */
    public static JTNewChatMembersSupportFragment getNewInstance(String groupId) {
        JTNewChatMembersSupportFragment fragment = new JTNewChatMembersSupportFragment();
        // The key must match the one read by profileRealm, or the group id read back is null.
        fragment.setArguments(BundleKt.bundleOf(new Pair("arg_group_id", groupId)));
        return fragment;
    }

    // The title counts the members picked.
    public final Object updateTitle(int count) {
        // For count 3 the title is the New_call string followed by " (3) "; for 0 or less it is
        // the string alone.
        getBinding().toolbar.setTitle(getString(R.string.New_call).concat(count > 0 ? " (" + count + ") " : ""));
        // Returns Unit so that it can serve as the adapter's Function1 callback.
        return Unit.INSTANCE;
    }

    // The voice or video permission of the call (true: video), as whether it was granted.
    public final Observable<Boolean> requestCallPermission(boolean video) {
        // Each permission result is reduced to its granted flag, and commitSelectedMembers lets
        // only true through.
        return (video ? JTPermissions.Companion.requestForVideoCall(this) : JTPermissions.Companion.requestForVoiceCall(this))
                .map(permission -> permission.granted);
    }

    // The group's conference with the members picked.
    public final Object startGroupCall(List selected, boolean video) {
        // If the group's results are empty, for example after the group is removed, no call is
        // placed.
        ServerGroup group = (ServerGroup) CollectionsKt.firstOrNull((RealmResults) changeRealm.getValue());
        if (group != null) {
            JTCallDelegate.callConf(requireContext(), group.getId(), video, selected, false, null, Person.create(group));
        }
        return Unit.INSTANCE;
    }

    public final FragmentSupportNewChatMembersBinding getBinding() {
        return (FragmentSupportNewChatMembersBinding) bindingDelegate.getValue(this, bindingProperties[0]);
    }

    /**
     * Starts a call with the picked members. Above 16 picks it shows a dialog, then on confirm a
     * purchase flow, and only a purchase result of -1 goes on to commitSelectedMembers. Declining
     * the dialog or any other purchase result ends the chain with nothing done.
     */
    public final void checkUnlockThenCommit(boolean video) {
        RecyclerView.Adapter<BaseViewHolder> adapter = getBinding().recyclerView.getAdapter();
        // Throws NullPointerException when no adapter is attached, as after onDestroyView has
        // cleared it.
        adapter.getClass();
        MembersAdapter adapter1 = (MembersAdapter) adapter;
        ArrayList selected = adapter1.selectedMembers;
        // 16 picks go straight through; 17 need FamilyJoinChecker.isAllowed() or the unlock.
        if (selected.size() <= 16 || FamilyJoinChecker.isAllowed()) {
            commitSelectedMembers(this, selected, video);
            return;
        }
        ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(this);
        dialogBuilder.message = getString(video ? R.string.large_group_video_unlock_summary : R.string.large_group_voice_unlock_summary);
        dialogBuilder.positiveText = getString(R.string.unlock);
        dialogBuilder.negativeText = getString(R.string.not_now);
        Observable single = DialogBuilderKt.show(dialogBuilder);
        // Only a TRUE confirmation continues; a negative answer is filtered out.
        Predicate mapper = confirmed -> Boolean.TRUE.equals(confirmed);
        FunctionAdapter mapAction = new FunctionAdapter(mapper, 7);
        Observable mapped = new ObservableFilter(single, mapAction);
        Function1<Object, Object> fragmentProvider = confirmed -> new JTRxVipPurchase(this)
                .launchPurchaseFlow(PurchaseTracker.formatFrom("largeGroup", "newChat")).map(result -> result.getResult() == -1);
        Observable filtered = mapped.flatMap(new FunctionAdapter(0, fragmentProvider));
        Predicate mapper2 = unlocked -> Boolean.TRUE.equals(unlocked);
        FunctionAdapter mapAction2 = new FunctionAdapter(mapper2, 8);
        ObservableFilter zipped = new ObservableFilter(filtered, mapAction2);
        Function1<Object, Object> subscribe = unlocked -> {
            // Commits the same list object read earlier, so picks changed while the dialog was
            // open are included.
            commitSelectedMembers(this, selected, video);
            return Unit.INSTANCE;
        };
        FunctionAdapter subscribeAction = new FunctionAdapter(subscribe, 9);
        new ObservableDoOnEach(zipped, subscribeAction, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    @Override
    public final String getClassName() {
        return "JTNewChatMembersSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "newChat";
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((RealmResults) adapterRealm.getValue()).removeAllChangeListeners();
        ((RealmResults) changeRealm.getValue()).removeAllChangeListeners();
        // Drops the RecyclerView's link to the adapter built for this view.
        getBinding().recyclerView.setAdapter(null);
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        adapter.getClass();
        view.getClass();
        Object item = adapter.getItem(position);
        Person person = Person.fromServerMember((ServerMember) item);
        person.setFromPage("newChat");
        person.setPreviousPage("newChat");
        JTRelationDetailsSupportFragment relationDetailsFragment;
        // Service accounts get their own details page and everyone else gets the relation page;
        // both take the same key_relation bundle.
        if (AccountIds.isServiceAccountHyphen(person.uid)) {
            relationDetailsFragment = new ServiceAccountDetailsSupportFragment();
        } else {
            relationDetailsFragment = new JTRelationDetailsSupportFragment();
        }
        Bundle extras = BundleKt.bundleOf(new Pair("key_relation", person));
        relationDetailsFragment.setArguments(extras);
        relationDetailsFragment.putNewBundle(extras);
        this.start(relationDetailsFragment, 2);
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        view.getClass();

        MembersAdapter adapter = new MembersAdapter(Objects.requireNonNull((RealmResults) adapterRealm.getValue()), count -> updateTitle((Integer) count));
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) adapter);
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this);
        adapter.bindToRecyclerView(getBinding().recyclerView);
        ((RealmResults) adapterRealm.getValue()).addChangeListener(new MembersChangeListener(adapter));
        ((RealmResults) changeRealm.getValue()).addChangeListener(new TaggedDispatcher(this, 3));
        // Both call buttons share one setup; setupThrottledClick tells voice from video by the
        // view id.
        setupThrottledClick(this, (AppCompatImageView) getBinding().layoutActions.imagePrimary);
        setupThrottledClick(this, (AppCompatImageView) getBinding().layoutActions.imageSecondary);
        ((AppCompatImageView) getBinding().layoutActions.imageExtra).setVisibility(View.GONE);
        ((AppCompatImageView) getBinding().layoutActions.imagePrimary).setVisibility(View.VISIBLE);
        ((AppCompatImageView) getBinding().layoutActions.imageSecondary).setVisibility(View.VISIBLE);
    }

    /**
     * Runs one call attempt. The call kind becomes a permission request, and only a granted result
     * reaches startGroupCall. A progress dialog shows from subscription until the chain completes,
     * fails or is disposed. Binding until DESTROY_VIEW disposes the chain with the view, which
     * also hides the dialog.
     */
    public static final void commitSelectedMembers(JTNewChatMembersSupportFragment fragment, List selected, boolean video) {
        Observable single = Observable.just(video);
        Function1<Object, Object> fragmentProvider = isVideo -> fragment.requestCallPermission((Boolean) isVideo);
        Observable filtered = single.flatMap(new FunctionAdapter(1, fragmentProvider));
        Predicate mapper = allowed -> Boolean.TRUE.equals(allowed);
        FunctionAdapter mapAction = new FunctionAdapter(mapper, 10);
        ObservableFilter mapped = new ObservableFilter(filtered, mapAction);
        Action emptyAction = Functions.EMPTY_ACTION;
        Function1<Object, Object> subscribe = granted -> fragment.startGroupCall(selected, video);
        FunctionAdapter subscribeAction = new FunctionAdapter(subscribe, 11);
        ObservableDoOnEach subscribeSingle = new ObservableDoOnEach(mapped, subscribeAction, Functions.emptyConsumer(), emptyAction, emptyAction);
        Function1<Object, Object> fragmentProvider2 = disposable -> {
            ProgressDialogFragment.Companion.show(fragment);
            return Unit.INSTANCE;
        };
        FunctionAdapter successAction = new FunctionAdapter(fragmentProvider2, 12);
        // Shows the progress dialog on subscribe, which is before the permission prompt appears.
        ObservableDoOnLifecycle onSuccess = new ObservableDoOnLifecycle(subscribeSingle, successAction, emptyAction);
        Action errorAction = () -> ProgressDialogFragment.Companion.hide(fragment);
        // doFinally hides the dialog on completion, on error and on disposal alike.
        new ObservableDoFinally(onSuccess, errorAction).compose(fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }

    /**
     * Tints a call button with the theme's new-chat button colour. It wires the button's clicks,
     * filtered by ViewClickMapper and limited to the first per 500 ms, to checkUnlockThenCommit
     * for as long as the view lives.
     */
    public static final void setupThrottledClick(JTNewChatMembersSupportFragment fragment, View view) {
        int backgroundColor = TalkiePodsUtil.resolveColor(fragment, R.attr.JTNewChatButtonBackgroundColor);
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(backgroundColor));
        Observable source = RxView.clicks(view);
        ViewClickMapper mapper = new ViewClickMapper(view, 3);
        Observable debounced = source.filter(mapper).throttleFirst(500L, TimeUnit.MILLISECONDS);
        // The primary button is the voice call, the secondary the video call.
        Function1<Object, Object> fragmentProvider = clicked -> {
            fragment.checkUnlockThenCommit(((View) clicked).getId() == R.id.imageSecondary);
            return Unit.INSTANCE;
        };
        FunctionAdapter subscribeAction = new FunctionAdapter(fragmentProvider, 13);
        new ObservableDoOnEach(debounced, subscribeAction, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }
}
