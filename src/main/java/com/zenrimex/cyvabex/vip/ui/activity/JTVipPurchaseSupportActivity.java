/*
 * Hosts the VIP purchase flow in one fragment container. Before content is created, a launch that
 * requires login while the login state is 0 goes to LaunchActivity instead. On a fresh start it
 * builds a purchase trace from the intent and loads either the purchase fragment directly or one
 * of two benefit-guide fragments; after recreation an existing one is reused. The result defaults
 * to 0 and becomes RESULT_OK when a requested login brings a membership or a kids sign-up ends. A
 * shared counter, FamilyJoinChecker.activeCount, is raised in onCreateContent and lowered in
 * onDestroy.
 */
package com.zenrimex.cyvabex.vip.ui.activity;

import org.greenrobot.eventbus.EventBus;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.cyvabex.kids.android.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.ThreadMode;

import com.zenrimex.cyvabex.account.AccountManager;
import com.trello.rxlifecycle3.android.ActivityEvent;
import unnamed.Analytics;
import unnamed.ActivityTracker;
import com.zenrimex.cyvabex.base.BaseSupportActivity;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import unnamed.FamilyJoinChecker;
import unnamed.FeatureFlags;
import io.reactivex.internal.operators.observable.ObservableFilter;
import com.zenrimex.cyvabex.helpers.ProHelper;
import me.yokeyword.fragmentation.SupportHelper;
import unnamed.FunctionAdapter;
import com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent;
import com.zenrimex.cyvabex.event.LoginOkToRefreshFinishedEvent;
import com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment;
import com.zenrimex.cyvabex.rx.JTRxBus;
import unnamed.SourceHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TraceDataCompat;
import unnamed.VipBenefitsFragment;
import unnamed.VipBenefitsFragment2;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class JTVipPurchaseSupportActivity extends BaseSupportActivity {

    public static final int DEFAULT_RESULT_CODE = 0;

    /**
     * Read from the intent once on first use and then cached, so onPreCreate and onCreateContent
     * see the same value.
     */
    public final Lazy loginRequired = LazyKt.lazy(() ->
            getIntent().getBooleanExtra("arg_login_required", false)
    );

    @Override
    public final int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public final String getClassName() {
        return "JTVipPurchaseSupportActivity";
    }

    @Override
    public final boolean onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // When the extra demands login and the login state is 0, LaunchActivity is started with
        // NEW_TASK, SINGLE_TOP and CLEAR_TOP, and this activity finishes and returns false instead
        // of true.
        if ((Boolean) loginRequired.getValue()
                && AccountManager.getLoginState() == 0) {
            final Intent intent = new Intent(this, LaunchActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return false;
        }
        return true;
    }

    @Override
    public final String getTrackFrom() {
        return "vipPurchase";
    }

    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void finish() {
        // Plain finish calls play v_fragment_exit. exitWithSlideOut bypasses this override to use
        // a different animation.
        super.finish();
        overridePendingTransition(0, R.anim.v_fragment_exit);
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        String from = getIntent().getStringExtra("arg_from");
        boolean signUp = getIntent().getBooleanExtra("arg_signup", false);
        // newSignUpVipShow is logged on every content creation, including recreation.
        // newSignUpVipPage is logged only for a sign-up launch, by flag or by source, and carries
        // the resolved source as "from" when there is one.
        Analytics.logEvent("newSignUpVipShow");
        boolean isSignUpSource = SourceHelper.isSignUpSource(from);
        if (signUp || isSignUpSource) {
            String source = SourceHelper.resolveSource(isSignUpSource);
            if (TextUtils.isEmpty(source)) {
                Analytics.logEvent("newSignUpVipPage");
            } else {
                Analytics.logEvent("newSignUpVipPage", "from", source);
            }
        }
        // onDestroy checks this registration to decide whether to unregister and lower the active
        // count.
        EventBus.getDefault().register(this);
        // Looks for a fragment restored after recreation, in this order: VipBenefitsFragment2,
        // then VipBenefitsFragment, then the purchase fragment. A new root fragment is built only
        // when none is found.
        JTSupportFragment currentFragment = (VipBenefitsFragment2) SupportHelper.findFragment(getSupportFragmentManager(),
                VipBenefitsFragment2.class);
        if (currentFragment == null) {
            currentFragment = (VipBenefitsFragment) SupportHelper.findFragment(getSupportFragmentManager(),
                    VipBenefitsFragment.class);
            if (currentFragment == null) {
                currentFragment = (JTSupportFragment) SupportHelper.findFragment(getSupportFragmentManager(),
                        JTVipPurchaseSupportFragment.class);
            }
        }
        if (currentFragment == null) {
            String argType = getIntent().getStringExtra("arg_type");
            // Without an "arg_type" extra, the VIP type falls back to ProHelper's default type.
            String type = argType != null ? argType : ProHelper.getInstance().getDefVipType();
            Intent intent = getIntent();
            Serializable serializable;
            // From API 34 (UPSIDE_DOWN_CAKE) the trace map is read through TraceDataCompat; older
            // versions read the raw serializable extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                serializable = TraceDataCompat.getTraceData(intent);
            } else {
                // Trace data is only accepted as a HashMap.
                serializable = intent.getSerializableExtra("arg_trace_data");
                if (!HashMap.class.isInstance(serializable)) {
                    serializable = null;
                }
            }
            // Anything that is not a Map, including null, gives a trace without a map. The cast to
            // String keys and values is unchecked.
            final Map<String, String> temp = serializable instanceof Map
                    ? (Map<String, String>) serializable : null;
            // The trace carries the source, the chosen type and the map. Only the benefit-guide
            // fragments receive it, as the "arg_trace" parcelable.
            final JTVipPurchaseTrace trace = new JTVipPurchaseTrace(from, type, temp, null, null, 248);
            boolean isBenefitGuideClose = getIntent().getBooleanExtra("arg_skip_benefit_guide",
                    false);
            // With "arg_skip_benefit_guide", the purchase fragment is built straight from the
            // extras and type. Otherwise FeatureFlags.newBenefitGuide chooses VipBenefitsFragment
            // over VipBenefitsFragment2.
            if (isBenefitGuideClose) {
                loadRootFragment(R.id.fragment_container, JTVipPurchaseSupportFragment.Companion
                        .getNewInstance(getIntent().getExtras(), type));
            } else {
                if (FeatureFlags.newBenefitGuide) {
                    // The intent extras, or an empty bundle when there are none, become the
                    // fragment arguments, so every launch extra reaches the fragment along with
                    // the trace.
                    Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
                    VipBenefitsFragment fragment = new VipBenefitsFragment();
                    extras.putParcelable("arg_trace", trace);
                    fragment.setArguments(extras);
                    loadRootFragment(R.id.fragment_container, fragment);
                } else {
                    Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
                    VipBenefitsFragment2 fragment = new VipBenefitsFragment2();
                    extras.putParcelable("arg_trace", trace);
                    fragment.setArguments(extras);
                    loadRootFragment(R.id.fragment_container, fragment);
                }
            }
        }

        // Raised on every content creation. The matching decrement in onDestroy runs only while
        // this instance is still registered on EventBus.
        FamilyJoinChecker.activeCount++;
        // 0 is the result the caller sees unless a later step sets RESULT_OK.
        setResult(DEFAULT_RESULT_CODE);
        // Only for login-required launches: each LoginOkToRefreshFinishedEvent from JTRxBus is
        // dropped once the activity is finishing. Otherwise it is mapped to
        // FamilyJoinChecker.isMembership(), and a true value closes the page with RESULT_OK. The
        // subscription ends at DESTROY.
        if ((Boolean) loginRequired.getValue()) {
            Observable profileEvents = new ObservableFilter(
                    JTRxBus.INSTANCE.toObservable(LoginOkToRefreshFinishedEvent.class),
                    new FunctionAdapter(4, (io.reactivex.functions.Predicate<Object>) event -> !isFinishing()));
            Observable handledEvents = profileEvents.flatMap(
                    new FunctionAdapter(8, (io.reactivex.functions.Function<Object, Object>) event -> Observable.just(FamilyJoinChecker.isMembership())));
            new ObservableDoOnEach(handledEvents,
                    new FunctionAdapter(5, (io.reactivex.functions.Consumer<Object>) isMember -> {
                        // The login that the page asked for brought a membership: nothing to buy.
                        if (Boolean.TRUE.equals(isMember)) {
                            setResult(RESULT_OK);
                            exitWithSlideOut();
                        }
                    }),
                    Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            FamilyJoinChecker.activeCount--;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent event) {
        // Closes the page one second later when a profile change has VIP props, the family is
        // joined and the launch asked for auto exit through "arg_auto_exit_after_get_member_ship".
        if (com.zenrimex.cyvabex.profile.JTProfileManagerKt.hasVipProps(event) && FamilyJoinChecker.isJoined() && getIntent().getBooleanExtra("arg_auto_exit_after_get_member_ship", false)) {
            ActivityTracker.mainHandler.postDelayed(this::exitWithSlideOut, 1000L);
        }
    }

    /**
     * Ends the kids sign-up that runs inside this activity: the caller gets RESULT_OK and the page
     * leaves the same way as after a joined family.
     */
    public final void finishKidsSignUp() {
        setResult(RESULT_OK);
        exitWithSlideOut();
    }

    public final void exitWithSlideOut() {
        // Calls the base finish directly, skipping this class's finish override and its
        // v_fragment_exit, and slides out with left_slide_out instead.
        super.finish();
        overridePendingTransition(0, R.anim.left_slide_out);
    }

    @Override
    public final String getSubtitleText() {
        return "";
    }
}
