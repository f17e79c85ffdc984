/*
 * Shows VIP plans as pages of a ViewPager2 and starts buying the chosen plan. onCreate settles the
 * plan type from saved state, else from a launch type that some group offers, else from the
 * purchase trace. It writes that type into the shared JTVipPurchaseTrace and the view model.
 * onViewCreatedSupport then binds the toolbar, pager, LiveData observers and throttled click
 * streams, and needs the view model's selected group to be non-null. startPurchase picks a path by
 * login state, plan and feature flags, and request 1's result returns through onFragmentResult to
 * setPurchaseResult. Banner scrollers follow the fragment's visibility and are released with the
 * view.
 */
package unnamed;

import com.zenrimex.cyvabex.account.AccountManager;
import androidx.lifecycle.MutableLiveData;
import com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import com.trello.rxlifecycle3.android.FragmentEvent;

import com.cyvabex.databinding.FragmentVipBenefitsNewBinding;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogFragmentInfo;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CirclePage2Indicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

public final class VipBenefitsFragment2 extends BaseFragment2 {

    /**
     * Holds the KProperty built in the static block. getBinding passes element 0 to the
     * view-binding delegate as the property key.
     */
    public static final kotlin.reflect.KProperty[] delegatedProperties;
    public static final Object helper;
    /**
     * Controls whether the Skip menu item is visible. It starts from the arg_show_skip argument
     * and can only change to true, after a purchase result.
     */
    public boolean showSkip;
    /**
     * Starts at 0. setPurchaseResult stores a new value only while this is not -1
     * (Activity.RESULT_OK), so once -1 is stored later results are ignored. onBackPressedSupport
     * also reads -1 here.
     */
    public int resultCode;
    /**
     * Gets the first benefit id passed to recordPurchaseType. Every later id overwrites
     * secondaryType instead.
     */
    public String purchaseType;
    public String secondaryType;
    /**
     * An optional banner scroller. It is disposed when the fragment turns invisible, restarted
     * when it turns visible, and released and cleared in onDestroyView.
     */
    public BenefitBannerAutoScroller presenter;
    public final FragmentViewBindingDelegate bindingDelegates = new FragmentViewBindingDelegate();
    public final Lazy purchaseTraceLazy;
    public final Lazy isVipUserLazy;
    public final Lazy isPurchasedLazy;
    public final Lazy isSignUpFlowLazy;
    public final Lazy isLoginFlowLazy;
    public final Lazy canShowSkipLazy;
    public final Lazy traceFromLazy;
    public final androidx.lifecycle.ViewModelLazy viewModel;
    /**
     * Per-page banner scrollers, handled exactly like presenter. onDestroyView empties the list
     * after releasing each one.
     */
    public final ArrayList<BenefitBannerAutoScroller> listeners;
    public final int pageLimit;
    public final Lazy offsetLazy;
    public final Lazy resultCodeLazy;
    /**
     * Kept as a field so that onDestroyView can unregister the same instance that setupPager
     * registered.
     */
    public final PageChangeCallback pageChangeCallback;
    /** The Platinum Family plan's gradients: the compare button's capsule and the description text. */
    public final Lazy<int[]> buttonGradient = LazyKt.lazy(() -> new int[]{
            requireContext().getColor(R.color.vip_benefit_platinum_family_button_gradient_start),
            requireContext().getColor(R.color.vip_benefit_platinum_family_button_gradient_end)});
    /**
     * Both gradients call requireContext on first access, so they must not be read before the
     * fragment is attached.
     */
    public final Lazy<int[]> titleGradient = LazyKt.lazy(() -> new int[]{
            requireContext().getColor(R.color.vip_benefit_platinum_family_title_gradient_start),
            requireContext().getColor(R.color.vip_benefit_platinum_family_title_gradient_end)});

