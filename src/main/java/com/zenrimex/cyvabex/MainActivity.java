/*
 * Runs the app's bottom-tab home screen. On creation it checks a server notify state and a stored
 * account, picks which tabs exist from the build flavor and theme, and builds matching
 * BaseTabFragment instances, showing one at a time as the BottomNavigationBar reports selections.
 * Per-tab unread counts arrive as RefreshEvent on RxBus; they update the bar badges and are summed
 * into the launcher icon badge. A long Rx chain restores purchases, syncs account and plan state,
 * then loads promo data through checkKidsParentStatus, whose completion gates later refetches
 * triggered by profile changes. The static tab indices are shared process-wide and are rewritten
 * in onCreate for the kids flavor, which must happen before setupBottomBar and setupTabs read
 * them.
 */
package com.zenrimex.cyvabex;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import awsjustalk.model.EnquireEventResponse;

import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.api.AccountApi;
import com.zenrimex.cyvabex.base.BaseTabFragment;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.calllog.CallLogRepository;
import com.zenrimex.cyvabex.chooseuser.ChooseUserActivity;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.dialog.rx.RxDialog;
import com.zenrimex.cyvabex.error.ApiException;
import com.zenrimex.cyvabex.events.KidsAccount;
import com.zenrimex.cyvabex.events.KidsVipCheckedEvent;
import com.zenrimex.cyvabex.events.MessageReceivedEvent;
import com.zenrimex.cyvabex.events.RefreshEvent;
import com.zenrimex.cyvabex.event.ServerFriendRefreshedEvent;
import com.zenrimex.cyvabex.helpers.ApiClientHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.link.DynamicLinkHelper;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.main.BarItem;
import com.zenrimex.cyvabex.main.BottomNavigationBar;
import com.zenrimex.cyvabex.main.DotBadge;
import com.zenrimex.cyvabex.main.NumberBadge;
import com.zenrimex.cyvabex.mine.MineTabHandler;
import com.zenrimex.cyvabex.model.AppLauncher;
import com.zenrimex.cyvabex.model.UpdateChecker;
import com.zenrimex.cyvabex.plus.PlusState;
import com.zenrimex.cyvabex.plus.PlusUtils;
import com.zenrimex.cyvabex.plus.PurchaseVerifier;
import com.zenrimex.cyvabex.plus.SubscriptionRestorer;
import com.zenrimex.cyvabex.plus.kids.PlusChecker;
import com.zenrimex.cyvabex.prefs.PreferenceStore;
import com.zenrimex.cyvabex.presence.PresenceHelper;
import com.zenrimex.cyvabex.presence.StatsReporter;
import com.zenrimex.cyvabex.promo.PromoEventApi;
import com.zenrimex.cyvabex.promo.events.ActivityResumedEvent;
import com.zenrimex.cyvabex.promo.events.PromoEventLoadedEvent;
import com.zenrimex.cyvabex.purchase.PurchaseHelper;
import com.zenrimex.cyvabex.realm.RealmFriendChecker;
import com.zenrimex.cyvabex.realm.RealmRefresher;
import com.zenrimex.cyvabex.realm.RecommendQuery;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.settings.SettingsGuide;
import com.zenrimex.cyvabex.ui.password.SetPasswordActivity;
import com.zenrimex.cyvabex.ui.permission.PermissionAllowActivity;
import com.zenrimex.cyvabex.ui.permission.PermissionAllowNavFragment;
import com.zenrimex.cyvabex.ui.tabsearch.TabSearchActivity;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.utils.AppBadgeUtils;
import com.zenrimex.cyvabex.utils.DeepLinkHandler;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.ui.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to the bar for item selections and clicks, and to AppUtils for app and call state
 * changes. The AppUtils listener is added in onCreate and removed in onDestroy.
 */
public class MainActivity extends BaseActionBarActivity implements BottomNavigationBar.OnNavigationBarChangeListener, AppUtils.CallAlertListener {
    /**
     * Set by checkKidsParentStatus on each successful enquire, and keeps its last value when a
     * later enquire fails.
     */
    public EnquireEventResponse.DataBean enquireEventData;
    /**
     * eventDataLoaded becomes true after every enquire attempt, whether it succeeds or fails, and
     * onProfileChangedEvent clears it before a refetch, so only one refetch runs at a time.
     * resumed is true between onResume and onPause and decides whether the purchase chains must
     * wait for an ActivityResumedEvent.
     */
    public boolean eventDataLoaded, resumed;
    private BottomNavigationBar bottomNavigationBar;
    private List<BaseTabFragment> tabFragments;
    /**
     * Bar position of the shown tab. It stays -1 until onNavigationItemSelected first runs, and
     * dispatchTouchEvent forwards nothing while it is -1.
     */
    private int currentTab = -1;
    /**
     * Created anew in doOnSubscribe of each restore chain and released in that chain's doFinally.
     */
    private PurchaseHelper purchaseRestorer;
    public boolean visible = true;

