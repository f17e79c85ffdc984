/*
 * Base fragment for the main-screen tabs. It builds the toolbar menu, the user avatar and its red
 * dot, animates the collapsing-toolbar title from connection and sync bus events, rotates ad items
 * inside the tab list, and overlays an offer animation view. createTabFragment picks the subclass
 * and stores the async flag, which loadState reads back. onViewCreated registers with EventBus,
 * sets up the toolbar and runs bindStreams either at once or through a posted Runnable. The title
 * stream lives from onStart to STOP, and the bindStreams subscriptions live until DESTROY_VIEW.
 * tabItems, the TabEvent bus and the currentTab status code are the shared state that ties the
 * streams and the list callbacks together.
 */
package com.zenrimex.cyvabex.base;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.NightModeUtils;
import com.zenrimex.cyvabex.UserCenterActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.ads.thirdparty.ThirdPartyAdManager;
import com.zenrimex.cyvabex.analytics.AdEventTracker;
import com.zenrimex.cyvabex.analytics.AdRequestTracker;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.analytics.AnalyticsHelper;
import com.zenrimex.cyvabex.analytics.OfferTracker;
import com.zenrimex.cyvabex.call.dialog.helper.DialogLauncher;
import com.zenrimex.cyvabex.chooseuser.ChooseUserActivity;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledActivity;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledListActivity;
import com.zenrimex.cyvabex.education.EducationHelper;
import com.zenrimex.cyvabex.errors.AbortException;
import com.zenrimex.cyvabex.events.ConnectedEvent;
import com.zenrimex.cyvabex.events.ConnectingEvent;
import com.zenrimex.cyvabex.events.DotEvents;
import com.zenrimex.cyvabex.events.ReconnectingEvent;
import com.zenrimex.cyvabex.events.SyncedEvent;
import com.zenrimex.cyvabex.events.SyncingEvent;
import com.zenrimex.cyvabex.events.TabEvent;
import com.zenrimex.cyvabex.google.ads.GoogleAdManager;
import com.zenrimex.cyvabex.google.ads.GoogleBiddingAdManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.KidsDueHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.plus.FamilyState;
import com.zenrimex.cyvabex.plus.PlusHelper;
import com.zenrimex.cyvabex.plus.PlusState;
import com.zenrimex.cyvabex.plus.PremiumDialog;
import com.zenrimex.cyvabex.plus.PremiumState;
import com.zenrimex.cyvabex.promo.events.EnquireEventLoadedEvent;
import com.zenrimex.cyvabex.promo.events.MainReadyEvent;
import com.zenrimex.cyvabex.promo.events.OfferAnimationLoadedEvent;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.ValuePair;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.settings.ThemeActivity;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsActivity;
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity;
import com.zenrimex.cyvabex.ui.tab.TabDataManager;
import com.zenrimex.cyvabex.ui.tab.TabItem;
import com.zenrimex.cyvabex.ui.tab.call.CallsFragment;
import com.zenrimex.cyvabex.ui.tab.discover.BaseDiscoverFragment;
import com.zenrimex.cyvabex.ui.tab.friend.FriendsFragment;
import com.zenrimex.cyvabex.ui.tab.message.MessageFragment;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.utils.AdOverlayHelper;
import com.zenrimex.cyvabex.utils.ContactSyncUtils;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.PopupMenuHelper;
import unnamed.ThemeUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.OfferAnimationView;
import com.cyvabex.R;
import com.cyvabex.ui.AppUtils;
import com.cyvabex.ui.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the tab index, the source type, the two ad event types and the title, and they
 * assign tabItems and itemAdapter. The ad stream edits tabItems, and TabDataManager reports those
 * edits back through the onItemRange callbacks at the end of this class, which forward them to
 * itemAdapter.
 */
public abstract class BaseTabFragment<T> extends BaseFragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, TabDataManager.Callback {

    /**
     * Indexed by an interval tick modulo 4, so the suffix cycles through 0 to 3 dots. For example,
     * tick 6 gives 6 % 4 = 2, so two dots are shown.
     */
    private static final String[] LOADING_DOTS = {"", ".", "..", "..."};

