/*
 * Shows the onboarding screen with sign-up, log-in, optional premium-family sign-up and version
 * entries, and routes what the screens they open return. initView logs a page-show event under a
 * fresh trace id and registers the activity in ActivityRegistry. It builds the looping animation
 * pager only when FeatureFlags2.isPremium is false, wires each button's clicks as Rx streams bound
 * to DESTROY, and registers three result launchers. onActivityResult handles request codes 4
 * (sign-up) and 5 (log-in): it either opens the VIP purchase screen for family-plan-eligible users
 * who have not joined a family, or calls navigateToMain, which logs the end of onboarding and
 * finishes. onPostCreate may raise a forced-update dialog, and onSaveInstanceState passes the
 * animation page to the next initView.
 */
package com.zenrimex.cyvabex.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.login.launchanimation.LaunchAnimationViewPagerAdapter;
import com.zenrimex.cyvabex.model.VersionChecker;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator;
import com.zenrimex.cyvabex.view.loopviewpager2.LoopViewPager2Adapter;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.cyvabex.kids.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import unnamed.ActionWrapper;
import unnamed.ActivityRegistry;
import unnamed.Analytics;
import unnamed.Assertions2;
import com.zenrimex.cyvabex.base.BaseActivity;
import io.reactivex.internal.observers.LambdaObserver;
import unnamed.CardStyleUtil;
import unnamed.ClickObservables;
import unnamed.ConfirmDialogBuilder;
import unnamed.ConsumerBridge;
import unnamed.DialogActionListener;
import unnamed.DialogBuilderKt;
import unnamed.DialogResultFunction;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import unnamed.FamilyJoinChecker;
import unnamed.FeatureFlags;
import unnamed.FeatureFlags2;
import unnamed.ForcedUpdateConsumer;
import unnamed.LaunchActionConsumer;
import unnamed.LaunchAnimation;
import unnamed.LaunchResultCallback;
import unnamed.LifecycleCallback;
import unnamed.LoopPageChangeCallback;
import unnamed.MapperWrapper;
import io.reactivex.Observable;
import unnamed.PackageUtils;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;
import io.reactivex.internal.functions.Functions;
import unnamed.SlsLogUtil;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import unnamed.TraceIdHolder;
import io.reactivex.internal.operators.observable.ObservableDoAfterNext;
import io.reactivex.internal.operators.observable.ObservableFilter;
import unnamed.ViewConsumer;
import unnamed.ViewUtils4;

/**
 * As a DialogActionListener it reopens the forced-update dialog when a dialog reports action 2.
 */
public class LaunchActivity extends BaseActivity implements DialogActionListener {

    /**
     * The same instance is the onError handler of both the sign-up and log-in click subscriptions.
     */
    public static final Assertions2 sharedErrorHandler = new Assertions2(22);
    public static Boolean sharedFlag;
    /** Whether the notification guide was already shown in this run, so the home screen does not show it again. */
    public static boolean sNotificationGuideShown;
    /**
     * Stays null when FeatureFlags2.isPremium is true during initView, which is why onDestroy
     * checks it before detaching the adapter.
     */
    public ViewPager2 animationPager;
    public CircleLoopViewPage2Indicator pagerIndicator;
    /**
     * Null in the premium case as well; onSaveInstanceState only writes the page when this is set.
     */
    public LaunchAnimationViewPagerAdapter launchAnimationAdapter;
    public TextView signUpButton;
    public TextView loginButton;
    /**
     * Null when the layout from getLayoutId has no premium-family button; this decides which
     * button gets the 3.0F touch-feedback variant and whether a premium-family click stream is
     * wired.
     */
    public TextView signUpPremiumFamilyButton;
    // The ButterKnife binding's fields (LaunchActivity_ViewBinding).
    public TextView mBtnSignUp, mBtnLogin, mVersion;

    /** The version text's click: the about page, as LaunchActionConsumer kind 2 opens it. */
    public void showAboutView() {
        BaseActivity.openActivity(this, com.zenrimex.cyvabex.ui.settings.AboutNavActivity.class);
    }

    /**
     * May be null for the same reason, so its text and click stream are set only when it is
     * present.
     */
    public TextView versionText;
    public ActivityResultLauncher<Intent> signUpLauncher;
    /**
     * Besides its own use, it launches the VIP purchase screen after a log-in result, so
     * LaunchResultCallback kind 1 also receives that screen's result.
     */
    public ActivityResultLauncher<Intent> loginLauncher;
    /**
     * Used after a sign-up result, so that purchase screen's result goes to LaunchResultCallback
     * kind 2.
     */
    public ActivityResultLauncher<Intent> vipPurchaseLauncher;

