/*
 * Shows the kids home tab: a grid of contact cards built from call-log records. Tapping a card
 * opens its chat, a long press opens group or contact details, and the card buttons start voice or
 * video calls. bindStreams sizes the cards, sets the grid columns, wires the adapter to a
 * TabDataManager that feeds it, and starts preload work, while onStart polls presence every ten
 * seconds until the fragment stops. A call tap passes restriction checks, a runtime permission
 * request and a confirmation step before openCallOrGroup starts a direct call or a group
 * conference. itemWidth is shared by the layout code and the adapter, and stays -1 until
 * computeItemWidth runs.
 */
package com.zenrimex.cyvabex.tab;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.AlertDialogs;
import com.zenrimex.cyvabex.KidsProHelper;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.analytics.UsageTracker;
import com.zenrimex.cyvabex.base.BaseTabFragment;
import com.zenrimex.cyvabex.calllog.CallLog2;
import com.zenrimex.cyvabex.calllog.CallLogSummary;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.GroupDao;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.RxDialogLifecycle;
import com.zenrimex.cyvabex.dialog.rx.RxShareDialog;
import com.zenrimex.cyvabex.event.RefreshEvent;
import com.zenrimex.cyvabex.event.FriendsChangedEvent;
import com.zenrimex.cyvabex.fix.FixGridLayoutManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.PresenceHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.preload.PreloadTasks;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxPair;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.snsshare.ShareConstants;
import com.zenrimex.cyvabex.snsshare.ShareContent;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.tab.TabDataManager;
import com.zenrimex.cyvabex.ui.tab.TabItem;
import com.zenrimex.cyvabex.utils.PhoneUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.OfferAnimationView;
import com.cyvabex.juskids.R;
import com.cyvabex.ui.CallHelper;
import com.cyvabex.ui.PreferenceUtils;
import unnamed.ThemeUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * isLazyLoad returns true, and the list, adapter and data manager are built in bindStreams rather
 * than in onViewCreated.
 */
public class KidsMainFragment extends BaseTabFragment {

    @Override
    protected String getTabTitle() {
        return "";
    }

