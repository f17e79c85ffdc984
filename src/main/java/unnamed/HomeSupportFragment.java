/*
 * Hosts the home screen as one or two child stacks. When the sliding pane layout exists,
 * onViewCreatedSupport attaches a primary navigation fragment and a separate secondary host;
 * otherwise the primary also serves as the secondary. Back stack changes and rotation open or
 * close the pane. It subscribes to bus events until the view is destroyed and registers lifecycle
 * callbacks, EventBus and feature flags, which onDestroyView undoes. The first visible pass walks
 * a chain of launch prompts, later passes handle pending action flags, and navigateFromArguments
 * routes a fragment class taken from a bundle into the right stack.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import androidx.lifecycle.LifecycleOwnerKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class HomeSupportFragment extends BaseSupportFragment implements BackStackListener, NetworkStatusListener {

    /**
     * Lazy lookup whose value may be null; every use checks for null, and a null value means the
     * single-pane layout.
     */
    public final Lazy slidingPaneHolder;

    public Bundle pendingArguments;
    /**
     * Target stack for navigation. In the single-pane layout it is the same object as
     * primaryFragment, so both names refer to one stack.
     */
    public HostFragment secondaryFragment;
    public MainNavigationFragment primaryFragment;
    public static boolean sFirstLaunch = true;
    public boolean navigationHandled;
    /**
     * Kept so onDestroyView can unregister the exact instance it registered; a later
     * onViewCreatedSupport registers a fresh one.
     */
    private HomeFragmentCallbacks fragmentCallbacks;
    /**
     * True until the first qualifying onSupportVisible runs the launch prompts; it survives
     * recreation through the "arg_first_visible" key.
     */
    public boolean firstVisible;

    public HomeSupportFragment() {
        slidingPaneHolder = LazyKt.lazy(new SessionFactory3(this, 28));
        firstVisible = true;
    }

    @Override
    public final void onBackStackChangeStarted(final androidx.fragment.app.Fragment fragment, final boolean pop) {
    }

    /**
     * Runs three chained steps from a TRUE seed, starts a startup coroutine in the app scope, and
     * then uploads or processes the avatar URL.
     */
    public final void loadUserProfile() {
        final DisposableHolder disposableHolder;
        // Any error in the chain is replaced by DisposableHolder.EMPTY, so it never reaches
        // subscribe, and the subscription ends when the view is destroyed.
        Observable.just(Boolean.TRUE).flatMap(new FunctionAdapter(new CommonLambda(23), 16)).flatMap(new FunctionAdapter(new CommonLambda(24), 17)).flatMap(new FunctionAdapter(new CommonLambda(25), 19)).onErrorResumeWith(disposableHolder = DisposableHolder.EMPTY).compose(this.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        final boolean startupStarted = StartupTasks.started;
        BuildersKt.launch(DispatcherProvider.appScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupBlock(2, null, 0));
        String avatarUrl = JTProfileManager.getInstance().getAvatarUrl();
        // An empty avatar URL skips the avatar chain entirely.
        if (avatarUrl.length() > 0) {
            final HashMap encryptedCache = EncryptedUrlUtils.cache;
            if (!StringsKt.startsWith(avatarUrl, "encrypted://", false)) {
                final LinkedHashMap registeredEntries = CacheRegistry.entries;
                Observable.just(avatarUrl).map(new FunctionAdapter(new HomeSupportLambda(this, 2), 20)).compose(new EmptyCache(4)).flatMap(new FunctionAdapter(new CommonLambda(26), 21)).onErrorResumeWith(disposableHolder).compose(this.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
            }
        }
    }

    /**
     * Reads the target class from "arg_nav_class". A missing class pops the secondary stack back
     * to its root. Otherwise the class is instantiated, given the "arg_nav_data" bundle, and
     * started in one of three places. The split-layout moment pages start on this fragment's
     * navigator. The publish page starts on the secondary host's navigator. Anything else starts
     * inside the secondary stack, after which the stack is popped back to this fragment if it is
     * not on top.
     */
    public final void navigateFromArguments(final Bundle bundle) {
        try {
            final Class<? extends NavigableFragment> clazz = (Class<? extends NavigableFragment>)bundle.getSerializable("arg_nav_class");
            if (clazz == null) {
                final HostFragment secondaryFragment = this.secondaryFragment;
                secondaryFragment.popTo(this.secondaryFragment.getClass(), false, null, 0);
            }
            else {
                boolean b = false;
                // Only the three moment fragment classes qualify, and only when the split-layout
                // flag is on and the context uses the 600dp-wide home layout.
                if (FeatureFlags2.splitLayoutEnabled && ProHelper.getInstance().isHomeLayoutW600dp(this.requireContext()) && (clazz.equals(MomentPublishSupportFragment.class) || clazz.equals(MomentDetailFragment.class) || clazz.equals(MomentListSupportFragment.class))) {
                    b = true;
                }
                // newInstance needs a public no-argument constructor; a failure here is caught
                // below and only logged.
                final NavigableFragment fragment = (NavigableFragment)clazz.newInstance();
                final Bundle bundle2 = bundle.getBundle("arg_nav_data");
                if (bundle2 != null) {
                    // The nav data reaches the new fragment both through putNewBundle and as its
                    // arguments.
                    fragment.putNewBundle(bundle2);
                    ((androidx.fragment.app.Fragment) fragment).setArguments(bundle2);
                }
                if (b) {
                    FragmentUtils.navigator(this).start(fragment, 2);
                }
                else {
                    if (clazz.equals(MomentPublishSupportFragment.class)) {
                        final HostFragment secondaryFragment2 = this.secondaryFragment;
                        FragmentUtils.navigator(secondaryFragment2).start(fragment, 2);
                    }
                    else {
                        final HostFragment secondaryFragment3 = this.secondaryFragment;
                        secondaryFragment3.start(fragment, 2);
                    }
                    final NavigableFragment topFragment = this.getTopFragment();
                    // Removes fragments stacked above this one so the newly started page in the
                    // secondary stack is what the user sees.
                    if (!b && topFragment != this) {
                        this.popTo(HomeSupportFragment.class, false, null, 0);
                    }
                }
            }
        }
        catch (Throwable t) {
            // Every failure, including a bad class or a null secondaryFragment, is logged and not
            // rethrown, so the caller gets no signal.
            Logger.error("HomeSupportFragment", "getNavigation fail", t);
        }
        finally {
            // The finally block clears both keys even after a failure, so reusing the same bundle
            // does not navigate a second time.
            bundle.remove("arg_nav_class");
            bundle.remove("arg_nav_data");
        }
    }

    /**
     * Maps the current track path to a page name, and missing and "none" both become "launch". For
     * example, a path with no entry gives null, then "none", then "launch". Both returned keys
     * carry the same value.
     */
    public final Bundle createTrackArguments() {
        String s = (String) MapLookup.get(getTrackFromPath(), TrackPageMap.entries);
        if (s == null) {
            s = "none";
        }
        if (s.equals("none")) {
            s = "launch";
        }
        return BundleKt.bundleOf(new Pair("arg_from", s), new Pair("arg_from_page", s));
    }

    // Reuses the secondary stack when the fragment is already in it or the host is on top; otherwise pops back to the host first.
    public final void startInSecondary(final NavigableFragment fragment) {
        final HostFragment host = this.secondaryFragment;
        // A null host means the view has not been set up yet, and then nothing is started.
        if (host != null) {
            // Because && binds tighter than ||, this reads as (attached and already holds this
            // class) or (host is the top child).
            if (((androidx.fragment.app.Fragment) host).getFragmentManager() != null && host.findFragment(fragment.getClass()) != null
                    || ObjectUtils.areEqual(getTopChildFragment(), host)) {
                host.start(fragment, 2);
                return;
            }
            // Otherwise the host's stack is popped back to its root class before the fragment is
            // started.
            host.startWithPopTo(fragment, host.getClass(), false);
        }
    }

    @Override
    public final String getClassName() {
        return "HomeSupportFragment";
    }

    @Override
    public final int getLayoutId() {
        return ProHelper.getInstance().getHomeLayoutId(this.requireContext());
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return null;
    }

    @Override
    public final String getTrackFrom() {
        return "main";
    }

    @Override
    public final boolean onBackPressedSupport() {
        // Returning false leaves the back press to the default handling.
        return false;
    }

    @Override
    public final void onBackStackChanged() {
        final SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout)this.slidingPaneHolder.getValue();
        if (slidingPaneLayout != null) {
            // One entry or fewer means only the root is in the child stack, so the pane closes.
            // Any deeper stack opens it to show the secondary content.
            if (this.getChildFragmentManager().getBackStackEntryCount() <= 1) {
                slidingPaneLayout.closePane();
            }
            else {
                slidingPaneLayout.openPane();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        final SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout)this.slidingPaneHolder.getValue();
        // Orientation 1 is portrait. When rotating into portrait with more than the root in the
        // child stack, the pane is reopened so the deeper page stays visible.
        if (slidingPaneLayout != null && configuration.orientation == 1 && this.getChildFragmentManager().getBackStackEntryCount() > 1) {
            slidingPaneLayout.openPane();
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // A fresh creation starts as firstVisible. A restored state uses the saved flag, and a
        // missing key reads as false.
        this.firstVisible = (bundle == null || bundle.getBoolean("arg_first_visible"));
    }

    @Override
    public final void onDestroyView() {
        // Undoes the registration made in onViewCreatedSupport.
        this.getChildFragmentManager().removeOnBackStackChangedListener(this);
        if (this.fragmentCallbacks != null) {
            this.getChildFragmentManager().unregisterFragmentLifecycleCallbacks(this.fragmentCallbacks);
            this.fragmentCallbacks = null;
        }
        // Pairs with FeatureFlags.register and EventBus.getDefault().register in
        // onViewCreatedSupport; both are undone before the view goes away.
        FeatureFlags.listeners.remove(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public final void onFragmentResult(final int requestCode, final int resultCode, final Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // Only a result code of -1, the standard OK result, is handled; any other result is
        // ignored.
        if (resultCode == -1) {
            // Request 2 is forwarded to a child ChatSupportFragment if one exists. Request 3 opens
            // live location, with auto-share when that flag is on. Request 4 opens live location
            // without arguments. Other codes do nothing.
            if (requestCode != 2) {
                if (requestCode != 3) {
                    if (requestCode == 4) {
                        FragmentUtils.navigator(this).start(new LiveLocationSupportFragment(), 0);
                    }
                }
                else {
                    final FragmentNavigator navigator = FragmentUtils.navigator(this);
                    final LiveLocationSupportFragment liveLocationSupportFragment = new LiveLocationSupportFragment();
                    if (FeatureFlags2.kidsAutoShareEnabled) {
                        liveLocationSupportFragment.setArguments(BundleKt.bundleOf(new Pair("arg_kids_auto_share", Boolean.TRUE)));
                    }
                    navigator.start(liveLocationSupportFragment, 0);
                }
                return;
            }
            final ChatSupportFragment chatSupportFragment = this.findChildFragment(ChatSupportFragment.class);
            if (chatSupportFragment != null) {
                chatSupportFragment.onFragmentResult(requestCode, resultCode, bundle);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("arg_first_visible", this.firstVisible);
    }

    /**
     * Runs on the main thread and shows the block-strangers tip at most once, because the stored
     * flag is checked first and set right after the tip is posted.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void onStrangerChatReceived(final StrangerChatEvent event) {
        if (MMKVUtils.getBoolean("key_block_strangers_tip_showed")) {
            return;
        }
        final BlockStrangersTip tip = new BlockStrangersTip();
        final ArrayList messageListeners = MessageManager.listeners;
        MainThread.post(new RunnableAdapter(tip, 3));
        MMKVUtils.setBoolean("key_block_strangers_tip_showed", true);
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        // firstVisible is cleared before any prompt so the launch chain runs once. When
        // FeatureFlags.state is 18, the else branch runs instead and firstVisible stays true for a
        // later call.
        if (this.firstVisible && FeatureFlags.state != 18) {
            this.firstVisible = false;
            AppUtils.onHomeFirstShown(this.requireContext());
            // requireArguments throws if the fragment has no arguments.
            final String extraFrom = this.requireArguments().getString("extra_from");
            // The prompts below are tried in order and the first one that applies returns, so at
            // most one shows per first visit.
            if (ObjectUtils.areEqual(extraFrom, "signup") || ObjectUtils.areEqual(extraFrom, "login")) {
                final LifecycleScope scope = LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner());
                final DispatcherHandle defaultDispatcher = CoroutineDispatchers.DEFAULT;
                BuildersKt.launch(scope, DispatcherContext.MAIN, CoroutineStart.DEFAULT, new WelcomeLaunchBlock(2, null, 1));
                return;
            }
            if (!JTProfileManager.getInstance().isProfileComplete()) {
                FragmentUtils.navigator(this).start(MultiRoleHandler2.newFragmentFrom(SetupPage.DEFAULT, "appLaunch"), 0);
                return;
            }
            if (ValueEquality3.isEnabled() && !JTProfileManager.getInstance().isGuideShown()) {
                FragmentUtils.navigator(this).start(GuideHelper.newGuideFragment("appLaunch", false), 0);
                return;
            }
            if (FamilyJoinChecker.isEnabled() && !FamilyJoinChecker.isJoined()) {
                // The prompt is marked shown and persisted before the dialog is built, so it is
                // recorded even if the dialog never appears.
                JTProfileManager.getInstance().markLaunchPromptShown();
                JTProfileManager.getInstance().persist();
                TagValue.newPurchaseDialogForChild(this, "appLaunch", null, null, false, null, true, false, null, 30652).map(new FunctionAdapter(new CommonLambda(22), 18)).subscribe();
                return;
            }
            if (!CollectionUtil.hasShownBenefitGuide(this.requireContext())) {
                FragmentUtils.navigator(this).start(TagValue.newBenefitGuideFragment(BenefitGuideFragment.LAUNCH, false, null, 7), 0);
            }
        }
        else {
            // Flags are checked in the order 1, 2, 4, 8, and only the first set bit is handled per
            // call. For example, flags 0b0110 handle 2 and leave 4 for a later visit.
            if ((PendingActions.flags & 0x1) == 0x1) {
                PendingActions.handle(this, 1);
                return;
            }
            if ((PendingActions.flags & 0x2) == 0x2) {
                PendingActions.handle(this, 2);
                return;
            }
            if ((PendingActions.flags & 0x4) == 0x4) {
                PendingActions.handle(this, 4);
            }
            else if ((PendingActions.flags & 0x8) == 0x8) {
                PendingActions.handle(this, 8);
            }
        }
    }

    @Override
    public final void onViewCreatedSupport(final View view, final Bundle bundle) {
        // Listens to the child manager's back stack; onDestroyView removes it again.
        this.getChildFragmentManager().addOnBackStackChangedListener(this);
        // Passing false for recursive limits the callbacks to direct children of the child
        // fragment manager.
        this.fragmentCallbacks = new HomeFragmentCallbacks(this);
        this.getChildFragmentManager().registerFragmentLifecycleCallbacks(this.fragmentCallbacks, false);
        final boolean activityRunning = MainSupportActivity.isRunning;
        // When no tab is given, the chats tab is used.
        final int tab = this.requireArguments().getInt("extra_tab", R.id.main_navigation_chats);
        final int f = DisplayMetricsHelper.getScreenWidth(this.requireContext());
        final int e = DisplayMetricsHelper.getScreenHeight(this.requireContext());
        // Converts pixels to dp, rounded to the nearest whole number. For example, 1080 px at
        // density 2.75 gives 392.7 + 0.5, which truncates to 393. The results are only logged.
        final int dpWidth = (int)(f / Resources.getSystem().getDisplayMetrics().density + 0.5f);
        final int dpHeight = (int)(e / Resources.getSystem().getDisplayMetrics().density + 0.5f);
        Logger.log(3, "HomeSupportFragment", "screen size:px=" + f + "x" + e + ", dp=" + dpWidth + "x" + dpHeight);
        if (this.slidingPaneHolder.getValue() != null) {
            Logger.log(3, "HomeSupportFragment", "slidingPaneLayout is not null");
            // Looks for an existing child first so a restored instance reuses it instead of adding
            // a duplicate.
            MainNavigationFragment primary = this.findChildFragment(MainNavigationFragment.class);
            Logger.log(3, "HomeSupportFragment", "restore HomePrimarySupportFragment");
            if (primary == null) {
                Logger.log(3, "HomeSupportFragment", "create HomePrimarySupportFragment");
                primary = new MainNavigationFragment();
                // This fragment's own arguments bundle is modified and handed to the primary, so
                // both hold the same Bundle object.
                final Bundle requireArguments = this.requireArguments();
                requireArguments.putInt("extra_tab", tab);
                requireArguments.putAll(this.createTrackArguments());
                primary.setArguments(requireArguments);
                final androidx.fragment.app.FragmentManager childFragmentManager2 = this.getChildFragmentManager();
                final androidx.fragment.app.FragmentTransaction transaction = childFragmentManager2.beginTransaction();
                transaction.replace(R.id.fragment_home_primary, primary, null);
                // commitAllowingStateLoss does not throw if state was already saved, though the
                // transaction can then be lost on restore.
                transaction.commitAllowingStateLoss();
            }
            this.primaryFragment = primary;
            HostFragment secondary = this.findChildFragment(SecondaryHostFragment.class);
            if (secondary == null) {
                secondary = new SecondaryHostFragment();
                this.loadRootFragment(R.id.fragment_home_secondary, secondary);
            }
            this.secondaryFragment = secondary;
        }
        else {
            Logger.log(3, "HomeSupportFragment", "slidingPaneLayout is null");
            MainNavigationFragment primary = this.findChildFragment(MainNavigationFragment.class);
            Logger.log(3, "HomeSupportFragment", "restore HomePrimarySupportFragment");
            if (primary == null) {
                Logger.log(3, "HomeSupportFragment", "create HomePrimarySupportFragment");
                primary = new MainNavigationFragment();
                final Bundle requireArguments2 = this.requireArguments();
                requireArguments2.putInt("extra_tab", tab);
                requireArguments2.putAll(this.createTrackArguments());
                primary.setArguments(requireArguments2);
                this.loadRootFragment(R.id.fragment_home_primary, primary);
            }
            this.primaryFragment = primary;
            // In the single-pane layout, secondary navigation goes into the primary's stack.
            this.secondaryFragment = primary;
        }
        final SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout)this.slidingPaneHolder.getValue();
        if (slidingPaneLayout != null) {
            // Lock mode 3 stops the user from swiping the pane, so only the openPane and closePane
            // calls in this class move it.
            slidingPaneLayout.setLockMode(3);
        }
        FeatureFlags.register(this, "HomeSupportFragment");
        final Observable bus = EventBusProvider.bus;
        // Refresh events that pass the filter reach the handler until the view is destroyed.
        new ObservableDoOnEach(new ObservableFilter(bus.ofType(HomeRefreshEvent.class), new FunctionAdapter(new CommonLambda(28), 13)), new FunctionAdapter(new HomeSupportLambda(this, 3), 14), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(this.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        EventBus.getDefault().register(this);
        // The profile load runs only when FeatureFlags.state is 16, the same state the network
        // toast checks.
        if (FeatureFlags.state == 16) {
            this.loadUserProfile();
        }
        new ObservableDoOnEach(new ObservableFilter(bus.ofType(HomeNavigationEvent.class), new FunctionAdapter(new HomeSupportLambda(this, 4), 8)), new FunctionAdapter(new HomeSupportLambda(this, 0), 9), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(this.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        final Observable tabEvents = new ObservableFilter(bus.ofType(HomeTabEvent.class), new FunctionAdapter(new HomeSupportLambda(this, 1), 10));
        final SchedulerHandle defaultScheduler = SchedulerProvider.DEFAULT;
        // Tab events are filtered, then moved to the main thread before their handler runs.
        new ObservableDoOnEach(tabEvents.observeOn(MainThreadScheduler.get()), new FunctionAdapter(new CommonLambda(29), 12), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(this.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public final void onNetworkStatusChanged(final int status, final int previousStatus) {
        // Status -2 shows the offline toast, but only when the top fragment is visible so a hidden
        // screen stays quiet.
        if (status == -2 && FeatureFlags.state == 16) {
            final NavigableFragment topFragment = this.getTopFragment();
            if (topFragment != null && topFragment.isSupportVisible()) {
                ToastUtils.show(R.string.Network_unavailable, R.drawable.ic_custom_toast_net_error);
            }
        }
    }

    @Override
    public final void onBackStackChangeCommitted(final androidx.fragment.app.Fragment fragment, final boolean pop) {
    }
}