    /**
     * Last unread count per tab, as delivered by RefreshEvent. refreshTabBadges sums them for the
     * launcher icon, and onNavigationItemClicked hands one of them to the tapped tab.
     */
    private final AtomicInteger homeBadgeCount = new AtomicInteger();
    private final AtomicInteger callLogBadgeCount = new AtomicInteger();
    private final AtomicInteger contactsBadgeCount = new AtomicInteger();
    private final AtomicInteger mineBadgeCount = new AtomicInteger();
    /**
     * Badges attached to bar items in setupBottomBar. They stay null in the single-tab flavor and
     * the cute theme, where those items are not built, and mineFragment also stays null in the
     * kids flavor.
     */
    private NumberBadge homeFragment;
    private NumberBadge callLogFragment;
    private NumberBadge contactsFragment;
    private DotBadge mineFragment;

    /**
     * Tab positions per flavor, where -1 means the tab does not exist. In the main flavor home,
     * call log, contacts and mine take positions 0 to 3, while the single-tab and kids flavors
     * start with their one tab at 0. The fields are static and mutable, so onCreate's kids-flavor
     * rewrite holds for the whole process.
     */
    public static int homeTabIndex = DeviceUtils2.isMainFlavor() ? 0 : -1;
    public static int callLogTabIndex = DeviceUtils2.isMainFlavor() ? 1 : -1;
    public static int contactsTabIndex = DeviceUtils2.isMainFlavor() ? 2 : -1;
    public static int mineTabIndex = DeviceUtils2.isMainFlavor() ? 3 : -1;
    public static int singleTabIndex = DeviceUtils2.isSingleTabFlavor() ? 0 : -1;
    public static int cuteTabIndex = DeviceUtils2.isKidsFlavor() ? 0 : -1;
    /**
     * Example: the main flavor gives contactsTabIndex, 2; the kids flavor gives cuteTabIndex, 0,
     * until onCreate rewrites it from the theme.
     */
    public static int defaultTabIndex = DeviceUtils2.isSingleTabFlavor() ? singleTabIndex : (DeviceUtils2.isKidsFlavor() ? cuteTabIndex : contactsTabIndex);

    /**
     * Deep link waiting to be opened. It is static, so it outlives this instance, for example when
     * onCreate redirects to LaunchActivity. openUriWith clears it after use.
     */
    private static Uri pendingUri;
    /**
     * permissionCheckPending lets the permission check in onCreate run only for the first instance
     * in the process. skipKidsVipCheck decides whether both purchase chains wait for a
     * KidsVipCheckedEvent before syncing.
     */
    public static boolean permissionCheckPending = true;
    public static boolean skipKidsVipCheck = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // States -1, -2 and -3 each show a blocking dialog with their own message and stop setup.
        // State 19 resets to login. State 16 runs the password and purchase check and then
        // continues with normal setup, as do all other values.
        switch (AppUtils.getNotifyState()) {
            case -1:
                showConfirmDialog(getString(R.string.alert_server_failure_server));
                return;
            case -2:
                showConfirmDialog(getString(R.string.alert_server_failure_software_update));
                return;
            case -3:
                showConfirmDialog(getString(R.string.alert_server_failure_client));
                return;
            case 19:
                restartToLogin();
                return;
            case 16:
                checkPasswordAndPurchase();
                break;
        }
        // Moves the URI extra into pendingUri and removes it from the intent. As a result
        // goToLaunch below does not forward it, and only handleDynamicLink opens it.
        if (getIntent().getParcelableExtra("extra_from_uri") != null) {
            pendingUri = getIntent().getParcelableExtra("extra_from_uri");
            getIntent().removeExtra("extra_from_uri");
        }
        // With no stored account, or when a relaunch is due, control passes to LaunchActivity and
        // nothing below runs. Fields such as tabFragments and bottomNavigationBar then stay null.
        if (TextUtils.isEmpty(PreferenceStore.getAccountId()) || UpdateChecker.shouldRelaunch(this)) {
            goToLaunch();
            return;
        }

        // The kids flavor sets the static indices from the theme. The cute theme keeps a single
        // tab at 0. Otherwise home, call log and contacts take 0, 1 and 2, and contacts is the
        // default.
        if (DeviceUtils2.isKidsFlavor()) {
            if (ProHelper.getInstance().isCuteTheme(this)) {
                singleTabIndex = -1;
                mineTabIndex = -1;
                contactsTabIndex = -1;
                callLogTabIndex = -1;
                homeTabIndex = -1;
                cuteTabIndex = 0;
                defaultTabIndex = 0;
            } else {
                homeTabIndex = 0;
                callLogTabIndex = 1;
                contactsTabIndex = 2;
                singleTabIndex = -1;
                mineTabIndex = -1;
                cuteTabIndex = -1;
                defaultTabIndex = 2;
            }
        }

