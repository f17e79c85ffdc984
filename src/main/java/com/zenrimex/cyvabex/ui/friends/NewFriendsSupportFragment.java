/*
 * Lists incoming friend requests held in Realm and lets the user accept, open or delete them. The
 * adapter is bound to the RealmResults from viewModelLazy, and an EmptyViewObserver on those
 * results installs the empty layout. onDestroyView removes the listeners, detaches the adapter and
 * marks unread request infos read. Accept runs a parental-control check and then
 * acceptFriendRequest, with a progress dialog around it. A row tap opens an unmanaged copy in the
 * relation details. A long press shows a Delete popup at the last touch-down point, which onTouch
 * records.
 */
package com.zenrimex.cyvabex.ui.friends;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.JTMessageManager;
import com.zenrimex.cyvabex.notification.JTNotificationManager;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.events.NewAddFriendsTrackerKt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;

import com.zenrimex.cyvabex.ui.addfriend.AddFriendsSupportFragment;
import unnamed.AddFriendsNavigation;
import unnamed.Analytics;
import unnamed.BaseFragment2;
import unnamed.BleSessionUtil;
import unnamed.CardStyleUtil;
import unnamed.ConsumerWrapper;
import unnamed.DefaultValueProvider;
import unnamed.DeferredSupplier;
import unnamed.DialogBuilderKt;
import unnamed.DurationFormatter;
import com.cyvabex.databinding.FragmentSupportNewFriendsBinding;
import unnamed.FriendRequestAction;
import kc.RequestInfoTextFormatter;
import unnamed.FunctionWrapper;
import unnamed.IndexedFunction;
import unnamed.ItemPopupList;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;
import io.realm.RealmResults;
import io.realm.RealmObject;
import unnamed.FragmentViewBindingDelegate;
import unnamed.TalkiePodsUtil;
import unnamed.TouchPoint;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import kotlin.collections.CollectionsKt;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class NewFriendsSupportFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener, View.OnTouchListener {
    /**
     * The delegate looks the binding up with bindingDelegates[0] as its property key, as
     * getSupportToolbar and onDestroyView do.
     */
    public final FragmentViewBindingDelegate bindingProperty = new FragmentViewBindingDelegate();
    /**
     * Every use casts the value to RealmResults; it is created on the first getValue.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new DefaultValueProvider(26));
    /**
     * Set in onViewCreatedSupport before the EmptyViewObserver is added, so the observer always
     * finds it assigned.
     */
    public FriendRequestAdapter friendRequestAdapter;
    public static final KProperty[] bindingDelegates = new KProperty[]{new PropertyReference1Impl(NewFriendsSupportFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportNewFriendsBinding;", 0)};

    public NewFriendsSupportFragment() {
        super(R.layout.fragment_support_new_friends);
    }

    @Override
    public final String getClassName() {
        return "NewFriendsSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        KProperty property = bindingDelegates[0];
        return ((FragmentSupportNewFriendsBinding) bindingProperty.getValue(this, property)).toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "newFriendsListActivity";
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        // Item id 1, in group 0 and order 0, with the add-friends title.
        MenuItem menuItem = menu.add(0, 1, 0, R.string.Add_friends);
        menuItem.setIcon(R.drawable.ic_friends_add);
        // The add-friends icon stays in the toolbar.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        TalkiePodsUtil.bindClick(this, menuItem, new DeferredSupplier(this, 0));
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onDestroyView() {
        ((RealmResults) viewModelLazy.getValue()).removeAllChangeListeners();
        ((FragmentSupportNewFriendsBinding) bindingProperty.getValue(this, bindingDelegates[0])).recyclerView.setAdapter(null);
        BleSessionUtil.prepare();
        // Filled on Realm's background transaction thread and read in the success callback, which
        // runs only after the commit; if the transaction fails, no notification is cancelled.
        ArrayList<Object> objects = new ArrayList<>();
        // Leaving the page marks every unread request message read; their notifications go once
        // that is stored.
        RealmHelper.getInstance().executeTransactionAsync(realm -> {
            // The uids are read before setBoolean, which changes the very field this query filters
            // on.
            RealmResults unread = realm.where(ROFriendRequestInfo.class).equalTo("read", false).findAll();
            for (Object info : unread) {
                objects.add(((ROFriendRequestInfo) info).getUid());
            }
            // One bulk update sets read on every matched row.
            unread.setBoolean("read", true);
        }, () -> {
            for (Object uid : objects) {
                JTNotificationManager.INSTANCE.cancelFriendRequest((String) uid);
            }
        }, null);
        super.onDestroyView();
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem gives null for a position outside the data, so a stale tap is ignored.
        ROFriendRequest roFriendRequest = (ROFriendRequest) adapter.getItem(position);
        // Only Accept is acted on; a tap on the name and message (tvHeader) does nothing.
        if (roFriendRequest == null || view.getId() != R.id.tvAction) {
            return;
        }
        AddFriendsNavigation.logNewFriendsAction(trackFromPath, "accept");
        Observable request = Observable.just(roFriendRequest).compose(RxUtilsKt.connectTransformer());
        // Any error from the parental-control request becomes false, so a failure counts as a
        // refusal.
        Observable checked = request.flatMap(new FunctionWrapper((Function1<Object, Object>) item -> ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlFrom.AddFriends), 14))
                .onErrorReturnItem(Boolean.FALSE);
        Observable notified = new ObservableDoOnEach(checked, new ConsumerWrapper((Function1<Object, Object>) passed -> {
            // A refused check ends the chain here, so the progress goes.
            if (!Boolean.TRUE.equals(passed)) {
                ProgressDialogFragment.Companion.hide(this);
            }
            return Unit.INSTANCE;
        }, 10),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // Only a passed check goes on to acceptFriendRequest, and only a true acceptance passes
        // the last filter; a false or failed acceptance just ends the chain.
        Observable accepted = notified.filter(passed -> Boolean.TRUE.equals(passed))
                .flatMap(new FunctionWrapper((Function1<Object, Object>) passed -> acceptFriendRequest(roFriendRequest), 15))
                .filter(accepted1 -> Boolean.TRUE.equals(accepted1));
        // The progress dialog is shown on subscribe, before the check runs; a refusal hides it at
        // the side effect above, and an acceptance hides it in acceptFriendRequest's doFinally.
        new ObservableDoOnLifecycle(accepted, new ConsumerWrapper((Function1<Object, Object>) disposable -> {
            ProgressDialogFragment.Companion.show(this);
            return Unit.INSTANCE;
        }, 11), Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ROFriendRequest roFriendRequest = (ROFriendRequest) adapter.getItem(position);
        if (roFriendRequest == null) {
            return;
        }
        AddFriendsNavigation.logNewFriendsAction(trackFromPath, "friendRequestDetail");
        // copyFromRealm gives an unmanaged snapshot, so the details page holds an object not tied
        // to this Realm instance or to later changes in the list.
        ROFriendRequest stored = RealmHelper.getInstance().copyFromRealm(roFriendRequest);
        RealmObject roFriendRequest1 = (ROFriendRequest) stored;
        roFriendRequest1.isManaged();
        JTRelationDetailsSupportFragment f = new JTRelationDetailsSupportFragment();
        // The details page reads the request under "key_friend_request".
        f.setArguments(BundleKt.bundleOf(new Pair("key_friend_request", roFriendRequest1)));
        start(f);
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true consumes the long press even when no popup is shown, so no click follows
        // it.
        ROFriendRequest roFriendRequest = (ROFriendRequest) adapter.getItem(position);
        // touchPoint stays null until a row has seen an ACTION_DOWN.
        if (roFriendRequest == null || touchPoint == null) {
            return true;
        }
        // The popup is placed from both the raw screen and view-local coordinates of the last
        // touch-down, with Delete as its only entry.
        Observable popup = new ItemPopupList(view,
                touchPoint.getRawX(), touchPoint.getRawY(), touchPoint.getX(),
                touchPoint.getY(),
                CollectionsKt.listOf(getString(R.string.Delete)));
        // Index 0 is Delete, so only that choice maps to true.
        Observable selected = popup.flatMap(new FunctionWrapper((Function1<Object, Object>) index -> Observable.just(Integer.valueOf(0).equals(index)), 13));
        ObservableFilter mapped = new ObservableFilter(selected, new ConsumerWrapper((Predicate<Object>) delete -> Boolean.TRUE.equals(delete), 8));
        // Only a Delete choice reaches FriendRequestAction for this request; the subscription ends
        // with the view.
        new ObservableDoOnEach(mapped, new ConsumerWrapper(new FriendRequestAction(roFriendRequest, 1), 9),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
        return true;
    }

    // Last touch-down position, used to place the long-click popup
    public TouchPoint touchPoint;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is recorded; returning false lets the row's click and long-click
        // handling still run.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchPoint = new TouchPoint(event.getX(), event.getY(), event.getRawX(), event.getRawY());
        }
        return false;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        // A track path with no route value is logged as "none".
        String sourceName = (String) TrackerUtilsKt.getTrackValue(trackFromPath, AddFriendsNavigation.NEW_FRIENDS_ROUTES);
        if (sourceName == null) {
            sourceName = "none";
        }
        Analytics.logEvent("newNewFriends_page", "from", sourceName);
        // The adapter shows the live RealmResults directly, and this fragment handles its clicks,
        // child clicks and long clicks.
        friendRequestAdapter = new FriendRequestAdapter((RealmResults) viewModelLazy.getValue());
        friendRequestAdapter.setOnItemChildClickListener(this);
        friendRequestAdapter.setOnItemClickListener(this);
        friendRequestAdapter.setOnItemLongClickListener(this);
        friendRequestAdapter.bindToRecyclerView(((FragmentSupportNewFriendsBinding) bindingProperty.getValue(this, bindingDelegates[0])).recyclerView);
        ((RealmResults) viewModelLazy.getValue()).addChangeListener(new EmptyViewObserver(this, friendRequestAdapter));
    }

    // Accepts the request on the server (a refusal shows its reason), adds the person as a contact
    // and tracks the acceptance when the request stands; emits whether it was accepted.
    public final Observable<Boolean> acceptFriendRequest(ROFriendRequest request) {
        Person person = Person.create(request.getServerFriend());
        // The apply id is read and turned into a string before any asynchronous step runs.
        String applyId = String.valueOf(request.getLastInfo().getApplyId());
        // Accept on the server, then add as contact, then check the request; each false
        // short-circuits to false. After a successful add the result is true even when the check
        // errors or does not stand, e.g. a code other than ZOK or ErrorHasBeenFriend emits true
        // without tracking. doFinally hides the progress on success, error or disposal.
        return JTMessageManager.acceptFriendRequest(this, request)
                .flatMap(ok -> ok ? ServerFriendManager.acceptAsContact(person, getTrackFrom()) : Observable.just(false))
                .flatMap(added -> !added ? Observable.just(false) : handleInviteInfoUsageObservable(applyId, person, this)
                        .doOnNext(stands -> {
                            if (stands) {
                                NewAddFriendsTrackerKt.newFriendRequestResult(trackFromPath, "accept", "ok");
                            }
                        })
                        .map(stands -> true)
                        .onErrorReturnItem(true))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> ProgressDialogFragment.Companion.hide(this));
    }

    // After an accept (the info card's too): whether friend request requestId now stands on the
    // server (ZOK or ErrorHasBeenFriend), which decides if the acceptance is tracked.
    public static Observable<Boolean> handleInviteInfoUsageObservable(String requestId, Person person, Fragment fragment) {
        // Any code other than ZOK and ErrorHasBeenFriend maps to false.
        return MtcUserManager.friendRequest(requestId)
                .map(code -> code == MtcConstants.ZOK || code == MtcConstants.ErrorHasBeenFriend);
    }

    public static void openAddFriends(NewFriendsSupportFragment fragment) {
        // The action is logged under the fragment's track path before the add-friends page is
        // pushed.
        AddFriendsNavigation.logNewFriendsAction(fragment.trackFromPath, "addFriends");
        fragment.start(new AddFriendsSupportFragment());
    }

    /**
     * An inner class, so its view holders can use the enclosing fragment as their touch listener.
     */
    public final class FriendRequestAdapter extends BaseQuickAdapter {

        public FriendRequestAdapter(RealmResults data) {
            super(R.layout.row_item_new_friends, data);
        }

        @Override
        public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            // Fixed view types such as header, footer or empty views are skipped, since they are
            // not request rows with a tvAction.
            if (!isFixedViewType(viewType)) {
                // Every row reports its touch-downs to onTouch, which feeds touchPoint for the
                // long-click popup.
                holder.itemView.setOnTouchListener(NewFriendsSupportFragment.this);
                CardStyleUtil.applyTouchFeedback(holder.getView(R.id.tvAction));
            }
            return holder;
        }

        @Override
        public final void convert(BaseViewHolder holder, Object o) {
            ROFriendRequest item = (ROFriendRequest) o;
            AvatarView avatarView = holder.getView(R.id.avatar);
            avatarView.bindFriend(item.getServerFriend());
            JTNameTextView tvName = holder.getView(R.id.tvName);
            tvName.setText(DurationFormatter.getDisplayName(item.getServerFriend(), null));
            tvName.setStatusObject(item);
            // Row states: the unread badge shows only for an unread request from a non-friend, and
            // Accept shows only when the sender is not yet a friend and the request has not
            // expired. textResult reads Added for a friend, otherwise Expired, and shows when
            // either holds. For example, a friend with an expired request shows Added with no
            // Accept. tvHeader and tvAction clicks go to onItemChildClick.
            holder.setGone(R.id.bvUnread, !(item.getLastInfo().isRead() || item.getServerFriend().isFriend()))
                    .setText(R.id.tvAction, R.string.Accept)
                    .setVisible(R.id.tvAction, !item.getServerFriend().isFriend() && !item.isExpired())
                    .setText(R.id.textResult, item.getServerFriend().isFriend() ? R.string.Added : R.string.Expired)
                    .setVisible(R.id.textResult, item.getServerFriend().isFriend() || item.isExpired())
                    .setText(R.id.tvContent, RequestInfoTextFormatter.format(item.getLastInfo(), this.mContext))
                    .addOnClickListener(R.id.tvHeader)
                    .addOnClickListener(R.id.tvAction);
        }
    }
}