    /**
     * Bound by ButterKnife, so every subclass layout must contain these ids or binding fails
     * before onViewCreated uses them.
     */
    @BindView(com.cyvabex.AppResourceIds.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(com.cyvabex.AppResourceIds.id.toolbar)
    Toolbar toolbar;
    @BindView(com.cyvabex.AppResourceIds.id.user_avatar)
    AvatarView userAvatar;
    @BindView(com.cyvabex.AppResourceIds.id.avatar_dot)
    ImageView avatarDot;
    @BindView(com.cyvabex.AppResourceIds.id.coll_toolbar_layout)
    CollapsingToolbarLayout collToolbarLayout;

    /**
     * Stays null until the offer stream in bindStreams creates it, which is why hideOffer checks
     * for null.
     */
    OfferAnimationView offerView;
    /**
     * Holds the list items of each tab. The ad stream finds, removes and inserts ad entries of
     * type 1 here.
     */
    protected TabDataManager<T, TabItem<T>> tabItems;
    protected TabMultiItemAdapter<T> itemAdapter;

    /**
     * Read from the fragment arguments in loadState and defaults to true when the key is absent.
     * When true, bindStreams runs from a posted main-thread message instead of inside
     * onViewCreated.
     */
    private boolean loadAsync;
    /**
     * Written only through applyOfferPadding and passed back to it in onViewCreated, so the bottom
     * list padding is rebuilt from this value when the view is recreated.
     */
    private boolean offerVisible;
    /**
     * Set to true as soon as the ad stream is subscribed, even when ads are disabled and that
     * stream is empty.
     */
    private boolean contentReady;
    /**
     * Status code of the toolbar title. Connecting maps to 1, reconnecting to 2, connected to 3,
     * syncing to 4 and synced to 5. -1 means no current state, so the next status is accepted
     * unconditionally. It starts at 3, so a first status of 3 is dropped as unchanged.
     */
    private int currentTab = 3;
    /**
     * Kept as a field so onDestroyView can remove the same Runnable instance that onViewCreated
     * posted.
     */
    private final Runnable deferredInit = this::bindStreams;

    /**
     * Maps a MainActivity tab constant to its fragment subclass. The meeting and kids fragments
     * come from ProHelper rather than direct construction. The async flag is put into the
     * arguments bundle, and the bundle is attached only after a fragment has been chosen. Any
     * unmapped index throws a RuntimeException.
     */
    public static BaseTabFragment createTabFragment(Context context, int mainTab, boolean loadAsync) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_ui_load_async", loadAsync);
        // -1 is rejected before dispatch so it gets its own message, separate from the
        // unknown-index error below.
        if (mainTab == -1) {
            throw new RuntimeException("Empty tab index");
        }
        BaseTabFragment fragment;
        if (mainTab == MainActivity.TAB_FRIENDS) {
            fragment = new FriendsFragment();
        } else if (mainTab == MainActivity.TAB_CALLS) {
            fragment = new CallsFragment();
        } else if (mainTab == MainActivity.TAB_MESSAGE) {
            fragment = new MessageFragment();
        } else if (mainTab == MainActivity.TAB_DISCOVER) {
            fragment = BaseDiscoverFragment.newInstance(context);
        } else if (mainTab == MainActivity.TAB_MEETING) {
            // Meeting and kids tabs are returned by ProHelper. setArguments is then called on
            // whatever it returns.
            fragment = ProHelper.getInstance().getMeetingTabFragment();
        } else if (mainTab == MainActivity.TAB_KIDS) {
            fragment = ProHelper.getInstance().getKidsTabFragment();
        } else {
            throw new RuntimeException("Unknown tab index " + mainTab);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    protected abstract int getTabIndex();

    /**
     * Type carried by the TabEvent posted when this tab is started or becomes visible. The ad
     * stream accepts only TabEvents of this type.
     */
    protected abstract int getSourceType();

    @Override
    protected void loadState(Bundle args) {
        super.loadState(args);
        loadAsync = args.getBoolean("key_ui_load_async", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables options-menu callbacks, while the visible actions themselves are inflated
        // straight into the bound toolbar in setupToolbarMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister call in onDestroyView, so every view creation registers
        // exactly once for the @Subscribe profile and dot handlers below.
        EventBus.getDefault().register(this);
        setupToolbarMenu();
        refreshUserAvatar();
        // The avatar, dot, padding and app-bar state are applied before bindStreams, so the header
        // is complete even while streams are deferred.
        refreshDots();
        applyOfferPadding(offerVisible);
        updateAppBarBehavior();
        // With loadAsync, bindStreams waits for a later main-thread message. If the view is
        // destroyed first, onDestroyView removes the message, so bindStreams does not run against
        // a dead view.
        if (loadAsync) {
            AppUtils.mainHandler.post(deferredInit);
        } else {
            bindStreams();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This TabEvent carries the source type, so it can trigger an ad request in the stream set
        // up by bindStreams.
        RxBus.getInstance().post(new TabEvent(getSourceType()));
        // Builds the title status stream. The connection branch runs only when shouldPreload is
        // true, and the sync branch only when shouldPreloadAd is true; both default to false, so
        // the base class emits nothing here. Each Connecting or Reconnecting event starts an
        // interval whose first tick is skipped. Zipping with a single-item Observable lets only
        // one later tick through, so a state that resolves before that tick never changes the
        // title. Connected and Synced map to their codes at once.
        Observable.merge(
                Observable.just(shouldPreload())
                        .filter(v -> v)
                        .flatMap(v -> Observable.merge(
                                Observable.just(AppUtils.getConnectStatus()),
                                RxBus.getInstance().toObservable(ConnectingEvent.class).flatMap(e -> RxTransformers.interval(1000L, 1000L)
                                        .skip(1L)
                                        .compose(RxTransformers.applySchedulers())
                                        .takeUntil(Observable.merge(RxBus.getInstance().toObservable(ConnectedEvent.class),
                                                RxBus.getInstance().toObservable(ReconnectingEvent.class)).firstElement().toObservable())
                                        .zipWith(Observable.just(e), (tick, event) -> 1)
                                ),
                                RxBus.getInstance().toObservable(ReconnectingEvent.class).flatMap(e -> RxTransformers.interval(1000L, 1000L)
                                        .skip(1L)
                                        .compose(RxTransformers.applySchedulers())
                                        .takeUntil(Observable.merge(RxBus.getInstance().toObservable(ConnectingEvent.class),
                                                RxBus.getInstance().toObservable(ConnectedEvent.class)).firstElement().toObservable())
                                        .zipWith(Observable.just(e), (tick, event) -> 2)
                                ),
                                RxBus.getInstance().toObservable(ConnectedEvent.class).map(e -> 3))),
                Observable.just(shouldPreloadAd())
                        .filter(v -> v)
                        .flatMap(v -> Observable.merge(
                                Observable.just(AppUtils.getSyncStatus()),
                                RxBus.getInstance().toObservable(SyncingEvent.class).flatMap(e -> RxTransformers.interval(1000L, 1000L)
                                        .skip(1L)
                                        .compose(RxTransformers.applySchedulers())
                                        .takeUntil(RxBus.getInstance().toObservable(SyncedEvent.class).firstElement().toObservable())
                                        .zipWith(Observable.just(e), (tick, event) -> 4)),
                                RxBus.getInstance().toObservable(SyncedEvent.class).map(e -> 5)
                        ))
        )
                .filter(integer -> currentTab != integer)
                .map(integer -> !shouldPreloadAd() || integer != 3 || AppUtils.getSyncStatus() != 4 ? integer : 4)
                // only allow the status transitions listed below
                .filter(integer -> {
                    // After a reset to -1, any status is accepted, even one the rules below would
                    // refuse.
                    if (currentTab == -1) {
                        return true;
                    }
                    // Connected is shown only when it leaves loading, notice or synced. For
                    // example, with currentTab 4 an incoming 3 is dropped, so the syncing
                    // animation keeps running.
                    if (integer == 3) {
                        return currentTab == 1 || currentTab == 2 || currentTab == 5;
                    }
                    // Syncing may follow only connected or synced. With currentTab 1 an incoming 4
                    // is dropped, so the loading animation is not replaced by the waiting one.
                    if (integer == 4) {
                        return currentTab == 3 || currentTab == 5;
                    }
                    // Synced is taken only after syncing or connected. Codes 1 and 2 fall through
                    // to the final return and are always accepted.
                    if (integer == 5) {
                        return currentTab == 4 || currentTab == 3;
                    }
                    return true;
                })
                .switchMap(integer -> {
                    // switchMap disposes the previous inner Observable, so a new status stops any
                    // running dot animation before the new title is set.
                    currentTab = integer;
                    // Loading replaces the "…" character in the resource text with the cycling
                    // dots every 500 ms. For example, tick 5 gives index 1, so a single dot is
                    // shown.
                    if (integer == 1) {
                        String title = getString(R.string.tab_status_loading);
                        return Observable.interval(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(t -> collToolbarLayout.setTitle(title.replace("…", LOADING_DOTS[(int) (t % 4)])));
                    } else if (integer == 4) {
                        // Waiting appends the dots to the resource text rather than replacing a
                        // character, every 500 ms.
                        String title = getString(R.string.tab_status_waiting);
                        return Observable.interval(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(t -> collToolbarLayout.setTitle(title + LOADING_DOTS[(int) (t % 4)]));
                    } else if (integer == 2) {
                        String title = getString(R.string.tab_status_notice);
                        // Empty completes immediately, so doFinally sets the static title once.
                        // For 3 and 5 the else branch restores the tab's own title.
                        return Observable.empty().doFinally(() -> collToolbarLayout.setTitle(title));
                    } else {
                        String title = getTabTitle();
                        return Observable.empty().doFinally(() -> collToolbarLayout.setTitle(title));
                    }
                })
                .doFinally(() -> {
                    // When the stream ends on STOP during an animated state, currentTab is reset
                    // to -1. The next onStart then accepts whatever status arrives and does not
                    // leave a stale animated title in place.
                    if (currentTab == 1 || currentTab == 4) {
                        currentTab = -1;
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.STOP))
                .subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a playing offer animation whenever the fragment stops. hideOffer does nothing if
        // the offer never became visible.
        hideOffer();
    }

    @Override
    public void onDestroyView() {
        // Unregisters EventBus and drops a pending deferred bindStreams before the view goes away,
        // mirroring onViewCreated.
        EventBus.getDefault().unregister(this);
        AppUtils.mainHandler.removeCallbacks(deferredInit);
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Posting the source type again on each reveal lets the ad stream reload an ad.
        // throttleFirst there limits this to one request per second.
        RxBus.getInstance().post(new TabEvent(getSourceType()));
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        hideOffer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads the scroll preference so the app-bar drag and nested scrolling match it after a
        // configuration change.
        updateAppBarBehavior();
    }

    /**
     * Picks the toolbar menu resource from the tab index. Discover, kids and any other index share
     * menu_discover.
     */
    protected void setupToolbarMenu() {
        int menuRes;
        if (getTabIndex() == MainActivity.TAB_FRIENDS) {
            menuRes = R.menu.menu_contact_list;
        } else if (getTabIndex() == MainActivity.TAB_CALLS) {
            menuRes = R.menu.menu_recent_call_top;
        } else if (getTabIndex() == MainActivity.TAB_MESSAGE) {
            menuRes = R.menu.menu_message_top;
        } else if (getTabIndex() == MainActivity.TAB_MEETING) {
            menuRes = R.menu.menu_scheduled;
        } else {
            menuRes = R.menu.menu_discover;
        }
        toolbar.inflateMenu(menuRes);
        toolbar.setOnMenuItemClickListener(this);
        Menu menu = toolbar.getMenu();
        PreferenceUtils.tintMenu(getContext(), menu);
        // The badge settings action stays visible only in the kids version, or in the global
        // version with premium enabled. Every other build hides it.
        if (!DeviceUtils2.isKidsVersion() && (!DeviceUtils2.isGlobalVersion() || !DeviceUtils2.isPremiumEnabled())) {
            findMenuItem(R.id.item_badge_settings).setVisible(false);
        }
    }

    /**
     * Returns null while the toolbar is not bound, and callers in the offer stream check for that.
     */
    private MenuItem findMenuItem(int id){
        if(toolbar != null) {
            return toolbar.getMenu().findItem(id);
        }
        return null;
    }

    /**
     * Acts only when hosted by MainActivity and otherwise returns false. Settings and filter both
     * open the same popup, anchored to the toolbar view of the tapped item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof MainActivity)) {
            return false;
        }
        if (item.getItemId() == R.id.item_add_friend) {
            openAddFriends();
            return true;
        } else if (item.getItemId() == R.id.item_search) {
            ((MainActivity) activity).openSearch();
            return true;
        } else if (item.getItemId() == R.id.item_add) {
            ((MainActivity) activity).openTabContent(getTabIndex());
            return true;
        } else if (item.getItemId() == R.id.item_setting) {
            showMenu(toolbar.findViewById(R.id.item_setting));
            return true;
        } else if (item.getItemId() == R.id.item_filter) {
            showMenu(toolbar.findViewById(R.id.item_filter));
            return true;
        } else if (item.getItemId() == R.id.item_badge_settings) {
            ((MainActivity) activity).openBadgeSettings();
            return true;
        } else if (item.getItemId() == R.id.item_schedule) {
            startActivity(new Intent(requireContext(), ConfScheduledListActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Top padding is 0 dp for FriendsFragment and 8 dp elsewhere. Bottom padding is 82 dp while
     * the offer is visible and 8 dp otherwise, so the last rows are not covered. Nothing is padded
     * when getRecyclerView returns null, as it does by default.
     */
    private void applyOfferPadding(boolean visible) {
        offerVisible = visible;
        if (getRecyclerView() != null) {
            getRecyclerView().setPadding(0,
                    ExtendContextKt.dp2px(getContext(), this instanceof FriendsFragment ? 0 : 8),
                    0,
                    ExtendContextKt.dp2px(getContext(), visible ? 82 : 8));
        }
    }

    /**
     * The view gets wrap-content width and the given height, and it hugs the end edge. The margin
     * offsets it from that edge. The params are CoordinatorLayout ones, so gravity and margin act
     * through a CoordinatorLayout parent.
     */
    protected void addOfferView(ViewGroup parentView, OfferAnimationView offerView, int height, int margin) {
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        lp.gravity = Gravity.END;
        // Before API 17 there is no relative end margin, so the right margin is used instead.
        if (DeviceUtils.hasJellyBeanMr1()) {
            lp.setMarginEnd(margin);
        } else {
            lp.rightMargin = margin;
        }
        parentView.addView(offerView, lp);
    }

    /**
     * Runs on the main thread, where the views are touched. A name or avatar refresh redraws the
     * avatar. A name or linked-account refresh re-evaluates the dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileRefreshedEvent(JTProfileManager.ProfileRefreshedEvent event) {
        if (event.mRefreshedProperties.has("Basic.NickName")
                || event.mRefreshedProperties.has("thumbnailUrl")
                || event.mRefreshedProperties.has("hdAvatarUrl")) {
            refreshUserAvatar();
        }
        if (event.mRefreshedProperties.has("Basic.NickName")
                || event.mRefreshedProperties.has("Ue.Facebook")
                || event.mRefreshedProperties.has("Ue.Google")) {
            refreshDots();
        }
    }

    /**
     * Unlike the refreshed event, a change to any membership due date also redraws the avatar,
     * because refreshUserAvatar passes those dates into a Person for the avatar view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(JTProfileManager.ProfileChangedEvent event) {
        if (event.mChangedProperties.has("Basic.NickName")
                || event.mChangedProperties.has("thumbnailUrl")
                || event.mChangedProperties.has("hdAvatarUrl")
                || event.mChangedProperties.has("familyDue")
                || event.mChangedProperties.has("myFamilyDue")
                || event.mChangedProperties.has("premiumDue")
                || event.mChangedProperties.has("plusDue")
                || event.mChangedProperties.has("educationDue")) {
            refreshUserAvatar();
        }
        if (event.mChangedProperties.has("Basic.NickName")
                || event.mChangedProperties.has("Ue.Facebook")
                || event.mChangedProperties.has("Ue.Google")) {
            refreshDots();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeDotChanged(DotEvents.ThemeDotChanged event) {
        refreshDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewVersionDotChanged(DotEvents.NewVersionDotChanged event) {
        refreshDots();
    }

    /**
     * Uses the account name when the nickname is empty. The Person carries only the four due
     * dates, read from AccountManager.
     */
    private void refreshUserAvatar() {
        AccountManager am = AccountManager.getInstance(requireContext());
        String nickName = am.getNickName();
        userAvatar.setAvatar(am.getThumbnailUrl(), am.getUid(),
                TextUtils.isEmpty(nickName) ? am.getAccountName() : nickName,
                ContextCompat.getColor(requireContext(), R.color.main_theme_color),
                ProHelper.getInstance().getAvatarPlaceholderSmallResId());
        userAvatar.setPerson(new Person().setPremiumDue(am.getPremiumDue()).setPlusDue(am.getPlusDue())
                .setFamilyDue(am.getFamilyDue()).setEducationDue(am.getEducationDue()));
    }

    /**
     * The enabled flag is captured once per call. When scrolling is off, the bar collapses without
     * animation, nested scrolling is turned off on the list, and the drag callback refuses drags.
     * A default Behavior is installed if none exists, so the cast and setDragCallback always have
     * an object.
     */
    protected void updateAppBarBehavior() {
        boolean enabled = PreferenceUtils.isScrollEnabled(requireContext());
        if (!enabled) {
            appBarLayout.setExpanded(false, false);
        }
        if (getRecyclerView() != null) {
            ViewCompat.setNestedScrollingEnabled(getRecyclerView(), enabled);
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        if (lp.getBehavior() == null) {
            lp.setBehavior(new AppBarLayout.Behavior());
        }
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return enabled;
                }
            });
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the full-screen ad overlay is up, Back posts the close event type instead of
        // leaving. That event makes the ad stream remove the list ad and dismiss the overlay, and
        // the true result consumes the press.
        if (AdOverlayHelper.isShowing(requireActivity())) {
            RxBus.getInstance().post(new TabEvent(getEventTypeA()));
            return true;
        }
        return false;
    }

    /**
     * The dot is shown if any one source is pending: new themes (never in the kids version), an
     * update, a theme update, or in the kids version a kids due-date dot.
     */
    protected void refreshDots() {
        boolean theme = !DeviceUtils2.isKidsVersion() && ThemeActivity.getNewThemeCount(getContext()) > 0;
        boolean update = NightModeUtils.hasUpdateDot(getContext());
        boolean updateTheme = NightModeUtils.hasThemeUpdateDot(getContext());
        boolean kidsDue = false;
        if (DeviceUtils2.isKidsVersion()) {
            if (KidsDueHelper.hasDot(getContext())) {
                kidsDue = true;
            }
        }
        avatarDot.setVisibility(theme || update || updateTheme || kidsDue ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts three subscriptions that all end at DESTROY_VIEW: the ad rotation, the offer
     * animation and throttled avatar clicks. The ad stream runs only when ads are enabled on the
     * friends, calls or message tab. It reacts to this tab's TabEvents while the tab is visible
     * and no overlay is showing. It waits until any ad manager reports prepared, then releases the
     * old ad item before loading a new one.
     */
    protected void bindStreams() {
        Observable.just(PlusHelper.isAdEnabled(getContext())
                && (getTabIndex() == MainActivity.TAB_FRIENDS || getTabIndex() == MainActivity.TAB_CALLS || getTabIndex() == MainActivity.TAB_MESSAGE))
                .flatMap(next -> (next ? RxBus.getInstance().toObservable(TabEvent.class) : Observable.<TabEvent>empty()))
                .filter(e -> e.getType() == getSourceType())
                .filter(e -> userVisible)
                .filter(e -> !AdOverlayHelper.isShowing(requireActivity()))
                .throttleFirst(1, TimeUnit.SECONDS)
                .doOnNext(e -> AdRequestTracker.track())
                .flatMap(e -> Observable.merge(
                        ThirdPartyAdManager.prepare(""),
                        GoogleBiddingAdManager.prepare(""),
                        GoogleAdManager.prepare("")
                        )
                        .filter(ready -> ready)
                        .firstElement().toObservable()
                )
                .flatMap(next -> Observable.just(true)
                        .map(t -> {
                            // Runs once a manager is ready. It takes the existing ad item's view,
                            // if any, and removes the item from the list, then passes a weak
                            // reference to loadAdView so the matching manager can release it.
                            int index = tabItems.indexOfType(1);
                            View view = index != -1 ? tabItems.get(index).getView() : null;
                            // 移除旧广告
                            tabItems.removeType(1);
                            // 保留引用
                            return new WeakReference<>(view);
                        })
                        .flatMap(ref -> loadAdView(ref.get()))
                )
                .flatMap(next -> ThirdPartyAdManager.loadAd(requireContext(), getTrackFrom())
                                .onErrorResumeNext((Throwable error) ->
                                        GoogleBiddingAdManager.loadAd(requireContext(), getTrackFrom())
                                                .doOnNext(view -> view.setTag("tag_bidding")))
                                .onErrorResumeNext((Throwable error) -> GoogleAdManager.loadAd(requireContext(), getTrackFrom()))
                                .onErrorResumeNext(Observable.empty())
                )
                .doOnNext(view -> view.setOnClickListener(this))
                .doOnNext(view -> {
                    // Inserts the ad right after the first item of type 3. When none exists,
                    // indexOfType gives -1, so the ad goes to position 0.
                    tabItems.insert(tabItems.indexOfType(3) + 1, new TabItem<>(view));
                })
                .doOnNext(o -> {
                    // Reached only for a view that one of the three loaders produced. If all three
                    // fail, the chain resumes empty and nothing is inserted or tracked.
                    AdEventTracker.trackShown(requireContext(), getTrackFrom());
                })
                .doOnNext(o -> {
                    // Posts the replace event type after the new ad is in place. An older ad still
                    // waiting below ends its wait on this event.
                    RxBus.getInstance().post(new TabEvent(getEventTypeB()));
                })
                .flatMap(view -> RxBus.getInstance().toObservable(TabEvent.class)
                        .map(TabEvent::getType)
                        .filter(type -> type == getEventTypeA() || type == getEventTypeB())
                        .firstElement().toObservable()
                        .map(type -> {
                            // 剔除替换掉的广告
                            if (type == getEventTypeB()) {
                                // The replace type aborts this ad's wait, because the insertion
                                // that posted it has already removed and released the old item.
                                // onErrorResumeNext below turns the abort into completion.
                                throw Exceptions.propagate(new AbortException("ad replaced, so cancel it"));
                            }
                            return true;
                        })
                        .map(t -> {
                            // The close type, posted by the item's close button, the overlay's
                            // close button, Back or a failed expansion, removes the ad item from
                            // the list.
                            int index = tabItems.indexOfType(1);
                            View adView = index != -1 ? tabItems.get(index).getView() : null;
                            // 移除旧广告
                            tabItems.removeType(1);
                            // 保留引用
                            return new WeakReference<>(adView);
                        })
                        .doOnNext(ref -> {
                            // Dismisses any expanded overlay and records a skip before the removed
                            // view is released.
                            AdOverlayHelper.dismiss(requireActivity());
                        })
                        .doOnNext(ref -> {
                            AdEventTracker.trackAction(requireContext(), "skip", getTrackFrom());
                        })
                        .flatMap(ref -> loadAdView(ref.get()))
                        .doOnNext(next -> {
                            // Posting the source type again asks the outer stream for the next ad,
                            // subject to the same visibility and one-second throttle.
                            RxBus.getInstance().post(new TabEvent(getSourceType()));
                        })
                        .onErrorResumeNext(Observable.empty())
                )
                .doOnSubscribe(next -> {
                    // doOnSubscribe fires when the chain is subscribed, not when an ad arrives, so
                    // isContentReady turns true right after bindStreams.
                    contentReady = true;
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        // Starts from MainActivity's eventLoaded flag, merged with the first
        // EnquireEventLoadedEvent result. It proceeds only on success and when the activity has
        // eventData.
        Observable.merge(Observable.just(((MainActivity) requireActivity()).eventLoaded),
                RxBus.getInstance().toObservable(EnquireEventLoadedEvent.class)
                        .map(EnquireEventLoadedEvent::isSuccess)
                        .firstElement().toObservable()
        )
                .filter(v -> v && ((MainActivity) requireActivity()).eventData != null)
                .doOnNext(next -> {
                    // The menu slot size depends on the cute theme and is used as the offer
                    // height.
                    int margin = getResources().getDimensionPixelSize(ProHelper.getInstance().isCuteTheme(requireContext()) ? R.dimen.toolbar_menu_size_cute : R.dimen.toolbar_menu_size);
                    // In the default theme the offer sits one slot in from the end for each menu
                    // item after the first. For example, 3 items with a 48 px slot give (3 - 1) *
                    // 48 = 96 px. In the cute theme the offset is 0.
                    int offerMargin = ProHelper.getInstance().isCuteTheme(requireContext()) ? 0 : (toolbar.getMenu().size() - 1) * margin;
                    // The icon click records the click, marks the offer as clicked so later
                    // auto-play is skipped, and opens the offer link in the bridge web view.
                    offerView = new OfferAnimationView(getContext());
                    offerView.setIconOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OfferTracker.trackClick(getContext(), getTrackFrom(), ((MainActivity) requireActivity()).eventData.getOffer().getAnimationName());
                            AccountManager.getInstance(getContext()).setOfferClicked(true);
                            BridgeWebViewActivity.start(v.getContext(), ((MainActivity) requireActivity()).eventData.getOffer().getLinkUrl(), getTrackFrom(), 0, null, "offer", false);
                        }
                    });
                    // Added hidden. It becomes visible only after its animation loads and the main
                    // screen is ready.
                    offerView.setVisibility(View.GONE);
                    if (DeviceUtils.hasLollipop()) {
                        offerView.setElevation(ExtendContextKt.dp2px(getContext(), 8));
                    }
                    ViewCompat.setPaddingRelative(offerView, ExtendContextKt.dp2px(getContext(), 6), 0, ExtendContextKt.dp2px(getContext(), 6), 0);
                    // requireView is cast to ViewGroup, so the fragment root must be a container
                    // for the offer view to attach.
                    addOfferView((ViewGroup) requireView(), offerView, margin, offerMargin);
                })
                .flatMap(next -> Observable.zip(
                        RxBus.getInstance().toObservable(OfferAnimationLoadedEvent.class)
                                .filter(data -> data.getView() == offerView)
                                .firstElement().toObservable()
                                .map(data -> {
                                    // zip subscribes to the loaded-event listener before the
                                    // second source calls load, so a result that arrives during
                                    // load is not missed. A failed load aborts, and the chain's
                                    // onErrorResumeNext ends it quietly.
                                    if (!data.isSuccess()) {
                                        throw Exceptions.propagate(new AbortException("Offer animation load fail"));
                                    }
                                    return true;
                                }),
                        Observable.just(((MainActivity) requireActivity()).eventData)
                                .doOnNext(data -> offerView.load(data.getOffer().getAspectRatio(),
                                        data.getOffer().getAnimationUrl(),
                                        data.getOffer().getIconUrl())),
                        (ready, data) -> data
                ))
                .flatMap(data -> {
                    // Waits for the first MainReadyEvent when the activity is not ready yet. Later
                    // steps ignore the emitted value.
                    if (((MainActivity) requireActivity()).mainReady) {
                        return Observable.just(data);
                    }
                    return RxBus.getInstance().toObservable(MainReadyEvent.class).firstElement().toObservable();
                })
                .doOnNext(data -> offerView.setVisibility(View.VISIBLE))
                .doOnNext(next -> {
                    // Once the offer is visible, the badge settings action is hidden.
                    MenuItem item = findMenuItem(R.id.item_badge_settings);
                    if(item != null) {
                        item.setVisible(false);
                    }
                })
                .doOnNext(next -> {
                    // playOfferAnimation lives on the activity and is shared by all tabs. The
                    // doFinally below clears it after the first tab to reach this point. Later
                    // tabs therefore neither track a show nor auto-play, and play is also skipped
                    // once the offer has been clicked.
                    if (((MainActivity) requireActivity()).playOfferAnimation) {
                        OfferTracker.trackShow(getContext(), getTrackFrom(), ((MainActivity) requireActivity()).eventData.getOffer().getAnimationName());
                    }
                })
                .flatMap(next -> Observable.just(((MainActivity) requireActivity()).playOfferAnimation)
                                .filter(trigger -> trigger)
                                .doFinally(() -> ((MainActivity) requireActivity()).playOfferAnimation = false)
                )
                .filter(v -> !AccountManager.getInstance(getContext()).isOfferClicked())
                .doOnNext(next -> offerView.play())
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        // Throttling drops repeat avatar taps within one second, so only one user-center launch
        // starts.
        RxView.clicks(userAvatar)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext(o -> onAvatarClick())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Does nothing unless hosted by MainActivity. Otherwise it opens the user center and logs the
     * avatar click.
     */
    protected void onAvatarClick() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof MainActivity)) {
            return;
        }
        UserCenterActivity.start(activity);
        Analytics.logEvent(activity, "mainAvatarClick");
    }

    /**
     * Releases through the manager that produced the current view. A GoogleAdManager view tagged
     * tag_bidding belongs to the bidding manager. A null or non-ad view yields false, and the
     * value only triggers the next load step.
     */
    private Observable<Boolean> loadAdView(View current) {
        if (ThirdPartyAdManager.isAdView(current)) {
            return ThirdPartyAdManager.release(getTrackFrom());
        } else if (GoogleAdManager.isAdView(current)) {
            if ("tag_bidding".equals(current.getTag())) {
                return GoogleBiddingAdManager.release(getTrackFrom());
            } else {
                return GoogleAdManager.release(getTrackFrom());
            }
        }
        return Observable.just(false);
    }

    /**
     * Becomes true once the ad stream is subscribed in bindStreams, whether or not ads are
     * enabled.
     */
    protected boolean isContentReady() {
        return contentReady;
    }

    protected void collapseAppBar() {
        // Collapses with animation, unlike the instant collapse in updateAppBarBehavior.
        appBarLayout.setExpanded(false, true);
    }

    /**
     * Builds the popup in code. Ids 6 to 9 are local and are resolved by handleMenu. Icons are
     * tinted with the theme's primary text color in day mode and left out at night. The
     * scheduled-conference entry is added only when scheduling is enabled.
     */
    private void showMenu(View view) {
        boolean night = ThemeUtils.isNightMode(view.getContext());
        PopupMenu popupMenu = new PopupMenu(requireActivity(), view);
        PopupMenuHelper.forceShowIcon(popupMenu);
        Menu menu = popupMenu.getMenu();
        int color = ExtendContextKt.getAttrColor(requireActivity(), android.R.attr.textColorPrimary);
        menu.add(Menu.NONE, 6, 0, R.string.menu_choose_user)
                .setIcon(night ? null : DrawableUtils.tint(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_menu_group_call), color));
        menu.add(Menu.NONE, 7, 1, R.string.menu_add_friend)
                .setIcon(night ? null : DrawableUtils.tint(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_menu_call_add_friend), color));
        menu.add(Menu.NONE, 8, 2, R.string.menu_scan_qr)
                .setIcon(night ? null : DrawableUtils.tint(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_menu_call_scan), color));
        if (!DeviceUtils2.isScheduleDisabled()) {
            menu.add(Menu.NONE, 9, 3, R.string.menu_schedule_conf)
                    .setIcon(night ? null : DrawableUtils.tint(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_menu_schedule_conf), color));
        }
        popupMenu.setOnMenuItemClickListener(this::handleMenu);
        popupMenu.show();
    }

