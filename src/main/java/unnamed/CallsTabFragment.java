/*
 * Shows the call history tab: an ad adapter followed by call conversations read from Realm newest
 * first, joined in one ConcatAdapter. onViewCreatedSupport starts three async Realm queries with
 * change listeners: all conversations, unread ones, and open scheduled conference logs.
 * onDestroyView detaches them along with the ad observer and the scroll runnable. Taps branch on
 * the conversation uid: group uids run an availability check before calling, conference log ids
 * open conference details, and other uids start a call directly. Long presses show a popup menu
 * for the same kind. locateUnReadPosition scrolls to the next unread conversation by mapping
 * between list positions and callRecords indexes.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;
import com.zenrimex.cyvabex.utils.ToastUtils;
import io.reactivex.Observable;
import io.realm.RealmResults;
import com.trello.rxlifecycle3.android.FragmentEvent;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.Iterator;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoFinally;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import androidx.core.os.BundleKt;
import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog;
import com.zenrimex.cyvabex.talkie.CallLauncher;
import com.zenrimex.cyvabex.ui.conf.ConfDetailSupportFragment;
import io.realm.Sort;
import kotlin.Pair;

public class CallsTabFragment extends TabSupportFragment<CallConversation> {

    /**
     * Record index 0, where unread searches and wrapped searches start.
     */
    public static final int DEFAULT_FLAG = 0;

    public RecyclerView recyclerView;

    public View emptyView;

    @Override
    public final String getClassName() {
        return "TabCallsSupportFragment";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_support_tab_calls;
    }

    @Override
    public final boolean needShowMessageRefreshText() {
        return true;
    }

    @Override
    public final boolean needShowConnectText() {
        return true;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        // Looks the toolbar up in the fragment view on every call, so it works only once the view
        // exists; requireView throws before that.
        return requireView().findViewById(R.id.toolbar);
    }

    @Override
    public final int getAdShowEventType() {
        return 11;
    }

    @Override
    public final int getAdBackEventType() {
        return 12;
    }

    @Override
    public final int getAdReplacedEventType() {
        return 13;
    }

    @Override
    public final int getAdCloseEventType() {
        return 14;
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        Toolbar supportToolbar = getSupportToolbar();
        Objects.requireNonNull(supportToolbar);
        supportToolbar.inflateMenu(R.menu.menu_tab_calls);
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Kept in a field so onViewCreatedSupport, locateUnReadPosition and onDestroyView can
        // reach the list.
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    public RealmResults<ConfScheduledLog> scheduledLogs;
    public final CallsResultsListener scheduledLogListener = new CallsResultsListener(this, 0);

    public final CallsResultsListener unreadListener = new CallsResultsListener(this, 1);
    public RealmResults<CallConversation> unreadResults;

    /**
     * Held in a field because onDestroyView must unregister this same instance from the ad
     * adapter.
     */
    public final TabAdapterObserver adapterObserver = new TabAdapterObserver(this, 2);

    @Override
    public final void onDestroyView() {
        // Detaches the Realm listeners, the ad observer and any queued scroll runnable before the
        // superclass tears down the view, so no callback reaches the list afterwards. Clearing the
        // adapter lets it release its views.
        if (scheduledLogs != null) scheduledLogs.removeAllChangeListeners();
        unreadResults.removeAllChangeListeners();
        callRecords.removeAllChangeListeners();
        adAdapter.unregisterAdapterDataObserver(adapterObserver);
        recyclerView.removeCallbacks(scrollRunnable);
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);
        List<RecyclerView.Adapter> adapters = new ArrayList<>();
        // The ad adapter is added first, so ad rows come before the header and conversation rows.
        // locateUnReadPosition relies on this order when it subtracts the ad and header counts.
        adAdapter = new TabAdAdapter(requireContext(), true);
        adAdapter.registerAdapterDataObserver(adapterObserver);
        adapters.add(adAdapter);
        RealmQuery<CallConversation> query = RealmHelper.getInstance().where(CallConversation.class);
        query.sort("timestamp", Sort.DESCENDING);
        // Results load asynchronously; talkiePersonPrepared reports false until isLoaded is true.
        callRecords = query.findAllAsync();
        callsAdapter = new CallsAdapter(requireContext(), callRecords);
        // This spacer header shifts every conversation row down by one position in the adapter.
        callsAdapter.addHeaderView(View.inflate(requireContext(), R.layout.row_item_space, null));
        callsAdapter.setOnItemClickListener(this);
        callsAdapter.setOnItemLongClickListener(this);
        callsAdapter.setOnItemChildClickListener(this);
        callsAdapter.setHeaderAndEmpty(true);
        TaggedDispatcher coercionObserver = new TaggedDispatcher(this, callsAdapter, 5);
        callRecords.addChangeListener(coercionObserver);
        adapters.add(callsAdapter);
        Integer zero = 0;
        tabAdapter = new ConcatAdapter(adapters.toArray(new RecyclerView.Adapter[0]));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(tabAdapter);
        // A separate query for conversations whose unreadCount is above 0, watched by
        // unreadListener.
        RealmQuery<CallConversation> unreadQuery = RealmHelper.getInstance().where(CallConversation.class);
        unreadQuery.greaterThan("unreadCount", 0);
        unreadQuery.sort("timestamp", Sort.DESCENDING);
        unreadResults = unreadQuery.findAllAsync();
        unreadResults.addChangeListener(unreadListener);

        // Conference logs with status 0, type 0 and state below 100, watched by
        // scheduledLogListener.
        RealmQuery<ConfScheduledLog> scheduledQuery = RealmHelper.getInstance().where(ConfScheduledLog.class);
        scheduledQuery.equalTo("status", zero);
        scheduledQuery.equalTo("type", zero);
        scheduledQuery.lessThan("state", 100);
        scheduledLogs = scheduledQuery.findAllAsync();
        scheduledLogs.addChangeListener(scheduledLogListener);
    }

    @Override
    public final void onSupportInvisible() {
        super.onSupportInvisible();
        // Cancels an in-flight group call check when the tab is hidden and clears the field, so
        // the next tap can start a new one.
        if (unreadDisposable != null && !unreadDisposable.isDisposed()) {
            unreadDisposable.dispose();
            unreadDisposable = null;
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CallConversation record = (CallConversation) adapter.getItem(position);
        // A tap with no item behind it is ignored; real taps pass click=true.
        if (record == null) return;

        handleItemClick(view, record, true);
    }

    @Override
    public final boolean talkiePersonPrepared() {
        return callRecords != null && callRecords.isLoaded();
    }

    @Override
    public final Person getTalkiePerson() {
        // Walks the conversations newest first. It returns the first one whose friend is valid and
        // not excluded by DurationFormatter, or whose group is valid; a conversation with an
        // excluded friend still falls through to the group check. Returns null for empty results
        // or when nothing matches.
        if (callRecords != null && !callRecords.isEmpty()) {
            Iterator iterator = callRecords.iterator();
            while (iterator.hasNext()) {
                CallConversation callConversation = (CallConversation) iterator.next();
                if (callConversation.getServerFriend() != null && callConversation.getServerFriend().isValid()) {
                    if (!DurationFormatter.isExcluded(callConversation.getServerFriend())) {
                        return Person.fromConversation(callConversation);
                    }
                }
                if (callConversation.getGroup() != null && callConversation.getGroup().isValid()) {
                    return Person.fromConversation(callConversation);
                }
            }
        }
        return null;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        CallConversation callConversation = (CallConversation) adapter.getItem(position);
        if (callConversation == null) return false;

        handleItemClick(view, callConversation, false);
        return true;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CallConversation callConversation = (CallConversation) adapter.getItem(position);
        // Child taps do nothing for a missing item or for a group uid with no group. Conference
        // log ids open conference details by uid. All other uids open a details screen for the
        // Person, using the group variant for group uids; the same bundle is set as arguments and
        // also passed to putNewBundle.
        if (callConversation == null || AccountIds.isServiceAccountHyphen(callConversation.getUid()) && callConversation.getGroup() == null) {
            return;
        }
        if (JTDiscoverConfLog.isLogId(callConversation.getUid())) {
            HomeSupportFragment hf = ((MainSupportActivity) requireActivity()).homeFragment;
            ConfDetailSupportFragment confRoomFragment = new ConfDetailSupportFragment();
            confRoomFragment.setArguments(BundleKt.bundleOf(new Pair<>("arg_id", callConversation.getUid())));
            hf.startFragmentSafely(confRoomFragment);
        } else {
            HomeSupportFragment hf = ((MainSupportActivity) requireActivity()).homeFragment;
            Person person = Person.fromConversation(callConversation);
            JTRelationDetailsSupportFragment fragment;
            if (AccountIds.isServiceAccountHyphen(person.uid)) {
                fragment = new GroupDetailsSupportFragment();
            } else {
                fragment = new JTRelationDetailsSupportFragment();
            }
            Bundle bundle = BundleKt.bundleOf(new Pair<>("key_relation", person));
            fragment.setArguments(bundle);
            fragment.putNewBundle(bundle);
            hf.startFragmentSafely(fragment);
        }

    }

    @Override
    public final String getTrackFrom() {
        return "calls";
    }

    /**
     * click is true for a tap and false for a long press. Every long press ends in showPopupMenu,
     * anchored on the row's avatar view.
     */
    public final void handleItemClick(View view, CallConversation callConversation, boolean click) {
        if (AccountIds.isServiceAccountHyphen(callConversation.getUid())) {
            if (click) {
                // A group tap without a group only shows a toast. When handleOngoingCall returns
                // true, the ongoing call is handled and no check starts.
                if (callConversation.getGroup() == null) {
                    ToastUtils.show(R.string.group_call_fail_by_not_in_group);
                } else if (!CallLauncher.handleOngoingCall(requireContext(), callConversation.getUid())) {
                    // Only one check runs at a time: a tap while unreadDisposable is still live is
                    // ignored.
                    if (unreadDisposable == null || unreadDisposable.isDisposed()) {
                        // The availability check maps the uid through two functions on the shared
                        // schedulers. Any error becomes a Pair3 of FALSE and two nulls instead of
                        // failing the chain.
                        Observable callAvailableObservable = Single1
                            .just(callConversation.getUid())
                            .compose(DelegateEmptySet.applySchedulers())
                            .map(new MapFunction(13))
                            .map(new MapFunction(14))
                            .onErrorReturnItem(new Pair3(Boolean.FALSE, null, null));

                        // A fallback that emits TRUE after 1500 ms on the computation scheduler;
                        // CallsTabConsumer 2 sees it before MapFunction 15 maps it. For example, a
                        // check that answers in 300 ms wins, while one taking 2 s loses to the
                        // fallback at 1.5 s.
                        DelayedObservable waitTimeoutObservable = Single1
                            .just(Boolean.TRUE).delay(1500L, TimeUnit.MILLISECONDS, Schedulers.computation());

                        // whichever arrives first: the real check or the delayed fallback
                        Single1 callAvailableWithTimeObservable =
                            Single1.merge(callAvailableObservable, new ObservableDoOnEach(waitTimeoutObservable,
                                new CallsTabConsumer(this, 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                                .map(new MapFunction(15)));

                        Single1 groupSingle = Single1.just(callConversation.getGroup());

                        // The first result is zipped with the conversation's group through
                        // PairFunction 25.
                        ZipObservable zipped = Single1.zip(new ObservableWrapper(callAvailableWithTimeObservable).first(),
                            groupSingle, new PairFunction(25));

                        ObservableDoOnEach checkedObservable = new ObservableDoOnEach(zipped, new CallsTabConsumer(this, 0),
                            Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                        // Two consumers run on each zipped item in order. The chain ends at the
                        // fragment's PAUSE event, and LoginOperator is lifted on last.
                        Observable boundObservable = new ObservableDoOnEach(checkedObservable, new CallsTabConsumer(this, 1),
                            Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                            .compose(bindUntilEvent(FragmentEvent.PAUSE))
                            .lift(LoginOperator.INSTANCE);

                        // The finally action runs on completion, error or disposal. Keeping the
                        // disposable lets onSupportInvisible cancel it and lets the guard above
                        // see that a check is running.
                        unreadDisposable = new ObservableDoFinally(boundObservable, new FragmentAction(this, 9))
                            .subscribe();
                    }
                }
            } else {
                View avatarView = view.findViewById(R.id.avatar);
                showPopupMenu(avatarView, callConversation);
            }
        } else if (JTDiscoverConfLog.isLogId(callConversation.getUid())) {
            if (click) {
                // Conference taps defer to an ongoing call first; otherwise they open conference
                // details by uid.
                if (CallLauncher.handleOngoingCall(requireContext(), callConversation.getUid())) {
                    return;
                }
                HomeSupportFragment hf = ((MainSupportActivity) requireActivity()).homeFragment;
                ConfDetailSupportFragment confRoomFragment = new ConfDetailSupportFragment();
                confRoomFragment.setArguments(BundleKt.bundleOf(new Pair<>("arg_id", callConversation.getUid())));
                hf.startFragmentSafely(confRoomFragment);
            } else {
                View avatarView = view.findViewById(R.id.avatar);
                showPopupMenu(avatarView, callConversation);
            }
        } else {
            Person person = Person.fromConversation(callConversation);
            if (click) {
                // "MinCall" conversations start no call; the others call with the video flag set
                // only for "VideoCall". In both cases the user is marked read, and the return
                // skips the popup.
                if (!"MinCall".equals(callConversation.realmGet$type())) {
                    CallLauncher.startCall(this, person, "VideoCall".equals(callConversation.realmGet$type()), "call_log_item");
                }
                CallLogManager.markUserAsRead(callConversation.getUid());
                return;
            }
            View avatarView = view.findViewById(R.id.avatar);
            showPopupMenu(avatarView, callConversation);
        }
    }

    /**
     * Picks the group, conference or friend menu by uid and tints the delete item with
     * conditionFailTextColor in each. Item clicks go to a ConversationMenuListener holding the
     * conversation, and the popup's dismiss is reported to this fragment.
     */
    public final void showPopupMenu(View anchor, CallConversation callConversation) {
        if (AccountIds.isServiceAccountHyphen(callConversation.getUid())) {
            popupMenu = new ActionPopupMenu(requireContext(), anchor);
            popupMenu.inflate(R.menu.menu_tab_call_conversation_group);
            popupMenu.prepare();
            Menu menu = popupMenu.menu;
            MenuValidator.validate(menu);
            MenuItemTinter.tint(menu.findItem(R.id.action_delete_calls), requireContext(),
                ThemeUtils.resolveColor(requireContext(), R.attr.conditionFailTextColor));
            ServerGroup group = callConversation.getGroup();
            // A group uid whose group is missing loses the details and leave items.
            if (group == null) {
                menu.removeItem(R.id.action_show_details);
                menu.removeItem(R.id.action_leave_group);
            } else {
                MenuItem showDetails = menu.findItem(R.id.action_show_details);
                if (GroupCodes.isFamily(group)) {
                    showDetails.setIcon(TalkiePodsUtil.resolveDrawable(this, R.attr.JTFamilyIcon24));
                    showDetails.setTitle(R.string.Family_details);
                }
                MenuItem leave = menu.findItem(R.id.action_leave_group);
                ServerMember createdMember = GroupCodes.getCreator(group);
                // Counts as created by me only when the group has a creator whose uid equals the
                // profile's uid; a missing creator counts as not mine.
                boolean isCreatedByMe = createdMember != null && TextUtils.equals(createdMember.getUid(), JTProfileManager.getInstance().getUeUid());
                // Non-creators of a family group lose the leave item while restrictFamilyLeave is
                // on. Otherwise the family creator sees Dismiss family, other family members see
                // Leave family, and the item is tinted like delete.
                if (GroupCodes.isFamily(group) && !isCreatedByMe && FeatureFlags2.restrictFamilyLeave) {
                    leave.setVisible(false);
                } else {
                    if (GroupCodes.isFamily(group)) {
                        if (isCreatedByMe) {
                            leave.setIcon(TalkiePodsUtil.resolveDrawable(this, R.attr.JTDismissFamilyIcon24));
                            leave.setTitle(R.string.Dismiss_family);
                        } else {
                            leave.setTitle(R.string.Leave_family);
                        }
                    }
                    MenuItemTinter.tint(leave, requireContext(), ThemeUtils.resolveColor(requireContext(), R.attr.conditionFailTextColor));
                }
            }
            popupMenu.itemClickListener = new ConversationMenuListener(this, callConversation, group, 2);
            popupMenu.dismissListener = this;
        } else if (JTDiscoverConfLog.isLogId(callConversation.getUid())) {
            popupMenu = new ActionPopupMenu(requireContext(), anchor);
            popupMenu.inflate(R.menu.menu_tab_call_conversation_conf);
            popupMenu.prepare();
            Menu menu = popupMenu.menu;
            MenuValidator.validate(menu);
            MenuItemTinter.tint(menu.findItem(R.id.action_delete_calls), requireContext(),
                ThemeUtils.resolveColor(requireContext(), R.attr.conditionFailTextColor));
            popupMenu.itemClickListener = new ConversationMenuListener(this, callConversation, 0);
            popupMenu.dismissListener = this;
        } else {
            popupMenu = new ActionPopupMenu(requireContext(), anchor);
            popupMenu.inflate(R.menu.menu_tab_call_conversation_friend);
            popupMenu.prepare();
            Menu menu = popupMenu.menu;
            MenuValidator.validate(menu);
            MenuItemTinter.tint(menu.findItem(R.id.action_delete_calls), requireContext(),
                ThemeUtils.resolveColor(requireContext(), R.attr.conditionFailTextColor));
            popupMenu.itemClickListener = new ConversationMenuListener(this, callConversation, 1);
            popupMenu.dismissListener = this;
        }
        popupMenu.show();
    }

    /**
     * Removed from the list's message queue in onDestroyView.
     */
    public final TabRunnable scrollRunnable = new TabRunnable(this, 29);

    public CallsAdapter callsAdapter;

    public RealmResults<CallConversation> callRecords;

    @Override
    public final int getTab() {
        return R.id.main_navigation_calls;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.Calls);
    }

    /**
     * Let offset be the ad rows plus header rows. If every row is fully visible, nothing happens.
     * When the last row is visible, the search wraps from record 0 up to the first visible record.
     * Otherwise it searches after the first visible record, then wraps. Example: 1 ad, 1 header
     * and 10 records give itemCounts 12. With first 4 and last 7, from is 3 and records 3 to 9 are
     * scanned; an unread record 5 becomes position 7. If none is found, records 0 to 1 are
     * scanned.
     */
    @Override
    public final void locateUnReadPosition() {
        int foundPos;
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();

            foundPos = DEFAULT_FLAG;
            int itemCounts = callRecords.size() + callsAdapter.getHeaderLayoutCount() + adAdapter.getItemCount();
            if (lastPos - firstPos + 1 == itemCounts) return;

            if (lastPos == itemCounts - 1) {
                foundPos = findFirstUnreadIndex(DEFAULT_FLAG, firstPos - (itemCounts - callRecords.size()));
            } else {
                // When the first visible row is an ad or header, the search starts at record 0 if
                // no record row is fully visible yet. Otherwise it starts at record 1, since
                // record 0 is then on screen.
                int from = firstPos < callsAdapter.getHeaderLayoutCount() + adAdapter.getItemCount() ?
                    ((lastPos + 1 <= (callsAdapter.getHeaderLayoutCount() + adAdapter.getItemCount())) ?
                        DEFAULT_FLAG : DEFAULT_FLAG + 1) :
                    (firstPos - (callsAdapter.getHeaderLayoutCount() + adAdapter.getItemCount()) + 1);

                foundPos = findFirstUnreadIndex(from, Integer.MAX_VALUE);

                if (foundPos == -1) {
                    foundPos = findFirstUnreadIndex(DEFAULT_FLAG, firstPos - (callsAdapter.getHeaderLayoutCount() + adAdapter.getItemCount()));
                }
            }

            // Turns the record index back into a list position; -1 means no unread record and
            // leaves the list where it is.
            if (foundPos != -1) foundPos += callsAdapter.getHeaderLayoutCount() + adAdapter.getItemCount();

            if (foundPos == -1) return;
        } catch (IllegalStateException ignored) {
            return;
        }
        // Collapses the app bar and stops any fling before the jump. The offset shifts the row up
        // by the list's top padding.
        collapsedAppBar();
        recyclerView.stopScroll();
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(foundPos, -recyclerView.getPaddingTop());
    }

    /**
     * Scans records in [from, to) for a getCount above 0. Reaching the end of callRecords returns
     * -1, so Integer.MAX_VALUE means up to the end; from greater than or equal to to also gives
     * -1.
     */
    public final int findFirstUnreadIndex(int from, int to) {
        for (int i = from; i < to; i++) {
            if (i < callRecords.size()) {
                CallConversation item = callRecords.get(i);
                if (item.getCount() > 0) return i;
            } else {
                return -1;
            }
        }
        return -1;
    }

    /**
     * The in-flight group call check; null or disposed when none is running.
     */
    public Disposable unreadDisposable = null;

    public int badgeOffset;

    public int unreadTotal;

    /**
     * Posts the badge as unreadTotal plus badgeOffset; for example, 3 and 1 post 4.
     */
    public final void updateTabBadgeNumber() {
        EventBusProvider.bus.post(new IntPair2(2, unreadTotal + badgeOffset));
    }
}