    @Override
    public final String getClassName() {
        return "LaunchActivity";
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new LifecycleCallback(this, 7));
        // The type falls back to "launch" when there is no intent or no "extra_launch_type" extra,
        // and it is sent as "type" in the page-show log.
        String launchType = getIntent() != null ? getIntent().getStringExtra("extra_launch_type") : null;
        if (launchType == null) {
            launchType = "launch";
        }
        // Each initView makes a new trace id, so a recreated activity starts a new trace. It is
        // stored in MMKV and is read back through TraceIdHolder.getTraceId() for both the
        // page-show and the "onboardingEnded" events.
        TraceIdHolder.traceId = UUID.randomUUID().toString();
        MMKVUtils.setString("ket_onboarding_trace_id", TraceIdHolder.traceId);
        HashMap<String, String> logMap = new HashMap<>();
        logMap.put("traceId", TraceIdHolder.getTraceId());
        logMap.put("type", launchType);
        SlsLogUtil.sendLogWithDefaults(8, "onboardingPageShow", logMap);
        signUpButton = findViewById(R.id.btn_signup);
        signUpPremiumFamilyButton = findViewById(R.id.btn_signup_with_premium_family);
        loginButton = findViewById(R.id.btn_login);
        versionText = findViewById(R.id.tv_version);
        // The contains check prevents duplicate entries if initView runs again on the same
        // instance; onDestroy removes the entry.
        if (!ActivityRegistry.activities.contains(this)) {
            ActivityRegistry.activities.add(this);
        }
        // With the premium-family button, sign-up gets the 3.0F, 0 variant and log-in the default;
        // without it, the two are swapped.
        if (signUpPremiumFamilyButton != null) {
            CardStyleUtil.applyTouchFeedback(signUpButton, 3.0F, 0);
            CardStyleUtil.applyTouchFeedback(signUpPremiumFamilyButton);
            CardStyleUtil.applyTouchFeedback(loginButton);
        } else {
            CardStyleUtil.applyTouchFeedback(signUpButton);
            CardStyleUtil.applyTouchFeedback(loginButton, 3.0F, 0);
        }
        if (!FeatureFlags2.isPremium) {
            animationPager = findViewById(R.id.vp_animation);
            pagerIndicator = findViewById(R.id.pager_indicator);
            List<LaunchAnimation> launchAnimationList = ProHelper.getInstance().getLaunchAnimationList(this);
            LaunchActionConsumer animationListener = new LaunchActionConsumer(this, 8);
            LaunchAnimationViewPagerAdapter adapter = new LaunchAnimationViewPagerAdapter(R.layout.item_launch_animation, launchAnimationList);
            // Position 1 is used by the adapter, the pager and the indicator alike, and it is also
            // the default when no page was saved, so these must agree.
            adapter.currentPosition = 1;
            adapter.playPending = true;
            adapter.animationState = animationListener;
            launchAnimationAdapter = adapter;
            animationPager.setAdapter(adapter);
            // ViewPager2 keeps up to six pages on each side attached instead of recycling them.
            animationPager.setOffscreenPageLimit(6);
            animationPager.setCurrentItem(1, false);
            // The pager's first child is its inner scrolling view, so the over-scroll effect is
            // turned off there rather than on the pager.
            animationPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Move the loop adapter's page callback from any previously attached pager to this one
            LoopViewPager2Adapter loopAdapter = launchAnimationAdapter;
            LoopPageChangeCallback pageChangeCallback = loopAdapter.pageChangeCallback;
            ViewPager2 attachedPager = loopAdapter.viewPager;
            // When the adapter is already attached to this pager nothing is registered again, so
            // the callback is never added twice to one pager.
            if (attachedPager != animationPager) {
                if (attachedPager != null) {
                    attachedPager.unregisterOnPageChangeCallback(pageChangeCallback);
                }
                loopAdapter.viewPager = animationPager;
                animationPager.registerOnPageChangeCallback(pageChangeCallback);
            }
            pagerIndicator.setViewPager(animationPager);
            pagerIndicator.setCurrentItem(1);
            // Example: saved page 3 and adapter position 1 means the guide animation on page 1 is
            // cancelled and rewound to 0, then the adapter records 3. An equal saved page leaves
            // everything as it is.
            if (savedInstanceState != null) {
                int savedItem = savedInstanceState.getInt("extra_animation_item", 1);
                int currentItem = launchAnimationAdapter.currentPosition;
                if (savedItem != currentItem) {
                    // The view lookup can return null when that page has no bound view yet; in
                    // that case only the position is updated.
                    View guideView = launchAnimationAdapter.getViewByPosition(currentItem, R.id.animation_guide);
                    if (guideView != null) {
                        LottieAnimationView animationView = (LottieAnimationView) guideView;
                        animationView.cancelAnimation();
                        animationView.setProgress(0.0F);
                    }
                    launchAnimationAdapter.currentPosition = savedItem;
                }
            }
        }
        View root = findViewById(R.id.root);
        ViewUtils4.applyInsets(root, false, false, false, false, 63);
        CheckBox cbTermsPrivacy = findViewById(R.id.cbTermsPrivacy);
        TextView tvTermsPrivacy = findViewById(R.id.tvTermsPrivacy);
        String terms = getString(R.string.Terms);
        String privacyPolicy = getString(R.string.Privacy_policy);
        // The summary format comes from JusHelper and is filled with the Terms and Privacy-policy
        // strings. Those two parts are then styled with themeColor for premium and
        // textColorSecondary otherwise.
        String text = getString(JusHelper.getInstance().getPrivacySummaryResId(), terms, privacyPolicy);
        tvTermsPrivacy.setText(PrivacyUtilsKt.getSpannablePrivacy(this, text, terms, privacyPolicy, ExtendContextKt.getAttrColor(this, FeatureFlags2.isPremium ? R.attr.themeColor : android.R.attr.textColorSecondary), !FeatureFlags2.isPremium));
        // A highlight colour of 0 is transparent, so tapping a link leaves no tint behind it.
        tvTermsPrivacy.setHighlightColor(0);
        // LinkMovementMethod is what lets the clickable spans in this text receive taps.
        tvTermsPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // With the box checked and hidden, checkTermsAgreed goes straight to the privacy-agreement
        // step unless other code unchecks it.
        cbTermsPrivacy.setChecked(true);
        cbTermsPrivacy.setVisibility(View.GONE);
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        ActivityEvent destroy = ActivityEvent.DESTROY;
        // Each sign-up click passes through Assertions2 kind 23, then LaunchActionConsumer kind 9,
        // before reaching the observer. The log-in stream below has the same shape, with kinds 8
        // and 0.
        Observable signUpClicks = new ObservableDoOnEach(
                new ObservableDoOnEach(ClickObservables.clicks(signUpButton), new Assertions2(23), emptyConsumer, emptyAction, emptyAction),
                new LaunchActionConsumer(this, 9), emptyConsumer, emptyAction, emptyAction);
        signUpClicks.compose(bindUntilEvent(destroy))
                .subscribe(new LambdaObserver(new Assertions2(7), sharedErrorHandler, emptyAction, emptyConsumer));
        Observable loginClicks = new ObservableDoOnEach(
                new ObservableDoOnEach(ClickObservables.clicks(loginButton), new Assertions2(8), emptyConsumer, emptyAction, emptyAction),
                new LaunchActionConsumer(this, 0), emptyConsumer, emptyAction, emptyAction);
        loginClicks.compose(bindUntilEvent(destroy))
                .subscribe(new LambdaObserver(new Assertions2(7), sharedErrorHandler, emptyAction, emptyConsumer));
        if (signUpPremiumFamilyButton != null) {
            signUpPremiumFamilyButton.setText(getString(R.string.Sign_up_with_format, getString(R.string.Premium_Family)));
            // On an error this stream switches to an empty one and completes, so later taps on
            // this button are no longer handled. subscribe() is given no handlers here.
            new ObservableDoOnEach(
                    new ObservableDoOnEach(ClickObservables.clicks(signUpPremiumFamilyButton), new Assertions2(9), emptyConsumer, emptyAction, emptyAction),
                    new LaunchActionConsumer(this, 1), emptyConsumer, emptyAction, emptyAction)
                    .onErrorResumeNext(ObservableEmpty.INSTANCE)
                    .compose(bindUntilEvent(destroy))
                    .subscribe();
        }
        if (versionText != null) {
            Locale locale = Locale.US;
            versionText.setText("v ".concat(PackageUtils.getVersionName(this)));
            new ObservableDoOnEach(ClickObservables.clicks(versionText), new LaunchActionConsumer(this, 2), emptyConsumer, emptyAction, emptyAction)
                    .compose(bindUntilEvent(destroy))
                    .subscribe();
        }
        // All three must be registered during creation; the callback kinds 0, 1 and 2 tell the
        // results apart, and onDestroy unregisters each of them.
        signUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LaunchResultCallback(this, 0));
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LaunchResultCallback(this, 1));
        vipPurchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LaunchResultCallback(this, 2));
    }

    @Override
    public final String getSubtitleText() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        // ProHelper picks the layout, so the premium-family button and the version text may not
        // exist, hence the null checks in initView.
        return ProHelper.getInstance().getLaunchLayoutId();
    }

    @Override
    public final String getTrackFrom() {
        return "launch";
    }

    /**
     * Returns true when the box is checked, after recording privacy agreement once if it is still
     * missing. Otherwise it shows a confirm dialog and returns false at once without waiting. Only
     * results passing the DialogResultFunction kind 16 filter run ViewConsumer kind 19 on the
     * checkbox, and a later call sees the new state.
     */
    public final boolean checkTermsAgreed() {
        CompoundButton cbTermsPrivacy = (CheckBox) findViewById(R.id.cbTermsPrivacy);
        if (!cbTermsPrivacy.isChecked()) {
            ViewConsumer checkAction = new ViewConsumer(cbTermsPrivacy, 19);
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
            builder.message = PrivacyUtilsKt.getSpannablePrivacy(this, "\u662f\u5426\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b\uff1f",
                    "\u300a\u7528\u6237\u534f\u8bae\u300b", "\u300a\u9690\u79c1\u653f\u7b56\u300b",
                    ExtendContextKt.getAttrColor(this, R.attr.themeColor), false);
            builder.positiveText = getString(R.string.agree);
            builder.negativeText = getString(R.string.Cancel);
            Observable dialog = DialogBuilderKt.show(builder);
            ObservableFilter confirmed = new ObservableFilter(dialog, new MapperWrapper(7, new DialogResultFunction(16)));
            new ObservableDoOnEach(confirmed, new ConsumerBridge(new ActionWrapper(checkAction, 4), 7), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
            return false;
        }
        if (!PrivacyUtilsKt.isPrivacyPolicyAgreed()) {
            PrivacyUtilsKt.onPrivacyPolicyAgreed(getApplicationContext());
        }
        return true;
    }

    /**
     * Logs "onboardingEnded" with the trace id and "signUp" or "logIn", opens the main screen on
     * the friends tab, then finishes this activity. CLEAR_TOP together with SINGLE_TOP reuses a
     * main activity that is already in the task instead of stacking a new one.
     */
    public final void navigateToMain(boolean signup) {
        HashMap<String, String> logMap = new HashMap<>();
        logMap.put("traceId", TraceIdHolder.getTraceId());
        logMap.put("type", signup ? "signUp" : "logIn");
        SlsLogUtil.sendLogWithDefaults(8, "onboardingEnded", logMap);
        Intent i = new Intent(this, MainSupportActivity.class);
        i.putExtra("extra_tab", R.id.main_navigation_friends);
        i.putExtra("extra_from_uri", (Parcelable) null);
        i.putExtra("extra_from", (String) null);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // This overwrites the null put above, giving "signup" or "login".
        i.putExtra("extra_from", signup ? "signup" : "login");
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // These extras are copied last, so any same-named key in the incoming intent, such
                // as extra_from or extra_tab, replaces the value set above.
                i.putExtras(extras);
            }
        }
        startActivity(i);
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                fromPath = data.getStringExtra("arg_from_path");
                // With FeatureFlags2.isSignupFlow set, sign-up goes straight to the main screen
                // and the purchase offer is skipped.
                if (FeatureFlags2.isSignupFlow) {
                    navigateToMain(true);
                    return;
                }
                // Eligible users who have not joined a family get a non-cancelable purchase screen
                // with a skip option. This activity stays open until that screen returns.
                if (FamilyJoinChecker.isFamilyPlanEligible() && !FamilyJoinChecker.isFamilyJoined()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_from", "signup");
                    bundle.putBoolean("arg_cancelable", false);
                    bundle.putBoolean("arg_show_skip", true);
                    bundle.putBoolean("arg_signup", true);
                    bundle.putBoolean("arg_create_family_after_purchased_family", true);
                    bundle.putBoolean("arg_horizontal_animation", true);
                    bundle.putBoolean("arg_exit_when_logout", true);
                    if (FeatureFlags2.isPremium) {
                        Analytics.track("newSignupPremium");
                    }
                    JTProfileManager.getInstance().loadProps();
                    // After sign-up the VIP guide is marked shown only when its show count is 0,
                    // while the log-in branch marks it every time.
                    if (JTProfileManager.getInstance().getVipGuideShowCount() == 0) {
                        JTProfileManager.getInstance().markVipGuideShown();
                    }
                    Intent purchaseIntent = new Intent(this, JTVipPurchaseSupportActivity.class).putExtras(bundle);
                    vipPurchaseLauncher.launch(purchaseIntent, null);
                    // arg_horizontal_animation is set to true just above, so the horizontal
                    // transition is the one applied here.
                    if (bundle.getBoolean("arg_horizontal_animation")) {
                        overridePendingTransition(R.anim.h_fragment_enter, R.anim.left_slide_out);
                        return;
                    }
                    overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_pop_exit);
                    return;
                }
                navigateToMain(true);
                return;
            }
            if (requestCode == 5) {
                fromPath = data.getStringExtra("arg_from_path");
                if (FamilyJoinChecker.isFamilyPlanEligible() && !FamilyJoinChecker.isFamilyJoined()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_from", "login");
                    bundle.putBoolean("arg_cancelable", false);
                    bundle.putBoolean("arg_show_skip", true);
                    bundle.putBoolean("arg_login", true);
                    bundle.putBoolean("arg_create_family_after_purchased_family", true);
                    bundle.putBoolean("arg_horizontal_animation", true);
                    bundle.putBoolean("arg_exit_when_logout", true);
                    JTProfileManager.getInstance().loadProps();
                    JTProfileManager.getInstance().markVipGuideShown();
                    Intent purchaseIntent = new Intent(this, JTVipPurchaseSupportActivity.class).putExtras(bundle);
                    loginLauncher.launch(purchaseIntent, null);
                    if (bundle.getBoolean("arg_horizontal_animation")) {
                        overridePendingTransition(R.anim.h_fragment_enter, R.anim.left_slide_out);
                        return;
                    }
                    overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_pop_exit);
                    return;
                }
                navigateToMain(false);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Detaching the adapter lets the pager release its pages and animations; the launchers are
        // non-null because initView registers them.
        ActivityRegistry.activities.remove(this);
        if (animationPager != null) {
            animationPager.setAdapter(null);
        }
        signUpLauncher.unregister();
        loginLauncher.unregister();
        vipPurchaseLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that navigateToMain copies extras from the latest launch rather
        // than the first one.
        setIntent(intent);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Checked after creation on every onPostCreate; the dialog cannot be dismissed by
        // cancelling.
        if (VersionChecker.needForcedUpdate(this)) {
            showForcedUpdateDialog();
        }
    }

    public final void showForcedUpdateDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        CopyOnWriteArrayList listeners = FeatureFlags.listeners;
        builder.message = getString(R.string.Forced_update_content, getString(R.string.app_name));
        builder.positiveText = getString(R.string.Update);
        builder.negativeText = getString(R.string.Exit);
        builder.cancelable = false;
        Observable dialog = DialogBuilderKt.show(builder);
        // Dialog results pass the Assertions2 kind 6 filter. LaunchActionConsumer kind 3 then sees
        // each one, and ForcedUpdateConsumer kind 0 runs after it.
        ObservableFilter result = new ObservableFilter(dialog, new Assertions2(6));
        ObservableDoOnEach tracked = new ObservableDoOnEach(result, new LaunchActionConsumer(this, 3), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        new ObservableDoAfterNext(tracked, new ForcedUpdateConsumer(this, 0)).subscribe();
    }

    @Override
    public final void onDialogAction(int action) {
        // Only action 2 is handled; any other value is ignored.
        switch (action) {
            case 2:
                showForcedUpdateDialog();
                break;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // This is the page that initView reads back under "extra_animation_item". It is not
        // written in the premium case, so initView then falls back to 1.
        super.onSaveInstanceState(outState);
        if (launchAnimationAdapter != null) {
            outState.putInt("extra_animation_item", launchAnimationAdapter.currentPosition);
        }
    }
}