    /**
     * Returns true for every item, including ids it does not handle.
     */
    private boolean handleMenu(MenuItem item) {
        switch (item.getItemId()) {
            case 6:
                openChooseUser();
                return true;
            case 7:
                openAddFriends();
                return true;
            case 8:
                openScanQr();
                return true;
            case 9:
                openScheduledConf();
                return true;
            default:
        }
        return true;
    }

    protected void openAddFriends() {
        startActivity(AddFriendsActivity.Companion2.createIntent(requireContext(), getTrackFrom()));
    }

    public void openChooseUser() {
        ChooseUserActivity.start(requireActivity(), false, 2, false, false, getString(R.string.menu_choose_user));
    }

    public void openScanQr() {
        // The scanner opens on each emission of the permission request; nothing opens when it
        // emits nothing.
        ContactSyncUtils.requestPermissions(requireActivity()).doOnNext(next -> startActivity(new Intent(requireContext(), JTScanQRActivity.class))).subscribe();
    }

    protected void openScheduledConf() {
        startActivity(new Intent(requireContext(), ConfScheduledActivity.class));
    }

    /**
     * Only stops the animation; the view keeps its visibility and stays attached.
     */
    private void hideOffer() {
        if (offerView != null && offerView.getVisibility() == View.VISIBLE) {
            offerView.stop();
        }
    }

