/*
 * Lets the user pick friends from a Realm-backed list and start a chat, a talkie conversation, or
 * a voice or video call with them. The typeMasks bits are read from the arguments in onCreate and
 * can be replaced through onNewBundle; they decide the title, which bottom buttons appear and
 * which header rows show. Tapping a row toggles it in the adapter's selectedFriends list, and the
 * list's size is passed back to updateTitle. The throttled buttons read that same list: chat
 * buttons go through openSelectedFriends, and call buttons go through confirmSelection, which
 * checks permissions, may ask for a purchase for more than 16 people, and hands groups to
 * loadSelectedFriends. The view must exist before onNewBundle or any button path runs, since each
 * reads the adapter from the binding's RecyclerView.
 */
package com.zenrimex.cyvabex.ui.newchat;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.AccountIds;
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import unnamed.BindingLazyFactory;
import unnamed.CacheSizeConfig;
import androidx.core.view.ViewCompat;
import unnamed.ConfirmDialogBuilder;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.DialogBuilderKt;
import unnamed.DispatchLambda;
import unnamed.DurationFormatter;
import unnamed.FunctionAdapter;
import unnamed.FamilyJoinChecker;
import unnamed.FeatureFlags;
import com.cyvabex.databinding.FragmentSupportNewChatFriendsBinding;
import unnamed.FriendsMenuClickListener;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import androidx.lifecycle.LifecycleOwnerKt;
import io.realm.RealmResults;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import unnamed.FragmentViewBindingDelegate;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.cyvabex.ui.JTCallDelegate;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.talkie.JTTalkieSupportFragment;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import kotlin.jvm.functions.Function1;
import unnamed.ServiceAccountDetailsSupportFragment;
import kotlin.jvm.internal.Reflection;
import unnamed.Registry2;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import unnamed.TalkiePodsUtil;
import unnamed.ViewClickMapper;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.internal.operators.observable.ObservableDoFinally;
import kotlin.Pair;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class JTNewChatFriendsSupportFragment extends BaseSupportFragment implements
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Holds the single property reference for the binding delegate, built in the static block;
     * getBinding passes entry 0.
     */
    public static final KProperty[] $$delegatedProperties;
    public static final Object pollHelper;
    /** The Kotlin-style companion that the menu's click glue names before each screen it opens. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /**
     * Built once per fragment instance and cast to RealmResults wherever it is read, so the same
     * results object outlives view recreation; its change listeners are therefore removed in
     * onDestroyView.
     */
    public final Lazy friendsViewModel$delegate = LazyKt.lazy(new CacheSizeConfig(12));
    // Entry types offered by this screen; without bits 1 and 4 it is titled as a new call.
    public int typeMasks = 1;

    /**
     * Tracks selection itself instead of storing it on the Realm objects. selectedFriends keeps
     * friends in tap order and is the list every button reads when it acts.
     */
    public static final class FriendsAdapter extends BaseQuickAdapter<ServerFriend, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        public final Function1 onSelectionChanged;
        public final ArrayList<ServerFriend> selectedFriends;

        /**
         * The RealmResults instance becomes the adapter's data, so rows follow the live query;
         * onSelectionChanged receives the new selection count after every change.
         */
        public FriendsAdapter(RealmResults friends, Function1 onSelectionChanged) {
            super(R.layout.row_item_new_chat_friends, friends);
            this.onSelectionChanged = onSelectionChanged;
            this.selectedFriends = new ArrayList<>();
        }

        // Drops selected friends that are no longer in the adapter's data.
        public final void removeMissingSelections() {
            ArrayList<ServerFriend> arrayList = this.selectedFriends;
            int size = arrayList.size();
            if (size > 0) {
                // Walks backwards so that removing an entry never shifts an index that is still to
                // be visited.
                for (int i = size - 1; -1 < i; i--) {
                    ServerFriend friend = arrayList.get(i);
                    if (!mData.contains(friend)) {
                        // Removal is by object, so the first equal entry goes; for example, with
                        // [A, B, C] selected and B gone from the data, the list becomes [A, C].
                        arrayList.remove(friend);
                    }
                }
            }
            // Notifies only when something was dropped; in the example above the callback receives
            // 2, and if nothing changed the title is not touched.
            if (size != arrayList.size()) {
                this.onSelectionChanged.invoke(Integer.valueOf(arrayList.size()));
            }
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, ServerFriend share) {
            ((AvatarView) baseViewHolder.getView(R.id.avatar)).bindFriend(share);
            JTNameTextView jTNameTextView = (JTNameTextView) baseViewHolder.getView(R.id.textName);
            jTNameTextView.setText(DurationFormatter.formatName(share, null));
            jTNameTextView.setStatusObject(share);
            // Passes whether this friend is currently selected, so a recycled row shows the mark
            // of its new friend rather than the old one.
            baseViewHolder.setGone(R.id.imageSelected, this.selectedFriends.contains(share));
        }

        @Override
        public final BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
            BaseViewHolder onCreateDefViewHolder = super.onCreateDefViewHolder(viewGroup, viewType);
            ((ImageView) onCreateDefViewHolder.getView(R.id.imageSelected)).setSelected(true);
            // Registers the avatar as the only child click, which is why onItemChildClick always
            // means an avatar tap.
            onCreateDefViewHolder.addOnClickListener(R.id.avatar);
            return onCreateDefViewHolder;
        }

        @Override
        public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            ServerFriend friend = (ServerFriend) getItem(position);
            // remove returns true only if the friend was already selected, so one tap deselects
            // and the next reselects. For example, tapping A twice leaves the list empty and
            // reports a count of 0.
            if (this.selectedFriends.remove(friend)) {
                view.findViewById(R.id.imageSelected).setVisibility(View.GONE);
            } else {
                this.selectedFriends.add(friend);
                // Changes the clicked row's view directly instead of rebinding it; convert gives
                // the same result on the next bind.
                view.findViewById(R.id.imageSelected).setVisibility(View.VISIBLE);
            }
            // Runs after either branch, so the title count always matches the list size.
            this.onSelectionChanged.invoke(Integer.valueOf(this.selectedFriends.size()));
        }
    }

    public JTNewChatFriendsSupportFragment() {
        super(R.layout.fragment_support_new_chat_friends);
    }

    static {
        // The name and signature describe the binding property that bindingDelegate resolves;
        // getBinding passes this reference back to it.
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(JTNewChatFriendsSupportFragment.class,
                "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportNewChatFriendsBinding;", 0);
        Reflection.property1(propertyReference);
        $$delegatedProperties = new KProperty[]{propertyReference};
        pollHelper = new Object();
    }

    /**
     * Resolves the view binding through the delegate, so it is only valid while the fragment's
     * view exists.
     */
    public final FragmentSupportNewChatFriendsBinding getBinding() {
        return (FragmentSupportNewChatFriendsBinding) this.bindingDelegate.getValue(
                this, $$delegatedProperties[0]);
    }

    @Override
    public final String getClassName() {
        return "JTNewChatFriendsSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar materialToolbar = getBinding().toolbar;
        return materialToolbar;
    }

    @Override
    public final String getTrackFrom() {
        // The same label is set as fromPage and previousPage in onItemChildClick and is passed to
        // the call and purchase paths.
        return "newChat";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireArguments throws when no arguments were set; a missing key gives 0, which clears
        // every type bit and hides all four buttons.
        this.typeMasks = requireArguments().getInt("keyTypeMasks");
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        if (FeatureFlags.addFriendsEnabled) {
            // Uses item id 1 and order 1, and is added only while the add-friends feature flag is
            // on, so the toolbar shows no extra action otherwise.
            MenuItem item = menu.add(0, 1, 1, R.string.Add_friends).setIcon(R.drawable.ic_friends_add);
            // The add-friends icon always sits in the
            // toolbar.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            TalkiePodsUtil.setMenuItemClickListener(this, item, new BindingLazyFactory(this, 20));
        }
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((RealmResults) this.friendsViewModel$delegate.getValue()).removeAllChangeListeners();
        // Detaches the adapter so the destroyed RecyclerView no longer holds it or its header
        // view.
        getBinding().recyclerView.setAdapter(null);
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The friend of the tapped row is turned into a Person carrying the page labels that the
        // details screen receives.
        Person fromServerFriend = Person.fromServerFriend((ServerFriend) baseQuickAdapter.getItem(position));
        fromServerFriend.setFromPage("newChat");
        fromServerFriend.setPreviousPage("newChat");
        Bundle b = BundleKt.bundleOf(new Pair("key_relation", fromServerFriend));
        // A service-account uid opens the service-account subclass; every other uid opens the
        // plain relation details screen.
        JTRelationDetailsSupportFragment jTRelationDetailsSupportFragment = AccountIds.isServiceAccountHyphen(fromServerFriend.uid) ? new ServiceAccountDetailsSupportFragment() : new JTRelationDetailsSupportFragment();
        jTRelationDetailsSupportFragment.setArguments(b);
        // The same bundle is given both as arguments and as a new bundle, so the target can read
        // it either way.
        jTRelationDetailsSupportFragment.putNewBundle(b);
        super.start(jTRelationDetailsSupportFragment, 2);
    }

    @Override
    public final void onNewBundle(Bundle bundle) {
        super.onNewBundle(bundle);
        if (bundle == null) {
            return;
        }
        // A default of -1 marks a bundle that carries no type masks, and such bundles leave the
        // screen unchanged.
        int newTypeMasks = bundle.getInt("keyTypeMasks", -1);
        if (newTypeMasks != -1) {
            // Skips all work when the masks are unchanged; otherwise the title, buttons and header
            // rows are recomputed with the current selection count.
            if (this.typeMasks != newTypeMasks) {
                this.typeMasks = newTypeMasks;
                updateTitle(((FriendsAdapter) getBinding().recyclerView.getAdapter()).selectedFriends.size());
                updateTypeIcons();
                View headerLayout = ((FriendsAdapter) getBinding().recyclerView.getAdapter()).getHeaderLayout();
                int typeMasks = this.typeMasks;
                int publicAccountVisibility = View.VISIBLE;
                // Same rule as in onViewCreatedSupport: conference rows need bit 2 and the
                // conference feature enabled. For example, masks 1 hide them and masks 3 show
                // them.
                int showConf = ((typeMasks & 2) == 0 || FeatureFlags.conferenceDisabled) ? 0 : 1;
                View findViewById = headerLayout.findViewById(R.id.textNewConf);
                findViewById.setVisibility(showConf != 0 ? View.VISIBLE : View.GONE);
                View findViewById2 = headerLayout.findViewById(R.id.textJoinConf);
                findViewById2.setVisibility(showConf != 0 ? View.VISIBLE : View.GONE);
                View findViewById3 = headerLayout.findViewById(R.id.textScheduleConf);
                findViewById3.setVisibility(showConf != 0 ? View.VISIBLE : View.GONE);
                View findViewById4 = headerLayout.findViewById(R.id.textSelectPublicAccount);
                // The public-account row needs three things: the add-friends flag, bit 1, and at
                // least one public-account conversation in Realm. If any one fails, the row is
                // hidden.
                if (!FeatureFlags.addFriendsEnabled || (this.typeMasks & 1) == 0 || JTConversationManager.INSTANCE.getPublicAccountConversationList(RealmHelper.getInstance(), false).isEmpty()) {
                    publicAccountVisibility = View.GONE;
                }
                findViewById4.setVisibility(publicAccountVisibility);
            }
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        // The section header is built by hand and later added to the adapter, so its rows scroll
        // with the list.
        View inflate = View.inflate(requireContext(), R.layout.row_item_new_chat_friends_section_header, null);
        int i = ((this.typeMasks & 2) == 0 || FeatureFlags.conferenceDisabled) ? 0 : 1;
        View findViewById = inflate.findViewById(R.id.textNewConf);
        findViewById.setVisibility(i != 0 ? View.VISIBLE : View.GONE);
        findViewById.setOnClickListener(new FriendsMenuClickListener(this, 0));
        View findViewById2 = inflate.findViewById(R.id.textJoinConf);
        findViewById2.setVisibility(i != 0 ? View.VISIBLE : View.GONE);
        findViewById2.setOnClickListener(new FriendsMenuClickListener(this, 1));
        View findViewById3 = inflate.findViewById(R.id.textScheduleConf);
        findViewById3.setVisibility(i != 0 ? View.VISIBLE : View.GONE);
        findViewById3.setOnClickListener(new FriendsMenuClickListener(this, 2));
        // The group row has no visibility rule and appears for every value of the masks.
        inflate.findViewById(R.id.textSelectGroup).setOnClickListener(new FriendsMenuClickListener(this, 3));
        View findViewById4 = inflate.findViewById(R.id.textSelectPublicAccount);
        // Queries Realm while the view is being set up; the result is fixed until onNewBundle
        // recomputes it.
        findViewById4.setVisibility(FeatureFlags.addFriendsEnabled && (this.typeMasks & 1) != 0 && !JTConversationManager.INSTANCE.getPublicAccountConversationList(RealmHelper.getInstance(), false).isEmpty() ? View.VISIBLE : View.GONE);
        findViewById4.setOnClickListener(new FriendsMenuClickListener(this, 4));
        FriendsAdapter friendsAdapter = new FriendsAdapter(Objects.requireNonNull((RealmResults) this.friendsViewModel$delegate.getValue()),
                count -> {
                    updateTitle((Integer) count);
                    return Unit.INSTANCE;
                });
        friendsAdapter.addHeaderView(inflate);
        // Keeps the header visible even when the friends list is empty, so the conference and
        // group rows stay reachable.
        friendsAdapter.setHeaderAndEmpty(true);
        // Row taps go to the adapter, which toggles selection; avatar taps go to this fragment
        // through onItemChildClick.
        friendsAdapter.setOnItemClickListener(friendsAdapter);
        friendsAdapter.setOnItemChildClickListener(this);
        friendsAdapter.bindToRecyclerView(getBinding().recyclerView);
        ((RealmResults) this.friendsViewModel$delegate.getValue()).addChangeListener(new MembersChangeListener(friendsAdapter, this));
        setupClickThrottle(this, getBinding().layoutButtons.buttonChat);
        setupClickThrottle(this, getBinding().layoutButtons.buttonVoiceCall);
        setupClickThrottle(this, getBinding().layoutButtons.buttonVideoCall);
        setupClickThrottle(this, getBinding().layoutButtons.buttonExtraChat);
        if (!TalkiePodsUtil.isLightTheme(this)) {
            // Used on dark themes only; -1 as an ARGB int is opaque white, so the extra chat icon
            // stays readable.
            getBinding().layoutButtons.buttonExtraChat.setImageTintList(ColorStateList.valueOf(-1));
        }
        updateTypeIcons();
        // Starts with no selection, so the title shows no count suffix.
        updateTitle(0);
    }

    public final void updateTypeIcons() {
        // Bit 1 shows chat, bit 2 shows both voice and video, and bit 4 shows the extra chat. For
        // example, masks 2 leave only the two call buttons.
        getBinding().layoutButtons.buttonChat.setVisibility((this.typeMasks & 1) != 0 ? View.VISIBLE : View.GONE);
        getBinding().layoutButtons.buttonVoiceCall.setVisibility((this.typeMasks & 2) != 0 ? View.VISIBLE : View.GONE);
        getBinding().layoutButtons.buttonVideoCall.setVisibility((this.typeMasks & 2) != 0 ? View.VISIBLE : View.GONE);
        getBinding().layoutButtons.buttonExtraChat.setVisibility((this.typeMasks & 4) == 0 ? View.GONE : View.VISIBLE);
    }

    public final void updateTitle(int count) {
        MaterialToolbar materialToolbar = getBinding().toolbar;
        int typeMasks = this.typeMasks;
        // The title reads "New call" only when neither bit 1 nor bit 4 is set; masks 2 give "New
        // call", while masks 1, 4 or 5 give "New chat".
        String string = ((typeMasks & 4) == 0 && (typeMasks & 1) == 0) ? getString(R.string.New_call) : getString(R.string.New_chat);
        // A count of zero or less adds nothing; any positive count appends a suffix built by
        // Registry2.withPrefix, followed by ") ".
        materialToolbar.setTitle(string.concat(count > 0 ? Registry2.withPrefix(count, " (") + ") " : ""));
    }

    public final void launchSelectedFriends(boolean talkie) {
        // Takes the adapter's live list, not a copy, so the coroutine sees the selection as it
        // stands when it runs.
        ArrayList<ServerFriend> selectedFriends = ((FriendsAdapter) getBinding().recyclerView.getAdapter()).selectedFriends;
        if (selectedFriends.isEmpty()) {
            return;
        }
        // Runs in the view lifecycle's scope, so the launch is dropped if the view is destroyed
        // before it starts.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> {
            openSelectedFriends(selectedFriends, talkie);
            return Unit.INSTANCE;
        });
    }

    /**
     * isVideo picks video over voice, as the unlock messages below show. A single friend, a large group
     * without access and every other size each take a separate path.
     */
    public final void confirmSelection(boolean isVideo) {
        ArrayList<ServerFriend> selectedFriends = ((FriendsAdapter) getBinding().recyclerView.getAdapter()).selectedFriends;
        if (selectedFriends.isEmpty()) {
            return;
        }
        if (selectedFriends.size() == 1) {
            // With one friend there is no group: a permission request is filtered down to grants
            // only, and a denial emits nothing and starts no call.
            Observable single = new ObservableFilter(Observable.just(Boolean.valueOf(isVideo)).flatMap((io.reactivex.functions.Function) new FunctionAdapter((Function1<Object, Object>) video -> requestCallPermission((Boolean) video), 25)),
                    new FunctionAdapter((io.reactivex.functions.Predicate) result -> Boolean.TRUE.equals(result), 28));
            new ObservableDoOnEach(single, new FunctionAdapter((Function1<Object, Object>) granted -> {
                // Calls the only selected friend directly, with isVideo choosing between voice and
                // video.
                JTCallDelegate.call(requireContext(), Person.fromServerFriend(selectedFriends.get(0)), isVideo, "newChat");
                return Unit.INSTANCE;
            }, 29),
                    Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
            return;
        }
        // Groups above 16 members ask for an unlock first.
        if (selectedFriends.size() > 16 && !FamilyJoinChecker.isAllowed()) {
            ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
            // The dialog text follows the call kind: video when isVideo is true, voice otherwise.
            confirmDialogBuilder.message = getString(isVideo ? R.string.large_group_video_unlock_summary : R.string.large_group_voice_unlock_summary);
            confirmDialogBuilder.positiveText = getString(R.string.unlock);
            confirmDialogBuilder.negativeText = getString(R.string.not_now);
            // Only a positive answer continues; "not now" ends the chain without starting a call.
            Observable confirmed = new ObservableFilter(DialogBuilderKt.show(confirmDialogBuilder), new FunctionAdapter((io.reactivex.functions.Predicate) result -> Boolean.TRUE.equals(result), 0));
            // The purchase flow starts only after the dialog is confirmed, and only a successful
            // purchase leads to the group call.
            Observable unlocked = new ObservableFilter(confirmed.flatMap(new FunctionAdapter((Function1<Object, Object>) confirmedUnlock -> unlockLargeGroup(), 26)),
                    new FunctionAdapter((io.reactivex.functions.Predicate) result -> Boolean.TRUE.equals(result), 26));
            new ObservableDoOnEach(unlocked, new FunctionAdapter((Function1<Object, Object>) unlockedNow -> {
                loadSelectedFriends(isVideo, this, selectedFriends);
                return Unit.INSTANCE;
            }, 27),
                    Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
            return;
        }
        // Reached for two or more friends when the large-group check does not apply.
        loadSelectedFriends(isVideo, this, selectedFriends);
    }

    // The voice or video permission of a call (true: video), as whether it was granted.
    public final Observable<Boolean> requestCallPermission(boolean video) {
        return (video ? JTPermissions.Companion.requestForVideoCall(this) : JTPermissions.Companion.requestForVoiceCall(this))
                .map(permission -> permission.granted);
    }

    // The unlock of calls with more than 16 people: the purchase page; a purchase unlocks.
    public final Observable<Boolean> unlockLargeGroup() {
        return new JTRxVipPurchase(this).launchPurchaseFlow(PurchaseTracker.formatFrom("largeGroup", "newChat"))
                .map(result -> result.getResult() == -1);
    }

    // The chat buttons: one friend opens the chat with that friend, more make a new group first.
    // The extra chat (the talkie's picker) goes back to the talkie on that conversation.
    public final void openSelectedFriends(List<ServerFriend> selected, boolean talkie) {
        ArrayList<Person> persons = new ArrayList<>();
        for (ServerFriend friend : selected) {
            persons.add(Person.fromServerFriend(friend));
        }
        // One person is used as is; for two or more, a new group is created from all of them and
        // wrapped as a Person.
        Observable<Person> target = persons.size() == 1 ? Observable.just(persons.get(0))
                : MtcGroupManager.createNewGroup(requireContext(), "", null, persons).map(group -> Person.create(group));
        // Moves to the main thread before any fragment transaction; the progress dialog shows on
        // subscribe and is hidden by doFinally on success, error or disposal.
        target.observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> ProgressDialogFragment.Companion.show(this))
                .doFinally(() -> ProgressDialogFragment.Companion.hide(this))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe(person -> {
                    if (talkie) {
                        JTTalkieSupportFragment talkieFragment = new JTTalkieSupportFragment();
                        // The talkie screen receives the uid of the chosen person or the new
                        // group.
                        talkieFragment.putNewBundle(BundleKt.bundleOf(new Pair("arg_snap_uid", person.uid)));
                        super.start(talkieFragment, 2);
                    } else {
                        // Opens the chat and, through the popTo target and flag, returns the back
                        // stack to this picker class instead of stacking the chat on top of it.
                        startWithPopTo(ChatSupportFragment.getNewFragment(person), JTNewChatFriendsSupportFragment.class, true);
                    }
                }, error -> { });
    }

    /** Opens the friends picker over the given fragment, showing the friend types of typeMasks. */
    public static void start(androidx.fragment.app.Fragment from, int typeMasks) {
        // The masks travel under "keyTypeMasks", the same key that onCreate and onNewBundle read.
        JTNewChatFriendsSupportFragment target = new JTNewChatFriendsSupportFragment();
        target.setArguments(BundleKt.bundleOf(new kotlin.Pair<>("keyTypeMasks", typeMasks)));
        ((com.zenrimex.cyvabex.base.JTSupportFragment) from).start(target, 2);
    }

    public static final void loadSelectedFriends(boolean isVideo, JTNewChatFriendsSupportFragment jTNewChatFriendsSupportFragment, List list) {
        // Same permission gate as the single-friend path: a denied permission emits nothing and no
        // group or call follows.
        Observable d = new ObservableFilter(Observable.just(Boolean.valueOf(isVideo)).flatMap((io.reactivex.functions.Function) new FunctionAdapter((Function1<Object, Object>) video -> jTNewChatFriendsSupportFragment.requestCallPermission((Boolean) video), 27)),
                new FunctionAdapter((io.reactivex.functions.Predicate) result -> Boolean.TRUE.equals(result), 1));
        // Each granted permission is flat-mapped into the work built from the selected list; every
        // value it emits is treated as a ServerGroup.
        Observable loaded = d.flatMap(new FunctionAdapter(new DispatchLambda(11, jTNewChatFriendsSupportFragment, list), 28));
        ObservableDoOnEach subscriber = new ObservableDoOnEach(loaded, new FunctionAdapter((Function1<Object, Object>) created -> {
                    // The new group's conference, with its members.
                    ServerGroup group = (ServerGroup) created;
                    // Starts a conference on the group's id with its members, using isVideo for
                    // the call kind and the group as a Person for display.
                    JTCallDelegate.callConf(jTNewChatFriendsSupportFragment.requireContext(), group.getId(), isVideo, group.getMembers(), false, null, Person.create(group));
                    return Unit.INSTANCE;
                }, 2),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // Shows the progress dialog as soon as the chain is subscribed, which is before the
        // permission prompt appears.
        ObservableDoOnLifecycle chain = new ObservableDoOnLifecycle(subscriber, new FunctionAdapter((Function1<Object, Object>) disposable -> {
                    ProgressDialogFragment.Companion.show(jTNewChatFriendsSupportFragment);
                    return Unit.INSTANCE;
                }, 3),
                Functions.EMPTY_ACTION);
        // Hides the dialog on completion, error or disposal, and binds the chain to the view so it
        // stops at DESTROY_VIEW.
        new ObservableDoFinally(chain, () -> ProgressDialogFragment.Companion.hide(jTNewChatFriendsSupportFragment))
                .compose(jTNewChatFriendsSupportFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }

    // Tints the button and handles its clicks at most once per 500 ms.
    public static final void setupClickThrottle(JTNewChatFriendsSupportFragment jTNewChatFriendsSupportFragment, View view) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(TalkiePodsUtil.resolveColor(jTNewChatFriendsSupportFragment, R.attr.JTNewChatButtonBackgroundColor)));
        // ViewClickMapper turns each click into the clicked view, whose id is read below.
        // throttleFirst keeps the first click in each 500 ms window, so a second tap 200 ms later
        // is dropped.
        Observable clicks = RxView.clicks(view).map(new ViewClickMapper(view, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS);
        new ObservableDoOnEach(clicks, new FunctionAdapter((Function1<Object, Object>) clicked -> {
                    // The chat, talkie, voice and video buttons.
                    int id = ((View) clicked).getId();
                    // Chat and extra chat both go to launchSelectedFriends, and only the extra
                    // chat sets the talkie flag.
                    if (id == R.id.buttonChat || id == R.id.buttonExtraChat) {
                        jTNewChatFriendsSupportFragment.launchSelectedFriends(id == R.id.buttonExtraChat);
                    } else {
                        // The voice and video buttons go to confirmSelection, and only the video
                        // button asks for video.
                        jTNewChatFriendsSupportFragment.confirmSelection(id == R.id.buttonVideoCall);
                    }
                    return Unit.INSTANCE;
                }, 4),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(jTNewChatFriendsSupportFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }
}