    static {
        // Describes the binding property to Kotlin reflection, so the view-binding delegate can be
        // handed a KProperty.
        PropertyReference1Impl reference = new PropertyReference1Impl(VipBenefitsFragment2.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentVipBenefitsNewBinding;", 0);
        kotlin.jvm.internal.Reflection.property1(reference);
        delegatedProperties = new kotlin.reflect.KProperty[]{reference};
        helper = new Object();
    }

    public VipBenefitsFragment2() {
        super(R.layout.fragment_vip_benefits_new);
        // Each lazy below is backed by a KidsGuideAction whose int selects what it computes. The
        // value is produced once, on first getValue, and then reused.
        KidsGuideAction bt = new KidsGuideAction(this, 1);
        purchaseTraceLazy = LazyKt.lazy(bt);
        bt = new KidsGuideAction(this, 2);
        isVipUserLazy = LazyKt.lazy(bt);
        bt = new KidsGuideAction(this, 3);
        isPurchasedLazy = LazyKt.lazy(bt);
        bt = new KidsGuideAction(this, 11);
        isSignUpFlowLazy = LazyKt.lazy(bt);
        bt = new KidsGuideAction(this, 18);
        isLoginFlowLazy = LazyKt.lazy(bt);
        bt = new KidsGuideAction(this, 19);
        canShowSkipLazy = LazyKt.lazy(bt);
        bt = new KidsGuideAction(this, 20);
        traceFromLazy = LazyKt.lazy(bt);
        KidsGuideAction viewModelFactory = new KidsGuideAction(this, 21);
        ViewModelOwnerProducer fragmentProducer = new ViewModelOwnerProducer(this, 20);
        // NONE skips locking, so the owner is resolved once without synchronization and must be
        // first read from a single thread.
        kotlin.Lazy ownerLazy = LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new ViewModelOwnerProducer(fragmentProducer, 21));
        kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VipBenefitsViewModel.class);
        ViewModelStoreProducer storeProducer = new ViewModelStoreProducer(ownerLazy, 22);
        ViewModelStoreProducer extrasProducer = new ViewModelStoreProducer(ownerLazy, 23);
        // The view model is created on first access. The store and extras come from the lazily
        // resolved owner, and KidsGuideAction 21 supplies the factory.
        viewModel = new androidx.lifecycle.ViewModelLazy(viewModelClass, storeProducer, viewModelFactory, extrasProducer);
        listeners = new ArrayList();
        pageLimit = 1;
        bt = new KidsGuideAction(this, 22);
        offsetLazy = LazyKt.lazy(bt);
        DefaultValueProvider defaultProvider = new DefaultValueProvider(9);
        resultCodeLazy = LazyKt.lazy(defaultProvider);
        pageChangeCallback = new PageChangeCallback(this, 9);
    }

    public final FragmentVipBenefitsNewBinding getBinding() {
        kotlin.reflect.KProperty property = delegatedProperties[0];
        return (FragmentVipBenefitsNewBinding) bindingDelegates.getValue(this, property);
    }

    public final boolean isVipUser() {
        return (Boolean) isVipUserLazy.getValue();
    }

    /**
     * The returned trace is shared and mutated: this fragment writes its vipType, purchaseType,
     * entry and subEntry.
     */
    public final JTVipPurchaseTrace getPurchaseTrace() {
        return (JTVipPurchaseTrace) purchaseTraceLazy.getValue();
    }

    public final String getTraceFrom() {
        return (String) traceFromLazy.getValue();
    }

    public final VipBenefitsViewModel getViewModel() {
        return (VipBenefitsViewModel) viewModel.getValue();
    }

    /**
     * Decides what follows the plans screen: the sign-up screen, the notification guide, finishing
     * the activity, or sliding out of JTVipPurchaseSupportActivity.
     */
    public final void onPurchaseClick() {
        // In a sign-up flow with the sign-up activity flag on, the sign-up screen starts and
        // nothing else runs.
        if (isSignUpFlow() && FeatureFlags2.signUpActivityEnabled) {
            int requestCode = JTSignUpSupportActivity.requestCode;
            JTSignUpSupportActivity.start(this);
            return;
        }
        // Outside both the login and sign-up flows, a VIP user who entered from "appLaunch" goes
        // to the notification guide, except in debug builds. Every other case just finishes the
        // host activity, if there is one.
        if (!(Boolean) isLoginFlowLazy.getValue() && !isSignUpFlow()) {
            if (Intrinsics.areEqual(getPurchaseTrace().from, "appLaunch") && isVipUser() && !DebugFlags.isDebug) {
                // The guide after the plans is the notification guide (as on the login flow).
                com.zenrimex.cyvabex.notification.JTNotificationGuideSupportFragment guide = new com.zenrimex.cyvabex.notification.JTNotificationGuideSupportFragment();
                // Going back from the guide is allowed only when FamilyJoinChecker reports no
                // family.
                guide.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("arg_can_go_back", !FamilyJoinChecker.hasFamily())));
                start(guide);
                return;
            }
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        // In a login or sign-up flow with a login state above 0, the guide is shown, tagged
        // "signup" or "login", while notifications are off and never in debug builds.
        if (AccountManager.getLoginState() > 0) {
            if (!androidx.core.app.NotificationManagerCompat.from(requireContext()).areNotificationsEnabled() && !DebugFlags.isDebug) {
                com.zenrimex.cyvabex.notification.JTNotificationGuideSupportFragment guide = new com.zenrimex.cyvabex.notification.JTNotificationGuideSupportFragment();
                guide.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("arg_can_go_back", !FamilyJoinChecker.hasFamily()),
                        new kotlin.Pair("arg_signup", isSignUpFlow()), new kotlin.Pair("arg_login", !isSignUpFlow())));
                start(guide);
                return;
            }
        }
        // Reached in a login or sign-up flow when the user is logged out, notifications are
        // already on, or the build is debug. A null activity throws at getClass, and a host that
        // is not JTVipPurchaseSupportActivity throws ClassCastException.
        FragmentActivity activity = getActivity();
        activity.getClass();
        ((JTVipPurchaseSupportActivity) activity).exitWithSlideOut();
    }

    public final boolean isPurchased() {
        return (Boolean) isPurchasedLazy.getValue();
    }

    /** A benefit's own screen opens from its detail dialog, except inside the sign-up flow, as VipBenefitsFragment has it. */
    public final boolean canOpenBenefit() {
        return !isSignUpFlow();
    }

    public final boolean isSignUpFlow() {
        return (Boolean) isSignUpFlowLazy.getValue();
    }

    /**
     * Writes the type onto the trace, then takes the first matching path. A logged-out user for
     * whose plan AccountState.findPurchase finds a match sees a purchase dialog. The Family plan
     * under parental controls first requests parental control. Platinum Family opens its web page.
     * Anything else opens the purchase fragment for request 1.
     */
    public final void startPurchase(String purchaseType) {
        getPurchaseTrace().purchaseType = purchaseType;
        int loginState = AccountManager.getLoginState();
        // No-op completion and error hooks for the doOnEach chains below. Only each chain's
        // FunctionAdapter reacts to emitted values.
        Action onComplete = Functions.EMPTY_ACTION;
        Consumer onError = Functions.emptyConsumer();
        if (loginState == 0) {
            AccountState state = AccountState.INSTANCE;
            if (AccountState.findPurchase(getPurchaseTrace().vipType, true) != null) {
                Context context = this.requireContext();
                context.getClass();
                FragmentManager fm = this.getChildFragmentManager();
                fm.getClass();
                Observable chain = AccountState.showPurchaseDialog(context, fm, getPurchaseTrace().vipType);
                VipBenefitEventHandler callback = new VipBenefitEventHandler(this, 4);
                FunctionAdapter consumer = new FunctionAdapter(5, callback);
                // Subscribed with no observer and no kept disposable, so unlike the
                // parental-control chain this one is not bound to the view lifecycle.
                new ObservableDoOnEach(chain, consumer, onError, onComplete, onComplete).subscribe();
                return;
            }
        }

        // Checked only when the logged-out branch above did not return.
        if (FeatureFlags2.parentalControlEnabled && Intrinsics.areEqual(getPurchaseTrace().vipType, FamilyPlan.Family.getValue())) {
            Observable parentControl = ProHelper.getInstance()
                    .requestParentalControl(this, JTKidsParentControlManager.JTKidsParentControlFrom.ParentAccount);
            VipBenefitEventHandler mapper = new VipBenefitEventHandler(this, 5);
            Observable mapped = parentControl.flatMap(new FunctionAdapter(4, mapper));
            VipBenefitEventHandler chainCallback = new VipBenefitEventHandler(this, 6);
            FunctionAdapter chainConsumer = new FunctionAdapter(6, chainCallback);
            ObservableDoOnEach chain = new ObservableDoOnEach(mapped, chainConsumer, onError, onComplete, onComplete);
            VipBenefitEventHandler callback = new VipBenefitEventHandler(this, 7);
            FunctionAdapter consumer = new FunctionAdapter(7, callback);
            // ObservableDoOnLifecycle runs consumer 7 on subscription, and bindUntilEvent disposes
            // the whole chain at DESTROY_VIEW.
            new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle(chain, consumer, onComplete).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
            return;
        }

        if (Intrinsics.areEqual(getPurchaseTrace().vipType, FamilyPlan.PlatinumFamily.getValue())) {
            Lazy lazy = VipPromotionInfo.instanceLazy;
            // Logged-out users get the pre-sign-up purchase page and everyone else the regular
            // one. The URL is chosen here, before the coroutine runs.
            String url = AccountManager.getLoginState() == 0
                    ? VipPromotionInfo.get().getPreSignupPurchasePageUrl()
                    : VipPromotionInfo.get().getPurchasePageUrl();
            JTVipPurchaseTrace trace = getPurchaseTrace();
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            viewLifecycleOwner.getClass();
            // Launched in the view lifecycle's scope, so the launch does not outlive the view.
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> {
                // The platinum plan is bought on its web purchase page, tracked with the page's source.
                com.zenrimex.cyvabex.WebViewActivity.launch(requireContext(), url, null, trace.from);
                return kotlin.Unit.INSTANCE;
            });
            return;
        }

        JTVipPurchaseSupportFragment.Companion companion = JTVipPurchaseSupportFragment.Companion;
        // An activity started without extras throws here at the null check.
        Bundle startIntent = requireActivity().getIntent().getExtras();
        startIntent.getClass();
        JTVipPurchaseTrace trace = getPurchaseTrace();
        String firstType = this.purchaseType;
        String secondType = this.secondaryType;
        companion.getClass();
        // Request code 1 is what onFragmentResult matches to receive the purchase result.
        startForResult(companion.getNewInstance(startIntent, trace.vipType), 1);
    }

    public final boolean isShowSkipAfterPurchase() {
        return (Boolean) canShowSkipLazy.getValue();
    }

    @Override
    public final String getClassName() {
        return "JTVipBenefitsSupportFragmentNew";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar y = getBinding().toolbar;
        y.getClass();
        return y;
    }

    @Override
    public final String getTrackFrom() {
        return "vipBenefits";
    }

    /** The Platinum Family plan is the one being bought (its purchase steps are tracked). */
    public final boolean isPlatinumFlow() {
        // Compares against the plan on the trace, so a null vipType gives false.
        return FamilyPlan.PlatinumFamily.getValue().equals(getPurchaseTrace().vipType);
    }

    /** The theme colour of attr. */
    public final int getColorFromAttr(int attr) {
        return com.zenrimex.cyvabex.utils.ExtendFragmentKt.getAttrColor(this, attr);
    }

    /** How many fixed views (title, badge) a benefit card holds before its item rows. */
    public final int getGroupChildOffset() {
        // Inflates a throwaway card on the first call and caches its child count. The value -1
        // means not yet measured, so even a count of 0 is cached.
        if (groupChildOffset < 0) {
            groupChildOffset = ((android.view.ViewGroup) getLayoutInflater().inflate(R.layout.view_vip_benefits_card, null, false)).getChildCount();
        }
        return groupChildOffset;
    }

    private int groupChildOffset = -1;

    /** A benefit row of a card opens its benefit's detail, as the card's click listener does. */
    public final void onBenefitItemClick(Object item) {
        // The item must be a BenefitCardItemData, or the cast throws ClassCastException.
        showBenefitDetail(((BenefitCardItemData) item).benefit);
    }

    /**
     * Records the benefit id through recordPurchaseType, then shows the detail dialog built from
     * the selected group. The selected group must be non-null, or the getClass check throws.
     * DispatchLambda 28 receives what the dialog emits.
     */
    public final void showBenefitDetail(JTVipBenefitDetailDialogInfo dialogInfo) {
        recordPurchaseType(dialogInfo.id);
        Object companion = VipBenefitDetailDialogFragment.class;
        Object value = getViewModel().selectedGroup.getValue();
        value.getClass();
        JTVipBenefitDetailDialogFragmentInfo info = VipBenefitLookup.toFragmentInfo((VipBenefitGroup) value, dialogInfo);
        // For example, a VIP user at login state 0 still gets true. Only a VIP user with any other
        // login state gets false.
        boolean signUp = !isVipUser() || AccountManager.getLoginState() == 0;
        companion.getClass();
        Observable dialog = VipBenefitDetailDialogFragment.show(Objects.requireNonNull(getChildFragmentManager()), info, signUp);
        DispatchLambda c = new DispatchLambda(28, this, dialogInfo);
        FunctionAdapter a = new FunctionAdapter(8, c);
        ObservableDoOnEach chained = new ObservableDoOnEach(dialog, a, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // Subscribed with no kept disposable, so the dialog chain is not tied to the view
        // lifecycle.
        chained.subscribe();
    }

    public final void setPurchaseResult(int result, String vipType) {

        // Example: 0 is stored, then -1 is stored and sent to the activity with the plan type. A
        // following 0 then changes nothing.
        if (this.resultCode != -1) {
            this.resultCode = result;
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.setResult(result, new Intent().putExtra("arg_purchased_vip_type", vipType));
            }
        }
    }

    public final void recordPurchaseType(String purchasedType) {

        // Under parental controls, selections made on the Family plan are not recorded at all.
        if (FeatureFlags2.parentalControlEnabled && Intrinsics.areEqual(getPurchaseTrace().vipType, FamilyPlan.Family.getValue())) {
            return;
        }

        // Example: ids a, b and c in turn leave purchaseType as a and secondaryType as c.
        if (purchaseType == null) {
            purchaseType = purchasedType;
        } else {
            this.secondaryType = purchasedType;
        }
    }

    @Override
    public final boolean onBackPressedSupport() {
        // Returns true without tracking only after a -1 result for a non-VIP user. Otherwise it
        // tracks a close action and returns false.
        boolean shouldTrack = resultCode != -1 && !isVipUser();
        if (!shouldTrack) {
            com.zenrimex.cyvabex.events.PurchaseTracker.newSubscriptionsAction(
                    getPurchaseTrace().from,
                    getTraceFrom(),
                    "close"
            );
        }
        return shouldTrack;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A missing argument means the Skip item starts hidden.
        showSkip = requireArguments().getBoolean("arg_show_skip", false);

        String type;
        // A restored arg_type is used as is and skips the group check below.
        if (savedInstanceState == null || (type = savedInstanceState.getString("arg_type")) == null) {

            type = (String) getViewModel().launchArgs.vipType.getValue();

            // Only keep the preselected type if one of the groups offers it
            if (type != null) {
                Iterable list = (Iterable) getViewModel().groups;
                boolean found = false;
                for (Object groupObj : list) {
                    VipBenefitGroup group = (VipBenefitGroup) groupObj;
                    if (Intrinsics.areEqual(group.type, type)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    type = null;
                }
            }

            // Falls back to the type already on the trace, which may itself be null.
            if (type == null) {
                type = getPurchaseTrace().vipType;
            }
        }

        // The trace and the view model get the same type, and later code reads the plan from the
        // trace.
        getPurchaseTrace().vipType = type;
        getPurchaseTrace().entry = (String) getViewModel().launchArgs.entry.getValue();
        getPurchaseTrace().subEntry = (String) getViewModel().launchArgs.subEntry.getValue();

        getViewModel().setVipType(type);

        VipBenefitsViewModel model = getViewModel();
        String benefitId = null;
        // A saved id, when present, takes precedence over the launch argument.
        if (savedInstanceState != null) {
            benefitId = savedInstanceState.getString("launchDialogBenefitId");
        }
        if (benefitId == null) {
            benefitId = requireArguments().getString("launchDialogBenefitId");
        }

        VipBenefitGroup group = (VipBenefitGroup) model.initialGroup.getValue();
        JTVipBenefitDetailDialogInfo dialogInfo = null;
        // With no initial group, no dialog is pending. The lookup result, possibly null, is what
        // onViewCreatedSupport opens later.
        if (group != null) {
            helper.getClass();
            dialogInfo = VipBenefitLookup.findBenefitDetail(group, benefitId);
        }
        model.pendingDialogInfo = dialogInfo;

        // The page view is tracked on every creation, including recreation from saved state.
        com.zenrimex.cyvabex.events.PurchaseTracker.newSubscriptionsPage(
                getPurchaseTrace().from,
                getTraceFrom()
        );
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        menu.getClass();
        // Id 2 is the item that onPrepareOptionsMenuSupport shows or hides by showSkip.
        // KidsGuideAction 0 handles its click.
        MenuItem item = menu.add(0, 2, 0, R.string.Skip);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        TalkiePodsUtil.setMenuItemClick(this, item, new KidsGuideAction(this, 0));
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreatedSupport, so profile events reach the
        // fragment only while its view exists.
        EventBus.getDefault().unregister(this);
        getBinding().viewPager.unregisterOnPageChangeCallback(pageChangeCallback);

        // Every scroller is released and dropped, so none carries over to a recreated view.
        BenefitBannerAutoScroller presenter = this.presenter;
        if (presenter != null) {
            presenter.release();
        }

        this.presenter = null;
        for (Object next : listeners) {
            ((BenefitBannerAutoScroller) next).release();
        }

        listeners.clear();
    }

    @Override
    public final void onFragmentResult(int requestCode, int resultCode, Bundle data) {

        super.onFragmentResult(requestCode, resultCode, data);

        // Request 1 comes from startPurchase's purchase fragment.
        switch (requestCode) {
            case 1:
                String vipType = null;
                if (data != null) {
                    vipType = data.getString("arg_purchased_vip_type");
                }
                setPurchaseResult(resultCode, vipType);
                // Skip appears after a purchase result only if it was hidden and the lazy rule
                // allows it. The menu is then invalidated so that onPrepareOptionsMenuSupport
                // applies the change.
                if (!showSkip) {
                    if (isShowSkipAfterPurchase()) {
                        showSkip = true;
                        invalidateOptionsMenuSupport();
                    }
                }
                break;
            case 2:
                // Request 2 opens the live location screen only on -1 (RESULT_OK).
                if (resultCode == -1) {
                    start(new com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment(), 0);
                }
                break;
        }
    }

    @Override
    public final void onHomeUpPressedSupport() {
        // Up navigation always tracks a close and finishes the activity, whereas back can skip the
        // tracking.
        com.zenrimex.cyvabex.events.PurchaseTracker.newSubscriptionsAction(getPurchaseTrace().from, getTraceFrom(), "close");
        requireActivity().finish();
    }

    @Override
    public final void onPrepareOptionsMenuSupport(Menu menu) {
        menu.getClass();
        // Relies on the item with id 2 added in onCreateOptionsMenuSupport. Without it, findItem
        // returns null and this throws.
        menu.findItem(2).setVisible(showSkip);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent event) {
        event.getClass();
        // Only relevant profile changes refresh the account text. Delivery is on the main thread
        // because a view is updated.
        if (FamilyJoinChecker.isRelevant(event)) {
            TextView a = getBinding().accountText;
            Context context = requireContext();
            context.getClass();
            a.setText(FamilyJoinChecker.getDisplayText(context));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        super.onSaveInstanceState(outState);
        // The current plan survives recreation and bypasses the group check in onCreate.
        outState.putString("arg_type", getPurchaseTrace().vipType);
        outState.putString("launchDialogBenefitId", "");
    }

    @Override
    public final void onSupportInvisible() {
        // Each scroller's disposable is disposed and cleared while the fragment is hidden.
        // onSupportVisible calls start on them again.
        super.onSupportInvisible();
        BenefitBannerAutoScroller presenter = this.presenter;
        if (presenter != null) {
            io.reactivex.disposables.Disposable bannerDisposable = presenter.disposable;
            if (bannerDisposable != null) {
                bannerDisposable.dispose();
            }
            presenter.disposable = null;
        }

        Iterator<BenefitBannerAutoScroller> scrollers = listeners.iterator();
        while (scrollers.hasNext()) {
            BenefitBannerAutoScroller scroller = scrollers.next();
            io.reactivex.disposables.Disposable disposable = scroller.disposable;
            if (disposable != null) {
                disposable.dispose();
            }
            scroller.disposable = null;
        }
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        BenefitBannerAutoScroller presenter = this.presenter;
        if (presenter != null) {
            presenter.start();
        }
        Iterator<BenefitBannerAutoScroller> scrollers = listeners.iterator();
        while (scrollers.hasNext()) {
            BenefitBannerAutoScroller scroller = scrollers.next();
            scroller.start();
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        view.getClass();

        // Non-VIP users get no navigation icon. VIP users in a sign-up flow filtered to exactly
        // the Family plan get a back arrow. For example, [Family] shows it and [Family, Platinum]
        // does not.
        boolean vipUser = isVipUser();
        RecyclerView adapterView = null;
        if (!vipUser) {
            getBinding().toolbar.setNavigationIcon(null);
        } else if (isSignUpFlow()) {
            String[] vipTypeArray = requireArguments().getStringArray("filterVipTypes");
            if (vipTypeArray != null && vipTypeArray.length == 1 && Intrinsics.areEqual(vipTypeArray[0], FamilyPlan.Family.getValue())) {
                getBinding().toolbar.setNavigationIcon(TalkiePodsUtil.resolveDrawable(this, R.attr.homeAsUpIndicator));
                getBinding().toolbar.setNavigationContentDescription(R.string.Back);
            }
        }

        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.getClass();
        ViewUtils4.applyInsets(toolbar, false, false, false, false, 55);

        ConstraintLayout group = getBinding().contentLayout;
        group.getClass();
        ViewUtils4.applyInsets(group, false, false, false, false, 61);

        Object selected = getViewModel().selectedGroup.getValue();
        // The selected group must be set by now, or this throws NullPointerException.
        selected.getClass();
        VipBenefitGroup selectedGroup = (VipBenefitGroup) selected;
        View pager = getBinding().viewPager;
        pager.getClass();
        boolean isLaidOut = pager.isLaidOut();

        // setupPager sizes pages from the pager's width. isLaidOut alone is not enough, because a
        // pending layout request could still change that width.
        if (isLaidOut && !pager.isLayoutRequested()) {
            setupPager(selectedGroup);
        } else {
            LayoutChangeCallback listener = new LayoutChangeCallback(8, this, selectedGroup);
            pager.addOnLayoutChangeListener(listener);
        }

        TextView accountText = getBinding().accountText;
        Context context = requireContext();
        context.getClass();
        accountText.setText(FamilyJoinChecker.getDisplayText(context));

        // Registered only after the account text has been set. onDestroyView unregisters.
        EventBus.getDefault().register(this);

        MutableLiveData selectedState = getViewModel().selectedGroup;
        VipBenefitEventHandler handler = new VipBenefitEventHandler(this, 0);
        // Observing with the view lifecycle owner stops delivery when the view is destroyed. The
        // observers are added again on recreation.
        selectedState.observe(getViewLifecycleOwner(), new ObserverAdapter(9, handler));

        MutableLiveData headerState = getViewModel().headerState;
        VipBenefitEventHandler headerHandler = new VipBenefitEventHandler(this, 1);
        headerState.observe(getViewLifecycleOwner(), new ObserverAdapter(9, headerHandler));

        JTVipBenefitDetailDialogInfo pendingDialog = getViewModel().pendingDialogInfo;
        // A benefit dialog prepared in onCreate opens as soon as the view exists.
        if (pendingDialog != null) {
            showBenefitDetail(pendingDialog);
        }

        MaterialCardView preComment = getBinding().purchaseCard;
        preComment.getClass();
        Observable preClickSingle = com.jakewharton.rxbinding2.view.RxView.clicks(preComment).map(new ViewClickMapper(preComment, 3));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Keeps only the first click in each 500 ms window, so a double tap reaches handler 2
        // once.
        Observable debounced = preClickSingle.throttleFirst(500L, unit);
        VipBenefitEventHandler callback = new VipBenefitEventHandler(this, 2);
        FunctionAdapter purchaseHandler = new FunctionAdapter(3, callback);
        Consumer onError = Functions.emptyConsumer();
        Action onComplete = Functions.EMPTY_ACTION;
        Observable subscriber = new ObservableDoOnEach(debounced, purchaseHandler, onError, onComplete, onComplete);
        FragmentEvent destroyView = FragmentEvent.DESTROY_VIEW;
        // Bound to DESTROY_VIEW, so the click subscription ends with the view.
        subscriber.compose(this.bindUntilEvent(destroyView)).subscribe();

        VectorCompatTextView commentButton = getBinding().actionText;
        commentButton.getClass();
        // Same throttling and lifecycle binding as the purchase card, with handler 3.
        Observable commentDebounced = com.jakewharton.rxbinding2.view.RxView.clicks(commentButton).map(new ViewClickMapper(commentButton, 3)).throttleFirst(500L, unit);
        VipBenefitEventHandler commentCallback = new VipBenefitEventHandler(this, 3);
        FunctionAdapter commentHandler = new FunctionAdapter(4, commentCallback);
        new ObservableDoOnEach(commentDebounced, commentHandler, onError, onComplete, onComplete).compose(this.bindUntilEvent(destroyView)).subscribe();
    }

    /**
     * Sets the plan pager up once it is laid out (its width sizes the pages): page padding, the plans' adapter,
     * the selected plan's page and the indicator. LayoutChangeCallback 8 runs it after a pending layout.
     */
    public final void setupPager(VipBenefitGroup selectedGroup) {
        RecyclerView adapterView = null;
        {
            // A single group changes both the width cap used for padding and whether the indicator
            // shows.
            boolean singleTab = getViewModel().groups.size() == 1;
            View firstChild = getBinding().viewPager.getChildAt(0);
            if (firstChild instanceof RecyclerView) {
                adapterView = (RecyclerView) firstChild;
            }

            // Pad the pager's list so the current page is centered within the allowed width
            if (adapterView != null) {
                int pagerWidth = getBinding().viewPager.getWidth();
                Resources res = getResources();
                int maxWidthRes;
                if (singleTab) {
                    maxWidthRes = R.dimen.vip_benefit_content_max_width;
                } else {
                    maxWidthRes = R.dimen.vip_benefit_top_vp_width_max;
                }

                int resolvedMaxWidth = res.getDimensionPixelSize(maxWidthRes);
                Resources system = Resources.getSystem();
                DisplayMetrics metrics = system.getDisplayMetrics();
                float density = metrics.density;
                // Converts 32 dp to pixels with rounding. This gap is reserved on each side of the
                // pager.
                int padding = (int) (32.0F * density + 0.5F);
                Resources res2 = getResources();
                int horizontalMarginRes = R.dimen.vip_benefit_top_vp_margin_horizontal;
                int horizontalMargin = res2.getDimensionPixelSize(horizontalMarginRes);

                // Example: width 1080, density 3 (gap 96), cap 800, margin 16 gives min(800, 888)
                // + 32 = 832. The side padding is then (1080 - 832) / 2 = 124.
                int contentWidth = Math.min(resolvedMaxWidth, pagerWidth - padding * 2) + horizontalMargin * 2;
                int horizontalPadding = (pagerWidth - contentWidth) / 2;

                int currentPaddingStart = adapterView.getPaddingStart();
                // Only the start padding is compared. When padding is applied, top and bottom are
                // set to 0.
                if (currentPaddingStart != horizontalPadding) {
                    adapterView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                }

                // With clipToPadding off, neighbouring pages can draw into the padding.
                adapterView.setClipToPadding(false);
                adapterView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }

            Iterable groups = (Iterable) getViewModel().groups;
            // Group types in pager order, used to find the selected plan's page index.
            ArrayList pGroupTypes = new ArrayList(CollectionUtil.collectionSizeOrDefault(groups, 10));
            for (Object groupObj : groups) {
                VipBenefitGroup pGroup = (VipBenefitGroup) groupObj;
                pGroupTypes.add(pGroup.type);
            }

            // The index is -1 when the selected type is not among the groups, and ViewPager2
            // clamps that to the first page.
            int defaultIndex = pGroupTypes.indexOf(selectedGroup.type);

            getBinding().viewPager.setAdapter(new BenefitPagerAdapter(getViewModel().groups));
            getBinding().viewPager.setOffscreenPageLimit(2);
            getBinding().viewPager.setCurrentItem(defaultIndex, false);
            // Registered after the initial setCurrentItem, so that jump is not reported to the
            // callback.
            getBinding().viewPager.registerOnPageChangeCallback(pageChangeCallback);

            View indicatorView = getBinding().indicator;
            indicatorView.getClass();
            // The indicator shows only when there is more than one
            // group.
            indicatorView.setVisibility(!singleTab ? View.VISIBLE : View.GONE);

            // The indicator is linked to the pager and moved to the selected page only when there
            // are several groups.
            if (!singleTab) {
                CirclePage2Indicator indicator = getBinding().indicator;
                indicator.setViewPager(getBinding().viewPager);
                indicator.setCurrentItem(defaultIndex);
            }
        }
    }
}