    @Override
    protected void setupToolbarMenu() {}

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kids_main;
    }

    @Override
    protected int getTabIndex() {
        return MainActivity.cuteTabIndex;
    }

    @Override
    protected int getSourceType() {
        return 0;
    }

    @Override
    protected int getEventType() {
        return 0;
    }

    @Override
    protected int getSecondaryEventType() {
        return 0;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void updateAppBarBehavior() {}

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * Puts the offer banner inside the top bar with the given fixed height, anchored so its end
     * meets the start of the new-chat button, with marginEnd applied as a right margin.
     */
    @Override
    protected void addOfferView(ViewGroup rootView, OfferAnimationView offerView, int height, int marginEnd) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, height);
        layoutParams.rightMargin = marginEnd;
        layoutParams.endToStart = R.id.new_chat;
        ((ConstraintLayout)rootView.findViewById(R.id.top_bar)).addView(offerView, layoutParams);
    }

    @Override
    protected void onAvatarClick() {
        // The tap is tracked before the base class handles it.
        UsageTracker.track(requireContext(), "upperLeftMe");
        super.onAvatarClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the usage tracker here, before any click handler or avatar callback calls
        // UsageTracker.track.
        UsageTracker.init(requireContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each FriendsChangedEvent posted on the bus refreshes the unread dots; the subscription
        // ends at DESTROY_VIEW, so a re-created view subscribes afresh.
        RxBus.getInstance().toObservable(FriendsChangedEvent.class)
                .doOnNext(this::onFriendsChanged)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * The event's contents are not used; any change simply triggers refreshDots.
     */
    private void onFriendsChanged(FriendsChangedEvent friendsChangedEvent) throws Exception {
        refreshDots();
    }

    @Override
    protected void bindStreams() {
        // The width must be set first, because updateLayout returns early while itemWidth is still
        // -1 and KidsAdapter keeps the width it is given.
        computeItemWidth();
        updateLayout();

        // With no item animator, list updates redraw cards in place without change animations.
        recyclerView.setItemAnimator(null);
        // The initial call-log query seeds the TabDataManager, which is also handed this fragment
        // and serves as the adapter's data list.
        tabItems = new TabDataManager<>(CallLogUtils.queryCallLogs(appContext, true), this);
        itemAdapter = new KidsAdapter(tabItems, requireContext(), itemWidth);
        itemAdapter.addHeaderView(View.inflate(requireContext(), R.layout.header_kids_main, null));
        itemAdapter.setOnItemClickListener(this);
        itemAdapter.setOnItemLongClickListener(this);
        itemAdapter.setOnItemChildClickListener(this);
        // Header, click, long-click and child-click listeners are all set before the adapter is
        // attached, and tabItems.start() is called only after that.
        itemAdapter.bindToRecyclerView(recyclerView);
        tabItems.start();

        super.bindStreams();

        // Runs the five preload steps in order on a single emission of the context, on the threads
        // chosen by RxTransformers.applySchedulers, and disposes the stream at DESTROY_VIEW.
        Observable.just(requireContext())
                .doOnNext(PreloadTasks::preloadFirst)
                .doOnNext(PreloadTasks::preloadSecond)
                .doOnNext(PreloadTasks::preloadThird)
                .doOnNext(PreloadTasks::preloadFourth)
                .doOnNext(PreloadTasks::preloadFifth)
                .compose(RxTransformers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
        // While visible, re-query the presence of the listed contacts every 10 seconds
        Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::collectOnlineFriends)
                .filter(KidsMainFragment::hasItems)
                .switchMap(KidsMainFragment::queryOnlineStatus)
                .compose(bindUntilEvent(FragmentEvent.STOP))
                .subscribe();
    }

    /**
     * Builds the uid list for the presence query from the adapter's current items, keeping
     * contacts whose uid PhoneUtils.isUserUid accepts. The tick number is ignored. A null or empty
     * adapter yields an empty list, which hasItems filters out so no query is sent.
     */
    private List collectOnlineFriends(Long i) throws Exception {
        List<String> onlineContacts = com.google.common.collect.Lists.newArrayList();
        if (itemAdapter != null && !itemAdapter.getData().isEmpty()) {
            for (TabItem<CallLog2> tabItem : itemAdapter.getData()) {
                if (tabItem.getData().isContact() && PhoneUtils.isUserUid(tabItem.getData().getUid())) {
                    onlineContacts.add(tabItem.getData().getUid());
                }
            }
        }
        return onlineContacts;
    }

    private static boolean hasItems(List list) throws Exception {
        return !list.isEmpty();
    }

    /**
     * Converts the uids to a String array for PresenceHelper.queryPresence. This runs inside
     * switchMap, so a query still pending when the next ten-second tick arrives is disposed in
     * favour of the new one.
     */
    private static ObservableSource queryOnlineStatus(List list) throws Exception {
        return PresenceHelper.queryPresence(((String[])list.toArray(new String[0])));
    }

    @Override
    public void onDestroyView() {
        // tabItems and the adapter exist only once bindStreams has run. When isContentReady() is
        // true, the manager is stopped and the adapter detached before the base class tears the
        // view down.
        if (isContentReady()) {
            tabItems.stop();
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes columns and padding for the new orientation. itemWidth is not recomputed; it
        // is based on the shorter screen side, so it holds in both orientations.
        updateLayout();
    }

    @OnClick(R.id.new_chat)
    void newChat() {
        UsageTracker.track(requireContext(), "newChat");
        openChooseUser();
    }

    @OnClick(R.id.add_friends)
    void addFriends() {
        UsageTracker.track(requireContext(), "addFriends");
        // The add-friends screen opens only when the parent-control check emits true; a false
        // emission is filtered out and nothing happens.
        ProHelper.getInstance().checkKidsParentControl(getActivity())
                .filter(KidsMainFragment::isAccepted)
                .doOnNext(this::onParentControlPassed)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    private static boolean isAccepted(Boolean aBoolean) throws Exception {
        return aBoolean;
    }

    private void onParentControlPassed(Boolean aBoolean) throws Exception {
        openAddFriends();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem<CallLog2> item = (TabItem<CallLog2>) adapter.getItem(position);
        // A null item or a non-contact record does nothing; otherwise the chat opens for the
        // Person built from the record.
        if (item != null && item.getData().isContact()) {
            UsageTracker.track(requireContext(), "friendCardTap");
            MessageActivity.launch(getActivity(), Person.from(item.getData()));
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem<CallLog2> item = (TabItem<CallLog2>) adapter.getItem(position);
        // Returning true consumes the long press. Group uids open the group info screen, and other
        // contacts open the info card tagged with this page name and the detail entry.
        if (item != null && item.getData().isContact()) {
            UsageTracker.track(requireContext(), "friendCardPress");
            CallLog2 friend = item.getData();
            if (PhoneUtils.isGroupUid(friend.getUid())) {
                GroupInfoActivity.Companion.start(requireActivity(), Person.from(friend), true);
            } else {
                InfoActivity.Companion.start(this, Person.from(friend).setSource(getPageName()).setEntry("detail"), true);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem<CallLog2> item = (TabItem<CallLog2>) adapter.getItem(position);
        if (item != null && item.getData().isContact()) {
            // Both call buttons route here. Any child other than the video button counts as a
            // voice call, which asks for the microphone only, while video also asks for the
            // camera.
            boolean isVideo = view.getId() == R.id.video_call;
            UsageTracker.track(requireContext(), isVideo ? "videoCall" : "voiceCall");
            // Blocked friends and contacts without the app stop here; showCallRestrictions shows
            // its own dialog and returns true.
            if (showCallRestrictions(item.getData(), isVideo)) {
                return;
            }
            final String[] permissions;
            if (isVideo) {
                permissions  = new String[] {
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                };
            } else {
                permissions = new String[] {
                        Manifest.permission.RECORD_AUDIO,
                };
            }

            // The permission result is zipped with isVideo into a (granted, isVideo) pair.
            // confirmCallPermission turns that pair into true, or into false after an explanation
            // dialog, and false is filtered out. pickPair then swaps the surviving true for a
            // (Person, isVideo) pair, and openCallOrGroup places the call. Any error ends the
            // chain quietly through onErrorResumeNext.
            new RxPermissions(requireActivity())
                    .request(permissions)
                    .zipWith(Observable.just(isVideo), RxPair::new)
                    .flatMap(this::confirmCallPermission)
                    .filter(KidsMainFragment::isTrue)
                    .zipWith(Observable.just(new RxPair(Person.from(item.getData()), isVideo)), KidsMainFragment::pickPair)
                    .flatMap(this::openCallOrGroup)
                    .onErrorResumeNext(Observable.empty())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    /**
     * Granted permissions pass straight through as true. Otherwise the video flag in pair.second()
     * picks the video or audio title and message, and whatever the explanation dialog emits is
     * mapped to false so the caller's filter stops the call.
     */
    private ObservableSource confirmCallPermission(RxPair pair) throws Exception {
        if ((boolean) pair.first()) {
            return Observable.just(true);
        }
        String title = getString((boolean) pair.second() ? R.string.video_permission_title : 	R.string.audio_permission_title);
        String message = getString((boolean) pair.second() ? R.string.video_permission_message : 	R.string.audio_permission_message);
        return AlertDialogs.show(requireActivity(), title, message)
                        .map(KidsMainFragment::returnFalse);
    }

    private static Boolean returnFalse(Boolean b) throws Exception {
        return false;
    }

    private static boolean isTrue(Boolean aBoolean) throws Exception {
        return aBoolean;
    }

    /**
     * Direct contacts are called at once. For a group, a running conference for that same group is
     * reopened, and a running conference for a different group shows a notice whose result is
     * returned. With no conference running, the group is looked up in Realm and a group call
     * started. A group missing from Realm, like every path that does not return early, yields
     * true.
     */
    private ObservableSource openCallOrGroup(RxPair pair) throws Exception {
        if (((Person) pair.first()).isGroup()) {
            ConfInfo confInfo = ConfManager.getInstance().getCurrentConf();
            if (confInfo != null && TextUtils.equals(confInfo.getGroupUid(), ((Person) pair.first()).getUid())) {
                ConfActivity.open(requireContext(), confInfo);
            } else if (confInfo != null) {
                return new ConfirmDialog.Builder(requireActivity())
                        .setMessage(getString(R.string.already_in_conference))
                        .setPositiveButton(getString(R.string.ok))
                        .build().show();
            } else {
                // try-with-resources closes this Realm instance after the lookup and the
                // startGroupCall call.
                try (Realm realm = RealmHelper.getRealm(getContext())) {
                    ServerGroup group = GroupDao.findGroup(realm, ((Person) pair.first()).getUid());
                    if (group != null) {
                        return UiGroupHelper.startGroupCall(group, requireActivity(), (boolean) pair.second());
                    }
                }
            }
        } else {
            CallHelper.startCall(requireContext(), ((Person) pair.first()), (boolean) pair.second(), "call_log_item");
        }
        return Observable.just(true);
    }

    /**
     * Zip combiner that drops the dialog's Boolean and keeps the zipped Person.
     */
    private static Person pickPerson(Boolean aBoolean, Person person) throws Exception {
        return person;
    }

    /**
     * Zip combiner that drops the filtered true and keeps the (Person, isVideo) pair.
     */
    private static RxPair pickPair(Boolean aBoolean, RxPair pair) throws Exception {
        return pair;
    }

    @Override
    public void onDataCountChanged(int count) {
        // Posts a RefreshEvent carrying 4 and the total unread count, which is the call-log count
        // plus the summary count; for example 3 and 2 give 5.
        RxBus.getInstance().post(new RefreshEvent(4, CallLogUtils.getUnreadCount(appContext) + CallLogSummary.getUnreadCount(appContext)));

        // The empty view is created only the first time the count reaches zero; later zero counts
        // keep the view already set.
        if (count == 0 && itemAdapter.getEmptyView() == null) {
            itemAdapter.setEmptyView(createEmptyView());
        }
    }

    private View createEmptyView() {
        View view = View.inflate(requireContext(), R.layout.empty_kids_main, null);
        View addFriendsButton = view.findViewById(R.id.empty_add_friends);
        // The empty-state button gets the rounded fill style, and its click runs the same
        // parent-control path as the top add-friends button.
        KidsProHelper.getInstance().drawFillRoundButton(requireContext(), addFriendsButton);
        addFriendsButton.setOnClickListener(this::onEmptyViewClick);
        return view;
    }

    private void onEmptyViewClick(View view) {
        addFriends();
    }

    private boolean showCallRestrictions(CallLog2 callLog, boolean isVideo) {
        // A friend whose blockedUntil time is still ahead of System.currentTimeMillis() gets a
        // blocked-call notice, and the call is refused. A past or zero value lets the check fall
        // through.
        if (callLog.getFriend() != null && callLog.getFriend().getBlockedUntil() > System.currentTimeMillis()) {
            new ConfirmDialog.Builder(requireActivity())
                    .setMessage(getString(R.string.call_blocked_message, getString(R.string.call_blocked_reason)))
                    .setPositiveButton(getString(R.string.ok))
                    .build().show()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
            return true;
        }

        Person friend = Person.from(callLog);
        // Returning false lets the call go ahead, which happens only for app users, kids users and
        // groups.
        if (friend.isCyvaBexUser() || friend.isKidsUser() || friend.isGroup()) {
            return false;
        } else {
            // The contact cannot take calls here, so offer to send an invitation instead
            int msgRes = isVideo ? R.string.invite_video_call_message : R.string.invite_voice_call_message;
            // Only a positive answer continues; the Person is zipped in so that showShareDialog
            // receives it.
            new ConfirmDialog.Builder(requireActivity())
                    .setMessage(getString(msgRes, callLog.getName()))
                    .setPositiveButton(getString(R.string.invite))
                    .setNegativeButton(getString(R.string.cancel))
                    .build().show()
                    .filter(KidsMainFragment::isSelected)
                    .zipWith(Observable.just(friend), KidsMainFragment::pickPerson)
                    .doOnNext(this::showShareDialog)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
            return true;
        }
    }

    private static boolean isSelected(Boolean aBoolean) throws Exception {
        return aBoolean;
    }

    /**
     * Takes the phone number from the Person first, then from its URI, and falls back to an empty
     * string when neither has one, so the share content is never given null.
     */
    private void showShareDialog(Person person) {
        String phone = person.getPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = PhoneUtils.getPhone(person.getUri());
        }
        if (phone == null) {
            phone = "";
        }

        // This share dialog's subscription is bound to the activity's lifecycle rather than to
        // this fragment's view.
        new RxShareDialog(this, getString(R.string.invite) + " " + person.getName(), new ShareContent.Builder(2, getPageName(), new ShareConstants.ShareTarget(ShareConstants.getShareTitle(), ShareConstants.getShareUrl()).build()).setPhone(phone).build())
                .create().show()
                .compose(RxDialogLifecycle.bindTo(requireActivity()))
                .subscribe();
    }

    /**
     * Half the shorter screen side minus the card margin, so two cards fit across in portrait. For
     * example, a 1080 x 2340 screen with a 16 px margin gives 1080 / 2 - 16 = 524.
     */
    private void computeItemWidth() {
        itemWidth = Math.min(PreferenceUtils.getScreenWidth(requireContext()), PreferenceUtils.getScreenHeight(requireContext())) / 2
                - requireContext().getResources().getDimensionPixelOffset(R.dimen.kids_card_margin);
    }

    // Two columns in portrait; otherwise as many as fit, centred on landscape tablets
    private void updateLayout() {
        // -1 means computeItemWidth has not run yet, for example on a configuration change before
        // the lazy bindStreams, and nothing is laid out then.
        if (itemWidth == -1) {
            return;
        }
        int columns;
        if (!ThemeUtils.isLandscape(requireContext())) {
            columns = 2;
        } else {
            // Landscape columns are the number of whole cards that fit. A 2560 x 1600 tablet with
            // a 16 px margin has itemWidth 1600 / 2 - 16 = 784, which gives 2560 / 784 = 3
            // columns.
            columns = PreferenceUtils.getScreenWidth(requireContext()) / itemWidth;
        }
        int padding;
        if (ThemeUtils.isTablet(requireContext()) && ThemeUtils.isLandscape(requireContext())) {
            // Landscape tablets centre the grid by splitting the leftover width into equal side
            // padding; with the numbers above that is (2560 - 3 * 784) / 2 = 104.
            padding = (Math.max(PreferenceUtils.getScreenWidth(requireContext()), PreferenceUtils.getScreenHeight(requireContext())) - itemWidth * columns) / 2;
        } else {
            padding = requireContext().getResources().getDimensionPixelOffset(R.dimen.kids_card_margin);
        }
        recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
        // The first call installs a FixGridLayoutManager, and later calls only change its span
        // count. The cast expects any existing manager to be a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            recyclerView.setLayoutManager(new FixGridLayoutManager(requireContext(), columns));
        } else {
            layoutManager.setSpanCount(columns);
        }
        // An empty view that is already set is replaced by a freshly inflated one after each
        // layout update.
        if (itemAdapter != null && itemAdapter.getEmptyView() != null) {
            itemAdapter.setEmptyView(createEmptyView());
        }
    }

    /**
     * Card width in pixels, shared by updateLayout and KidsAdapter; -1 until computeItemWidth
     * runs.
     */
    private int itemWidth = -1;

    /**
     * Filled by KidsMainFragment_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Binds contact records to cards of view type 2. Each card is drawn with one of eight
     * animation, background, icon and badge sets, and its animation plays when the card is
     * touched.
     */
    private static class KidsAdapter extends TabMultiItemAdapter implements View.OnTouchListener {

        private final int itemWidth;
        /**
         * Card styles, chosen by the record's style index modulo the list size.
         */
        private final List<IconSet> frameStyles;

        /**
         * Drawables for all eight sets are resolved here once per adapter and reused by every card
         * of that style.
         */
        public KidsAdapter(List<TabItem<CallLog2>> data, Context context, int itemWidth) {
            super(data);
            addItemType(2, R.layout.item_kids_main);
            this.itemWidth = itemWidth;
            frameStyles = com.google.common.collect.Lists.newArrayList(
                    new IconSet(context, R.raw.kids_card_animation_1, R.drawable.kids_card_background_1, R.drawable.kids_card_icon_1, R.drawable.kids_card_badge_1),
                    new IconSet(context, R.raw.kids_card_animation_2, R.drawable.kids_card_background_2, R.drawable.kids_card_icon_2, R.drawable.kids_card_badge_2),
                    new IconSet(context, R.raw.kids_card_animation_3, R.drawable.kids_card_background_2, R.drawable.kids_card_icon_2, R.drawable.kids_card_badge_3),
                    new IconSet(context, R.raw.kids_card_animation_4, R.drawable.kids_card_background_1, R.drawable.kids_card_icon_1, R.drawable.kids_card_badge_4),
                    new IconSet(context, R.raw.kids_card_animation_5, R.drawable.kids_card_background_1, R.drawable.kids_card_icon_1, R.drawable.kids_card_badge_5),
                    new IconSet(context, R.raw.kids_card_animation_6, R.drawable.kids_card_background_2, R.drawable.kids_card_icon_2, R.drawable.kids_card_badge_6),
                    new IconSet(context, R.raw.kids_card_animation_7, R.drawable.kids_card_background_2, R.drawable.kids_card_icon_2, R.drawable.kids_card_badge_7),
                    new IconSet(context, R.raw.kids_card_animation_8, R.drawable.kids_card_background_1, R.drawable.kids_card_icon_1, R.drawable.kids_card_badge_8));
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            // Only card views get the fixed width, while the header and other types keep their
            // layout size. The adapter itself is the touch listener for every card animation.
            if (viewType == 2) {
                ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                if (layoutParams.width != itemWidth) {
                    layoutParams.width = itemWidth;
                    viewHolder.itemView.setLayoutParams(layoutParams);
                }
                ((LottieAnimationView)viewHolder.getView(R.id.card_animation)).setOnTouchListener(this);
            }
            return viewHolder;
        }

        @Override
        protected void bindItem(BaseViewHolder helper, TabItem item) {
            CallLog2 record = (CallLog2) item.getData();
            // With eight sets, a style index of 10 picks 10 % 8 = 2, the third set.
            int position = record.getStyleIndex() % frameStyles.size();
            LottieAnimationView lottieAnimationView = (LottieAnimationView) helper.getView(R.id.card_animation);
            // Loads the Lottie composition synchronously while binding; requireNonNull throws if
            // the raw resource yielded no composition.
            Object resultOrNull = LottieCompositionFactory.fromRawResSync(mContext, frameStyles.get(position).animationRes).getValue();
            Objects.requireNonNull(resultOrNull);
            lottieAnimationView.setComposition((LottieComposition) resultOrNull);
            ((AppCompatImageView) helper.getView(R.id.card_background)).setImageDrawable(frameStyles.get(position).backgroundDrawable);
            ((AppCompatImageView) helper.getView(R.id.card_icon)).setImageDrawable(frameStyles.get(position).iconDrawable);
            ((AppCompatImageView) helper.getView(R.id.card_badge)).setImageDrawable(frameStyles.get(position).badgeDrawable);

            AvatarView avatarView = helper.getView(R.id.avatar);
            avatarView.bind(record);

            // Unread dots add the record's own count to its linked log's count, and the label caps
            // at 99+; for example 95 + 7 = 102 shows 99+.
            int dots = record.getUnreadCount();
            if (record.getLinkedLog() != null) {
                dots += record.getLinkedLog().getUnreadCount();
            }
            // Groups show call buttons only when their group data is present, and other uids show
            // them unless PhoneUtils.isServiceUid matches.
            boolean callButtonsVisible = (PhoneUtils.isGroupUid(record.getUid())) ? record.getGroup() != null : !PhoneUtils.isServiceUid(record.getUid());

            // setGone shows a view when its flag is true and hides it otherwise; the card
            // background and icon follow the call-button flag. The two call buttons are registered
            // as child clicks, which reach onItemChildClick.
            helper.setText(R.id.name, CallLogUtils.getDisplayName(mContext, record))
                    .setText(R.id.unread_count, dots > 99 ? "99+" : String.valueOf(dots))
                    .setGone(R.id.unread_count, dots > 0)
                    .setEnabled(R.id.unread_count, record.isNotificationEnabled())
                    .setGone(R.id.online_indicator, record.getFriend() != null && record.getFriend().isOnline())
                    .setGone(R.id.voice_call, callButtonsVisible)
                    .setGone(R.id.card_background, callButtonsVisible)
                    .setGone(R.id.video_call, callButtonsVisible)
                    .setGone(R.id.card_icon, callButtonsVisible)
                    .setGone(R.id.card_badge, record.hasBadge())
                    .addOnClickListener(R.id.voice_call)
                    .addOnClickListener(R.id.video_call);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Every row of data is bound through bindItem, which reads the item's data as a
            // CallLog2.
            bindItem(helper, (TabItem) item);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Starts the animation on finger down and returns false, so the card's click and
            // long-click handling still receive the touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((LottieAnimationView)v).playAnimation();
            }
            return false;
        }
    }

    private static class IconSet {

        /**
         * Resolves the three drawables from the context at construction, while the animation stays
         * a raw resource id that bindItem loads.
         */
        public IconSet(Context context, int animationRes, int backgroundRes, int iconRes, int badgeRes) {
            this.animationRes = animationRes;
            this.backgroundDrawable = ContextCompat.getDrawable(context, backgroundRes);
            this.iconDrawable = ContextCompat.getDrawable(context, iconRes);
            this.badgeDrawable = ContextCompat.getDrawable(context, badgeRes);
        }

        public int animationRes;
        public Drawable backgroundDrawable;
        public Drawable iconDrawable;
        public Drawable badgeDrawable;
    }
}