        setContentView(R.layout.activity_main);

        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        // The bar is hidden in the two setups that build only one tab.
        if (DeviceUtils2.isSingleTabFlavor() || ProHelper.getInstance().isCuteTheme(this)) {
            bottomNavigationBar.setVisibility(View.GONE);
        }

        // setupBottomBar must run before setupTabs, because setupTabs ends by selecting a bar
        // position through bottomNavigationBar and its listener.
        AppUtils.addListener(this);
        setupBottomBar();
        setupTabs(getInitialTabIndex());
        handleDynamicLink();

        // Runs once per process. When the permission screen is required, it opens only if
        // permissions are not yet allowed; otherwise the settings guide is shown.
        if (permissionCheckPending) {
            permissionCheckPending = false;
            if (PermissionAllowNavFragment.Companion.isRequired()) {
                PermissionAllowNavFragment.Companion.prepare(this);
                if (!PermissionAllowNavFragment.Companion.isAllowed(this)) {
                    PermissionAllowActivity.Companion.start(this, false);
                }
            } else {
                SettingsGuide.show(this);
            }
        }

        // EventBus delivers MessageReceivedEvent, ProfileChangedEvent and the sticky
        // ServerFriendRefreshedEvent. The RxBus streams carry badge counts and account events
        // until DESTROY, and each KidsAccount event passes through both account handlers in turn.
        EventBus.getDefault().register(this);
        Observable.merge(
                RxBus.getDefault().toObservable(RefreshEvent.class).doOnNext(this::handleBadgeEvent),
                RxBus.getDefault().toObservable(KidsAccount.class).doOnNext(this::handleLoginEvent)
                        .doOnNext(this::onKidsAccountChanged))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
    }

    /**
     * The event type picks the tab: 1 is home, 2 call log, 3 contacts and 4 mine, and any other
     * type is ignored. The method declares throws so it can serve as a doOnNext consumer.
     */
    private void handleBadgeEvent(RefreshEvent event) throws Exception {
        if (event.getType() == 1) {
            updateHomeBadge(event.getCount());
        } else if (event.getType() == 2) {
            updateCallLogBadge(event.getCount());
        } else if (event.getType() == 3) {
            updateContactsBadge(event.getCount());
        } else if (event.getType() == 4) {
            updateMineBadge(event.getCount());
        }
    }

    /**
     * Together with onKidsAccountChanged, every KidsAccount event leaves this screen. Type 1 goes
     * to LaunchActivity, 19 resets to login, and onKidsAccountChanged sends every other type to
     * LaunchActivity.
     */
    private void handleLoginEvent(KidsAccount event) throws Exception {
        if (event.getType() == 1) {
            goToLaunch();
        } else if (event.getType() == 19) {
            restartToLogin();
        }
    }

    private void onKidsAccountChanged(KidsAccount event) throws Exception {
        if (event.getType() != 1 && event.getType() != 19) {
            goToLaunch();
        }
    }


    /**
     * Called from onCreate, and from onAppStateChanged when the state is 16. A passwordless
     * account is sent to set a password, and a kids-flavor account without a chosen style gets the
     * style chooser. Independently of both, the flavor selects one of two purchase restore chains.
     */
    private void checkPasswordAndPurchase() {
        if (AppUtils.getUid().equals(AccountManager.getInstance().getPasswordlessUid())) {
            SetPasswordActivity.Companion.start(this, getSource());
        } else if (DeviceUtils2.isKidsFlavor() && !AccountManager.getInstance().hasChosenStyle()) {
            // Waits until the activity is resumed. Observable.just(resumed) captures the flag at
            // this moment, and if it is false the first ActivityResumedEvent supplies true
            // instead. firstElement keeps only one value, which passes through a 300 ms delay
            // before the chooser launches on the main thread.
            Observable.merge(
                    Observable.just(resumed),
                    RxBus.getDefault().toObservable(ActivityResumedEvent.class).map(event -> true))
                    .filter(b -> b)
                    .firstElement()
                    .toObservable()
                    .delay(300L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(b -> ProHelper.getInstance().launchChooseStyleActivity(this))
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
        }
        // For each product id, queries the purchase and then runs all the restorers and verifiers
        // together. takeLast(1) keeps the last result per product, and a failure is logged and
        // becomes false, so one product cannot stop the others. The helper is released once all
        // products finish. Next, unless skipKidsVipCheck is set, it waits for KidsVipCheckedEvent,
        // runs the three syncs and finally loads promo data, and any error left over ends the
        // chain quietly.
        if (DeviceUtils2.isMainFlavor()) {
            Observable.just(true)
                    .flatMap(b -> Observable.just(true)
                            .doOnSubscribe(disposable -> {
                                // Built at subscription rather than at assembly, so the
                                // getProductIds call below reads this run's helper.
                                purchaseRestorer = new PurchaseHelper();
                            })
                            .flatMap(b_ -> Observable.fromArray(purchaseRestorer.getProductIds().toArray(new String[0])))
                            .flatMap(audienceId -> purchaseRestorer.queryPurchase(this, audienceId)
                                    .compose(RxTransformers.applySchedulers())
                                    .zipWith(Observable.just(audienceId), (result, id) -> id)
                                    .flatMap(audienceId2 -> Observable.mergeArray(
                                            PlusState.restore(this, purchaseRestorer, audienceId2),
                                            SubscriptionRestorer.restore(this, purchaseRestorer, audienceId2),
                                            AccountApi.restorePurchase(this, purchaseRestorer, audienceId2),
                                            PurchaseVerifier.verify(this, purchaseRestorer, audienceId2, 7),
                                            PurchaseVerifier.verify(this, purchaseRestorer, audienceId2, 8),
                                            PurchaseVerifier.verify(this, purchaseRestorer, audienceId2))
                                    )
                                    .takeLast(1)
                                    .doOnError(e -> LogUtils.logError(getTabTagName(), "restore purchase fail", e))
                                    .onErrorReturnItem(false)
                            )
                            .doFinally(() -> purchaseRestorer.release())
                    )
                    .flatMap(b -> skipKidsVipCheck ? Observable.just(true) :
                            RxBus.getDefault().toObservable(KidsVipCheckedEvent.class).map(event -> true))
                    .flatMap(b -> Observable.merge(
                            PlusUtils.syncStatus(),
                            AccountApi.sync(this).onErrorReturnItem(false),
                            PlusUtils.syncAccount(this)))
                    .takeLast(1)
                    .flatMap(b -> checkKidsParentStatus())
                    .onErrorResumeNext(Observable.empty())
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
        } else if (DeviceUtils2.isKidsFlavor()) {
            // Runs the same per-product restore, here with PlusChecker and verifier 6. The plan
            // check, account sync and parent out-call check are then gathered into one list, and
            // only the first two items to arrive decide success. After the promo check, if the
            // user has not purchased and purchasing is enabled, it stores the check time and opens
            // the purchase screen once the activity is resumed.
            Observable.just(true)
                    .flatMap(b -> Observable.just(true)
                            .doOnSubscribe(disposable -> {
                                purchaseRestorer = new PurchaseHelper();
                            })
                            .flatMap(b_ -> Observable.fromArray(purchaseRestorer.getProductIds().toArray(new String[0])))
                            .flatMap(audienceId -> purchaseRestorer.queryPurchase(this, audienceId)
                                    .compose(RxTransformers.applySchedulers())
                                    .zipWith(Observable.just(audienceId), (result, id) -> id)
                                    .flatMap(audienceId2 -> Observable.merge(
                                            PlusChecker.restore(this, purchaseRestorer, audienceId2),
                                            PurchaseVerifier.verify(this, purchaseRestorer, audienceId2, 6))
                                    )
                                    .takeLast(1)
                                    .doOnError(e -> LogUtils.log(getTabTagName(), audienceId + " restore purchase fail, " + ApiException.describe(e)))
                                    .onErrorReturnItem(false)
                            )
                            .doFinally(() -> purchaseRestorer.release())
                    )
                    .flatMap(b -> skipKidsVipCheck ? Observable.just(true) :
                            RxBus.getDefault().toObservable(KidsVipCheckedEvent.class).map(event -> true))
                    .flatMap(b -> Observable.merge(
                            PlusChecker.checkStatus(),
                            AccountApi.sync(this).onErrorReturnItem(false),
                            ApiClientHelper.Companion.getINSTANCE().checkParentOutCall(this, AccountManager.getInstance().getParentUid())
                                    .map(response -> true)
                                    .onErrorReturnItem(false)))
                    .toList().toObservable()
                    .map(list -> (Boolean) list.get(0) && (Boolean) list.get(1))
                    .flatMap(b -> checkKidsParentStatus()
                            .zipWith(Observable.just(b), (status, restored) -> restored)
                    )
                    // Ends the chain with an error unless the first two checks succeeded
                    .map(allRestored -> {
                        if (!allRestored) {
                            // Exceptions.propagate wraps the checked ApiException so it can be
                            // thrown from the lambda. onErrorResumeNext below then ends the chain
                            // empty, so no purchase screen opens.
                            throw Exceptions.propagate(new ApiException());
                        }
                        return true;
                    })
                    .filter(allRestored -> !PlusChecker.isPurchased(this) && PlusChecker.isPurchaseEnabled())
                    .doOnNext(unused -> PreferenceStore.setLastPurchaseCheckTime(System.currentTimeMillis()))
                    .flatMap(unused -> Observable.merge(
                            Observable.just(resumed),
                            RxBus.getDefault().toObservable(ActivityResumedEvent.class).map(event -> true))
                            .filter(b -> b)
                            .firstElement()
                            .toObservable())
                    .flatMap(b -> ProHelper.getInstance().launchRxKidsPurchase(this, "appLaunch", null))
                    .onErrorResumeNext(Observable.empty())
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
        }
    }

    /**
     * In the single-tab flavor or the cute theme, builds one home-icon item. Otherwise it builds
     * home, call log and contacts items with number badges, plus a settings item with a dot badge
     * outside the kids flavor. All six slots are passed in a fixed order, with the unbuilt ones as
     * null.
     */
    private void setupBottomBar() {
        // Every icon is tinted with the theme's primary text color.
        int color = ExtendContextKt.getAttrColor(this, android.R.attr.textColorPrimary);
        BarItem homeItem = null, callLogItem = null, contactsItem = null, mineItem = null, cuteItem = null, singleItem = null;
        if (DeviceUtils2.isSingleTabFlavor()) {
            singleItem = new BarItem(DrawableUtils.tint(AppCompatResources.getDrawable(this, R.drawable.ic_btab_home), color));
        } else if (!ProHelper.getInstance().isCuteTheme(this)) {
            homeItem = new BarItem(DrawableUtils.tint(AppCompatResources.getDrawable(this, R.drawable.ic_btab_chat), color));
            homeFragment = new NumberBadge();
            homeItem.setNumberBadge(homeFragment);

            callLogItem = new BarItem(DrawableUtils.tint(AppCompatResources.getDrawable(this, R.drawable.ic_btab_home), color));
            callLogFragment = new NumberBadge();
            callLogItem.setNumberBadge(callLogFragment);

            contactsItem = new BarItem(DrawableUtils.tint(AppCompatResources.getDrawable(this, R.drawable.ic_btab_contacts), color));
            contactsFragment = new NumberBadge();
            contactsItem.setNumberBadge(contactsFragment);

            if (!DeviceUtils2.isKidsFlavor()) {
                mineItem = new BarItem(DrawableUtils.tint(AppCompatResources.getDrawable(this, R.drawable.ic_btab_settings), color));
                mineFragment = new DotBadge();
                mineItem.setDotBadge(mineFragment);
            }
        } else {
            cuteItem = new BarItem(DrawableUtils.tint(AppCompatResources.getDrawable(this, R.drawable.ic_btab_home), color));
        }
        bottomNavigationBar
                .addItem(homeItem)
                .addItem(callLogItem)
                .addItem(contactsItem)
                .addItem(mineItem)
                .addItem(singleItem)
                .addItem(cuteItem)
                .populate();
        bottomNavigationBar.setOnNavigationBarChangeListener(this);
    }

    /**
     * A value of -1 means no tab was requested and is replaced by defaultTabIndex. The list order
     * matches the index values (home 0, call log 1, contacts 2, mine 3), because getTabFragment
     * looks up fragments by position. The third argument is true for every tab except the initial
     * one.
     */
    private void setupTabs(int initialTab) {
        if (initialTab == -1) {
            initialTab = defaultTabIndex;
        }
        if (DeviceUtils2.isSingleTabFlavor()) {
            tabFragments = com.google.common.collect.Lists.newArrayList(
                    BaseTabFragment.newInstance(this, singleTabIndex, initialTab != singleTabIndex)
            );
        } else if (DeviceUtils2.isKidsFlavor()) {
            if (ProHelper.getInstance().isCuteTheme(this)) {
                tabFragments = com.google.common.collect.Lists.newArrayList(
                        BaseTabFragment.newInstance(this, cuteTabIndex, initialTab != cuteTabIndex)
                );
            } else {
                tabFragments = com.google.common.collect.Lists.newArrayList(
                        BaseTabFragment.newInstance(this, homeTabIndex, initialTab != homeTabIndex),
                        BaseTabFragment.newInstance(this, callLogTabIndex, initialTab != callLogTabIndex),
                        BaseTabFragment.newInstance(this, contactsTabIndex, initialTab != contactsTabIndex)
                );
            }
        } else {
            tabFragments = com.google.common.collect.Lists.newArrayList(
                    BaseTabFragment.newInstance(this, homeTabIndex, initialTab != homeTabIndex),
                    BaseTabFragment.newInstance(this, callLogTabIndex, initialTab != callLogTabIndex),
                    BaseTabFragment.newInstance(this, contactsTabIndex, initialTab != contactsTabIndex),
                    BaseTabFragment.newInstance(this, mineTabIndex, initialTab != mineTabIndex)
            );
        }
        // Every fragment is added to the container once; showTabFragment only hides and shows them
        // after that.
        addTabFragments();
        selectBottomBar(initialTab);
    }

    private void addTabFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : tabFragments) {
            ft.add(R.id.container, fragment);
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of not keeping it across a state restore.
        ft.commitAllowingStateLoss();
    }

    private void removeTabFragments() {
        // tabFragments is null when onCreate returned before setupTabs.
        if (tabFragments == null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : tabFragments) {
            ft.remove(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    private BaseTabFragment getTabFragment(int bottomNavTab) {
        // Returns null for -1 or an out-of-range position, so every caller checks the result for
        // null.
        if (tabFragments != null && bottomNavTab >= 0 && bottomNavTab < tabFragments.size()) {
            return tabFragments.get(bottomNavTab);
        } else {
            return null;
        }
    }

    private int getInitialTabIndex() {
        // The default applies only when the extra is absent. createIntent always writes the extra,
        // so launch() passes -1, and setupTabs then substitutes the default.
        return getIntent().getIntExtra("tab_index", defaultTabIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(MessageReceivedEvent event) {
        // Each incoming message triggers a friend check on the main thread.
        RealmFriendChecker.check(this);
    }

    private void showConfirmDialog(String msg) {
        // Only a positive answer is acted on, and it finishes the activity. onCreate has already
        // returned by this point, so nothing else is set up on this instance.
        new RxDialog.ConfirmDialogBuilder(this)
                .setMessage(msg)
                .setPositiveText(getString(R.string.alert_server_failure_confirm))
                .setCancelable(false)
                .build()
                .show()
                .filter(b -> b)
                .doOnNext(b -> finishOnError())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    private void finishOnError() {
        LogUtils.log(getTabTagName(), "finish when error occurred or canceled");
        finish();
    }

    /**
     * Copies the remaining intent extras, such as tab_index, to LaunchActivity and finishes this
     * instance. The flags bring an existing LaunchActivity to the top instead of stacking a new
     * one.
     */
    private void goToLaunch() {
        Intent i = new Intent(this, LaunchActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        if (getIntent().getExtras() != null) {
            i.putExtras(getIntent().getExtras());
        }
        startActivity(i);
        finish();
    }

    /**
     * Marks the next launch as coming from logout, restarts this activity in a cleared task, and
     * then resets the app state and clears the account.
     */
    private void restartToLogin() {
        LaunchActivity.fromLogout = true;
        MainActivity.startClearTop(this);
        AppUtils.setState(1, 0);
        AppUtils.setAccount((String) null, (String) null);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (TextUtils.isEmpty(PreferenceStore.getAccountId())) {
            return;
        }
        // The prompt is marked shown only when PresenceHelper reports argument 7 enabled.
        // Otherwise the check repeats each time onPostCreate runs.
        if (DeviceUtils2.isPromptEnabled() && !PreferenceStore.isPromptShown(this)) {
            if (PresenceHelper.getInstance(this).isEnabled(this, 7)) {
                PreferenceStore.setPromptShown(this);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        AppUtils.removeListener(this);
        EventBus.getDefault().unregister(this);
        removeTabFragments();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Setting resumed and posting ActivityResumedEvent releases the chains in
        // checkPasswordAndPurchase that wait for the activity to be resumed.
        super.onResume();
        AppLauncher.onActivityResumed(this);
        resumed = true;
        RxBus.getDefault().post(new ActivityResumedEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onBackPressed() {
        // The current tab gets the first chance to consume back. Otherwise, when moveToBackground
        // returns true, the contacts tab is selected 500 ms later.
        BaseTabFragment tab = getTabFragment(currentTab);
        if (tab != null && tab.handleBackPressed()) {
            return;
        }
        if (moveToBackground()) {
            AppUtils.mainHandler.postDelayed(this::openNextTab, 500L);
        }
    }

    private void openNextTab() {
        // contactsTabIndex is -1 in the single-tab flavor and the cute theme, in which case
        // selectBottomBar does nothing.
        selectBottomBar(contactsTabIndex);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is offered to the current tab. If the tab consumes it, true is returned
        // and the event never reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (currentTab != -1) {
                BaseTabFragment tab = getTabFragment(currentTab);
                if (tab != null && tab.handleTouchDown(ev)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getInitialTabIndex read the new extras. A tab index of -1, as sent by
        // launch(), keeps the current tab, and the URI extra is handled the same way as in
        // onCreate.
        setIntent(intent);
        int initialTab = getInitialTabIndex();
        if (initialTab != -1) {
            selectBottomBar(initialTab);
        }
        if (getIntent().getParcelableExtra("extra_from_uri") != null) {
            pendingUri = getIntent().getParcelableExtra("extra_from_uri");
            getIntent().removeExtra("extra_from_uri");
        }
        handleDynamicLink();
    }

    /**
     * Races a dynamic link against a one-second timer. A link that arrives is stored over any
     * pending URI and opened with source "firebaseDynamicLink". When the timer fires, any
     * pendingUri is opened with "main". False values are filtered out, so a link arriving after an
     * empty timer tick still opens, and firstElement allows at most one open.
     */
    private void handleDynamicLink() {
        Observable.merge(
                DynamicLinkHelper.getLink(this)
                        .doOnNext(uri -> {
                            pendingUri = uri;
                            openUriWith("firebaseDynamicLink");
                        })
                        .map(uri -> true)
                        .onErrorReturnItem(false),
                Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .flatMap(aLong -> pendingUri != null ? Observable.just(true)
                                .doOnNext(aBoolean -> openUriWith(getSource()))
                                : Observable.just(false)
                        )
        ).filter(b -> b)
        .firstElement()
        .toObservable()
        .onErrorResumeNext(Observable.empty())
        .compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
    }

    private void openUriWith(String source) {
        // Clearing pendingUri stops the timer branch of handleDynamicLink and later calls from
        // opening the same URI again.
        DeepLinkHandler.open(this, pendingUri, source);
        pendingUri = null;
    }

    @Override
    public void onAppStateChanged(int alertType, int emailVerified) {
        // Repeats onCreate's handling of state 16 when the state changes while this activity is
        // alive.
        if (alertType == 16) {
            checkPasswordAndPurchase();
        }
    }

    @Override
    public void onCallStateChanged(int callState, int status) {
        // Acts only while the activity is resumed. The toast appears for callState -2 unless the
        // notify state is 14 or 17.
        if (!resumed) {
            return;
        }
        int state = AppUtils.getNotifyState();
        if (state != 14 && state != 17 && callState == -2) {
            ToastUtils.showWithIcon(this, R.string.alert_call_failed_message, R.drawable.toast_warn);
        }
    }

    /**
     * This method and openTabSearch open their screen only when the parent-control check emits
     * true.
     */
    public void openChooseUserIfAllowed() {
        ProHelper.getInstance().checkKidsParentControl(this)
                .filter(b -> b)
                .doOnNext(b -> ChooseUserActivity.start(this, true, true, 0))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    public void openTabSearch(int tabIndex) {
        ProHelper.getInstance().checkKidsParentControl(this)
                .filter(b -> b)
                .doOnNext(b -> TabSearchActivity.start(this, tabIndex))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    public void openGift() {
        BridgeWebViewActivity.start(this, BaseWebViewActivity.getGiftUrl(), "gift", 1, null);
    }

    @Override
    public String getTabTagName() {
        return "MainActivity";
    }

    @Override
    public String getSource() {
        return "main";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(JTProfileManager.ProfileChangedEvent event) {
        // Ignored until promo data has loaded at least once. When any plan due date changes,
        // eventDataLoaded is cleared before the refetch, so later profile events are ignored until
        // checkKidsParentStatus sets it again.
        if (!eventDataLoaded) {
            return;
        }
        if (event.mChangedProperties.has("familyDue")
                || event.mChangedProperties.has("myFamilyDue")
                || event.mChangedProperties.has("premiumDue")
                || event.mChangedProperties.has("plusDue")
                || event.mChangedProperties.has("kidsVipDue")
                || event.mChangedProperties.has("educationDue")) {
            Observable.just(eventDataLoaded)
                    .filter(b -> b)
                    .doOnNext(b -> eventDataLoaded = false)
                    .flatMap(b -> checkKidsParentStatus())
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onServerFriendRefreshed(ServerFriendRefreshedEvent event) {
        // Being sticky, the latest event is also delivered at registration. The handler reports
        // whether a refresh was pending, then clears the flag, so the next report is false unless
        // something sets the flag again.
        if (!DeviceUtils2.isMainFlavor()) {
            return;
        }
        StatsReporter.report("serverFriendRefresh", AccountManager.getInstance(this).isServerFriendRefreshPending());
        AccountManager.getInstance(this).setServerFriendRefreshPending(false);
    }

    // BADGE
    private void updateHomeBadge(int unread) {
        // Stores the count, shows the badge only for counts above zero, sets the number, and
        // refreshes the launcher total. The call log and contacts methods follow the same steps.
        homeBadgeCount.set(unread);
        if (unread > 0) {
            homeFragment.show();
        } else {
            homeFragment.hide();
        }
        homeFragment.setCount(unread);
        refreshTabBadges();
    }

    private void updateCallLogBadge(int unread) {
        callLogBadgeCount.set(unread);
        if (unread > 0) {
            callLogFragment.show();
        } else {
            callLogFragment.hide();
        }
        callLogFragment.setCount(unread);
        refreshTabBadges();
    }

    private void updateContactsBadge(int unread) {
        contactsBadgeCount.set(unread);
        if (unread > 0) {
            contactsFragment.show();
        } else {
            contactsFragment.hide();
        }
        contactsFragment.setCount(unread);
        refreshTabBadges();
    }

    private void updateMineBadge(int unread) {
        // Only the count changes here; the mine dot itself is driven by setMineDot.
        mineBadgeCount.set(unread);
        refreshTabBadges();
    }

    private void refreshTabBadges() {
        // The cute theme uses only the mine count. Otherwise the three tab counts are summed and
        // mine is left out. Example: home 3, call log 2 and contacts 0 give a launcher badge of 5.
        int unread = 0;
        if (ProHelper.getInstance().isCuteTheme(this)) {
            unread = mineBadgeCount.get();
        } else {
            unread += homeBadgeCount.get();
            unread += callLogBadgeCount.get();
            unread += contactsBadgeCount.get();
        }

        AppBadgeUtils.setCount(this, unread);
    }

    public void setMineDot(int unread) {
        // Shows the dot only for a positive count; the number itself is never displayed.
        if (unread > 0) {
            mineFragment.show();
        } else {
            mineFragment.hide();
        }
    }

    /**
     * Never emits an error. On success it stores the data, posts PromoEventLoadedEvent(true) and
     * emits true; on failure it posts PromoEventLoadedEvent(false) and emits false. Both paths set
     * eventDataLoaded, which lets onProfileChangedEvent react again.
     */
    private Observable<Boolean> checkKidsParentStatus() {
        return PromoEventApi.enquire(this)
            .doOnNext(data -> {
                enquireEventData = data;
                eventDataLoaded = true;
                RxBus.getDefault().post(new PromoEventLoadedEvent(true));
            })
            .doOnError(e -> {
                eventDataLoaded = true;
                RxBus.getDefault().post(new PromoEventLoadedEvent(false));
            })
            .map(data -> true)
            .onErrorReturnItem(false);
    }

    private void selectBottomBar(int tab) {
        // Ignores -1, meaning the tab is absent, and a bar that was never created.
        if (bottomNavigationBar != null && tab != -1) {
            bottomNavigationBar.setCurrentBar(tab);
        }
    }

    public int getSelectedTab() {
        // Returns -1 before the bar exists.
        return bottomNavigationBar == null ? -1 : bottomNavigationBar.getSelectedPosition();
    }

    private void showTabFragment(int tab, int position) {
        // Hides every fragment and then shows the one at position, all in one transaction, so only
        // one tab is visible. The fragment is chosen by position, not by tab.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : tabFragments) {
            ft.hide(fragment);
        }
        ft.show(getTabFragment(position));
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onNavigationItemSelected(int position, int tab) {
        // Selecting home refreshes recommendation and realm data, and selecting call log refreshes
        // its repository. The position is recorded for back and touch handling.
        if (tab == homeTabIndex) {
            RecommendQuery.refresh();
            RealmRefresher.refresh();
        } else if (tab == callLogTabIndex) {
            CallLogRepository.refresh();
        }
        currentTab = position;
        showTabFragment(tab, position);
    }

    @Override
    public void onNavigationItemClicked(int position, int tab) {
        // When position equals tab, the tab's fragment receives its stored unread count, which is
        // 0 for tabs without a counter. Otherwise, a click at the mine position notifies
        // MineTabHandler.
        if (position == tab) {
            int unread = 0;
            if (position == homeTabIndex) {
                unread = homeBadgeCount.get();
            } else if (position == callLogTabIndex) {
                unread = callLogBadgeCount.get();
            } else if (position == contactsTabIndex) {
                unread = contactsBadgeCount.get();
            }
            BaseTabFragment fragment = getTabFragment(position);
            if (fragment != null) {
                fragment.onTabSelected(unread);
            }
        } else if (position == mineTabIndex) {
            MineTabHandler.onTabOpened(this);
        }
    }

    /**
     * Always writes tab_index, while extra_from_uri may be null. CLEAR_TOP together with
     * SINGLE_TOP sends the intent to a running instance through onNewIntent instead of creating
     * another.
     */
    public static Intent createIntent(Context context, int tabIndex) {
        return createIntent(context, tabIndex, null);
    }

    public static Intent createIntent(Context context, int tabIndex, Uri fromUri) {
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("tab_index", tabIndex);
        i.putExtra("extra_from_uri", fromUri);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    public static Intent createNewTaskIntent(Context context, int tabIndex) {
        // NEW_TASK is required when starting from a context that is not an activity.
        return createIntent(context, tabIndex).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static Intent createClearTopIntent(Context context) {
        // The task is cleared so a fresh instance starts; restartToLogin relies on this.
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return i;
    }

    public static void launch(Context context) {
        // Passes -1: a new instance then opens its default tab, and a running one keeps its
        // current tab.
        startWithTab(context, -1);
    }

    public static void startWithTab(Context context, int tabIndex) {
        startWithUri(context, tabIndex, null);
    }

    public static void startWithUri(Context context, int tabIndex, Uri fromUri) {
        context.startActivity(createIntent(context, tabIndex, fromUri));
    }

    public static void startClearTop(Context context) {
        context.startActivity(createClearTopIntent(context));
    }
}