    /**
     * Installed on each inserted ad view. The expanded ad is requested from the manager that owns
     * the tapped view. It is wrapped in a clickable full-screen container with the ad background
     * and shown as an overlay with a close button that posts the close event type. A failed load
     * posts the same type, so the list ad is removed and a new one requested.
     */
    @Override
    public void onClick(View view) {
        Observable.just(view)
                .flatMap(current -> {
                    if (ThirdPartyAdManager.isAdView(current)) {
                        return ThirdPartyAdManager.loadExpandedAd(requireContext(),
                                getTrackFrom(),
                                true
                        );
                    } else if ("tag_bidding".equals(current.getTag())) {
                        return GoogleBiddingAdManager.loadExpandedAd(requireContext(),
                                getTrackFrom(),
                                true
                        );
                    }
                    return GoogleAdManager.loadExpandedAd(requireContext(),
                            getTrackFrom(),
                            true
                    );
                })
                .map(child -> {
                    // The container is clickable so touches on empty overlay space are consumed by
                    // it.
                    FrameLayout container = new FrameLayout(requireContext());
                    container.setId(R.id.ad_container);
                    container.setClickable(true);
                    container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ad_background));
                    container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    container.addView(child);
                    return container;
                })
                .zipWith(
                        Observable.just(
                                AdOverlayHelper.createCloseButton(requireContext(),
                                        closeView -> RxBus.getInstance().post(new TabEvent(getEventTypeA())))
                        ),
                        ValuePair::new)
                .doOnNext(pair -> AdOverlayHelper.show(requireActivity(), (View) pair.getFirst(), (View) pair.getSecond()))
                .doOnError(error -> RxBus.getInstance().post(new TabEvent(getEventTypeA())))
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item for the position is ignored.
        TabItem<T> item = (TabItem<T>) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // The close button on an ad item removes the ad through the close event type. The premium
        // dialog follows only when premium is enabled and the user has no education, plus, premium
        // or family status.
        if (item.getItemType() == TabMultiItemAdapter.TYPE_AD && view.getId() == R.id.close) {
            RxBus.getInstance().post(new TabEvent(getEventTypeA()));
            if (!DeviceUtils2.isPremiumEnabled()) {
                return;
            } else if (EducationHelper.isEducationUser(requireContext())) {
                return;
            } else if (PlusState.isPlus(requireContext())) {
                return;
            } else if (PremiumState.isPremium(requireContext())) {
                return;
            } else if (FamilyState.isFamily(requireContext())) {
                return;
            }
            String cv = AnalyticsHelper.buildSource("noAds", getTrackFrom());
            PremiumDialog dialog = PremiumDialog.newInstance(12, cv);
            DialogLauncher.show(requireContext(), PremiumDialog.class, requireActivity().getSupportFragmentManager(), dialog);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // TabDataManager positions exclude the adapter's header views, so each range is shifted by
        // the header count. For example, with one header an insert at 0 is notified at adapter
        // position 1.
        itemAdapter.notifyItemRangeChanged(itemAdapter.getHeaderLayoutCount() + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        itemAdapter.notifyItemRangeRemoved(itemAdapter.getHeaderLayoutCount() + positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        itemAdapter.notifyItemRangeInserted(itemAdapter.getHeaderLayoutCount() + positionStart, itemCount);
    }

    /**
     * No-op hooks, left for subclasses that react to tab selection or touch dispatch.
     */
    public void onTabSelected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

    public boolean dispatchTouch(MotionEvent ev) {
        return false;
    }

    /**
     * Null by default. Padding and nested-scroll changes are then skipped; subclasses return their
     * list to get them.
     */
    public RecyclerView getRecyclerView() {
        return null;
    }

    /**
     * Close event type: posting it removes the current list ad, dismisses the overlay and requests
     * the next ad.
     */
    protected abstract int getEventTypeA();

    /**
     * Replace event type: posted after a new ad is inserted, and it cancels the older ad's wait.
     */
    protected abstract int getEventTypeB();

    protected abstract String getTabTitle();

    /**
     * Both preload flags default to false, which leaves the onStart title stream empty.
     */
    protected boolean shouldPreload() {
        return false;
    }

    protected boolean shouldPreloadAd() {
        return false;
    }

    /**
     * Registers only the ad layout under TYPE_AD, which matches the type 1 used by the ad stream.
     * Subclasses register their other types and override bindItem for them.
     */
    public static class TabMultiItemAdapter<T> extends BaseMultiItemQuickAdapter<TabItem<T>, BaseViewHolder> {

        public static final int TYPE_AD = 1;

        public TabMultiItemAdapter(List<TabItem<T>> data) {
            super(data);
            addItemType(TYPE_AD, R.layout.item_tab_ad);
        }

        @Override
        protected void convert(BaseViewHolder helper, TabItem<T> item) {
            bindItem(helper, item);
        }

        /**
         * Holders are reused, so a different view left in the container is removed first. The ad
         * view is added only when it has no parent, because Android allows a view to have only one
         * parent and addView throws otherwise. The close button is routed to onItemChildClick.
         */
        protected void bindItem(BaseViewHolder helper, TabItem<T> item) {
            if (item.getItemType() == TYPE_AD) {
                FrameLayout container = helper.getView(R.id.ad_layout);
                View child = container.getChildAt(0);
                if (child != null && child != item.getView()) {
                    container.removeView(child);
                }
                if (item.getView().getParent() == null) {
                    container.addView(item.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                helper.addOnClickListener(R.id.close);
            }
        }
    }
}
