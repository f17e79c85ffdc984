/*
 * Runs the splash screen's staged logic as one Function1 whose step number picks the stage. Stages
 * build RxJava chains whose callbacks are further SplashFlow instances with other step numbers.
 * The steps share the activity's isActive, isColdStart, from and view binding, plus the static
 * SplashFlags.shown flag. On a cold start, step 13 waits 500 ms while any loader is still showing;
 * otherwise it runs step 21 and then step 22, which loads and reports the ad. Step 3 chains six
 * loaders as fallbacks. Step 5 either waits for a SplashAdEvent or counts down the close button.
 */
package unnamed;




import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.exception.JTException;
import io.reactivex.Observable;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SplashFlow implements Function1 {

    public final int step;
    public final SplashActivity activity;

    public SplashFlow(SplashActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        // Step numbers without their own case fall to default, which waits until the splash is
        // active.
        switch (step) {
            case 0: {
                ResultEmitter emitter = (ResultEmitter) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                // This runs only while the policy is not agreed: the emitter gets false, the
                // policy is shown, then true. When the policy is already agreed, nothing is
                // emitted here.
                if (!PrivacyPolicyUtil.isPrivacyPolicyAgreed()) {
                    emitter.emit(false);

                    activity.showPrivacyPolicy();

                    emitter.emit(true);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Boolean it = (Boolean) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                View root = ((ActivitySplashBinding) activity.getBinding()).contentLayout;
                // isLaidOut with no pending layout means sizes are settled, so onContentLaidOut
                // runs now. Otherwise it waits for the next layout change through
                // OnLayoutChangeDispatcher kind 11.
                if (root.isLaidOut() && !root.isLayoutRequested()) {
                    SplashActivity.onContentLaidOut(activity);
                } else {
                    root.addOnLayoutChangeListener(new OnLayoutChangeDispatcher(activity, 11));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Boolean it = (Boolean) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                // finishAffinity closes this activity and those below it in the same task.
                activity.finishAffinity();
                return Unit.INSTANCE;
            }
            case 3: {
                Boolean it = (Boolean) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                // Each loader falls back to the next one when it fails.
                Observable launchAd = LaunchAdLoader.load(activity, activity.from, false);
                // The fallback order is launch, then backup (step 11), reserve (12), spare (14),
                // final (15) and session (16). Each wrapper is built around the previous one, so
                // the session loader is tried only after all five before it fail.
                OperatorSource withBackup = new OperatorSource(launchAd,
                        new FunctionAdapter(new SplashFlow(activity, 11), 3), 1);
                OperatorSource withReserve = new OperatorSource(withBackup,
                        new FunctionAdapter(new SplashFlow(activity, 12), 4), 1);
                OperatorSource withSpare = new OperatorSource(withReserve,
                        new FunctionAdapter(new SplashFlow(activity, 14), 5), 1);
                OperatorSource withFinal = new OperatorSource(withSpare,
                        new FunctionAdapter(new SplashFlow(activity, 15), 6), 1);
                return new OperatorSource(withFinal,
                        new FunctionAdapter(new SplashFlow(activity, 16), 7), 1);
            }
            case 4: {
                View view = (View) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                ((ActivitySplashBinding) activity.getBinding()).adContainer.addView(view);
                return Unit.INSTANCE;
            }
            case 5: {
                // When true, the chain waits only for the first SplashAdEvent, mapped by
                // IndexedMapper 25. The close button is shown as soon as the chain is subscribed
                // (step 19).
                boolean observable = (Boolean) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                BaseSource result;
                if (observable) {
                    TakeSource firstEvent = EventBusProvider.INSTANCE
                            .observe(SplashAdEvent.class)
                            .map(new FunctionAdapter(new IndexedMapper(25), 10))
                            .take(1L);
                    result = new SubscribeHookSource(firstEvent,
                            new ConsumerAdapter(new SplashFlow(activity, 19), 22),
                            EmptyCallbacks.EMPTY_ACTION, 2);
                } else {
                    // The countdown length is whole seconds of launchAdShowTimeout. The default
                    // 4000 ms gives 4, and 2500 would give 2, because the division truncates.
                    AtomicInteger countdown = new AtomicInteger((int) (AdConfigHolder.getLong(4000L, "launchAdShowTimeout") / 1000L));

                    Observable counted = Observable.just(countdown)
                            .map(new FunctionAdapter(new IndexedMapper(26), 11))
                            .flatMap(new FunctionAdapter(new IndexedMapper(27), 12));
                    // Step 20 runs on each item before the hop to the main thread. It errors with
                    // "Splash is not active, pause" whenever the activity is inactive.
                    Observable checked = new DoOnEachSource(counted,
                            new ConsumerAdapter(new SplashFlow(activity, 20), 23),
                            EmptyCallbacks.EMPTY_CONSUMER, EmptyCallbacks.EMPTY_ACTION);
                    SchedulerFactory schedulers = AppSchedulers.instance;
                    ObserveOnSource onMain = checked.observeOn(UiSchedulers.mainThread());
                    // On the main thread, step 17 updates the close button's text from each item.
                    DoOnEachSource ticking = new DoOnEachSource(onMain,
                            new ConsumerAdapter(new SplashFlow(activity, 17), 20),
                            EmptyCallbacks.EMPTY_CONSUMER, EmptyCallbacks.EMPTY_ACTION);
                    VariantSource variant = new VariantSource(ticking, 3);
                    // CountdownTick then sees each item along with the shared countdown counter.
                    DoOnEachSource counting = new DoOnEachSource(variant,
                            new ConsumerAdapter(new CountdownTick(countdown, 1), 21),
                            EmptyCallbacks.EMPTY_CONSUMER, EmptyCallbacks.EMPTY_ACTION);
                    // Step 18 receives an Observable and hands each of its items to step 23.
                    result = new OperatorSource(counting,
                            new FunctionAdapter(new SplashFlow(activity, 18), 9), 5);
                }
                return result;
            }
            case 6: {
                Long unused = (Long) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                // If the splash is already active, this continues at once with true; otherwise it
                // waits for the first SplashActiveEvent.
                return activity.isActive ? Observable.just(Boolean.TRUE)
                        : EventBusProvider.INSTANCE.observe(SplashActiveEvent.class).take(1L);
            }
            case 7: {
                Throwable throwable = (Throwable) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                // Only a JTException with code -131 runs SplashSkipRunnable kind 1; any other
                // error is replaced by a single -1.
                if (throwable instanceof JTException
                        && ((JTException) throwable).code == -131) {
                    return DisposableHolder.INSTANCE
                            .fromAction(new SplashSkipRunnable(activity, 1));
                }
                return Observable.just(-1L);
            }
            case 8: {
                Boolean unused = (Boolean) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                JusHelper.getInstance().handleNotificationPushIntentIfNeed(activity.getIntent());
                return Unit.INSTANCE;
            }
            case 9: {
                View it = (View) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                activity.closeAd();
                return Unit.INSTANCE;
            }
            case 10: {
                Boolean it = (Boolean) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                // True only when FamilyJoinChecker reports joined and either this is a cold start
                // or StringUtils2.count() is above 0. For example, joined on a warm start with a
                // count of 0 gives false.
                return FamilyJoinChecker.isJoined()
                        && (activity.isColdStart || StringUtils2.count() > 0);
            }
            case 11: {
                Throwable error = (Throwable) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                return BackupAdLoader.load(activity, activity.from, false);
            }
            case 12: {
                Throwable unused = (Throwable) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                return ReserveAdLoader.load(activity, activity.from, false);
            }
            case 13: {
                Boolean it = (Boolean) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                // On a cold start with any of the six loaders still showing, the chain emits after
                // 500 ms on the main thread, with the value from ConstantMapper 0. Otherwise it
                // goes straight to step 21 and then step 22.
                if (activity.isColdStart && (((Boolean) LaunchAdLoader.showing().getValue())
                        || ((Boolean) BackupAdLoader.showing().getValue())
                        || ((Boolean) ReserveAdLoader.showing().getValue())
                        || ((Boolean) SpareAdLoader.showing().getValue())
                        || ((Boolean) FinalAdLoader.showing().getValue())
                        || ((Boolean) SessionLoader.showing().getValue()))) {
                    SchedulerFactory schedulers = AppSchedulers.instance;
                    return Observable.timer(500L, TimeUnit.MILLISECONDS,
                            UiSchedulers.mainThread()).map(new FunctionAdapter(new ConstantMapper(0), 14));
                } else {
                    return Observable.just(Boolean.TRUE)
                            .flatMap(new FunctionAdapter(new SplashFlow(activity, 21), 15))
                            .flatMap(new FunctionAdapter(new SplashFlow(activity, 22), 17));
                }
            }
            case 14: {
                Throwable it = (Throwable) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                return SpareAdLoader.load(activity, activity.from, false);
            }
            case 15: {
                Throwable it = (Throwable) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                return FinalAdLoader.load(activity, activity.from, false);
            }
            case 16: {
                Throwable unused = (Throwable) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                return SessionLoader.load(activity, activity.from, false);
            }
            case 17: {
                Long millisUntilFinished = (Long) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                // Milliseconds become whole seconds, truncating: 3500 gives 3 and 800 gives 0. At
                // 0 or below, the button is left unchanged.
                int second = (int) ((Long) millisUntilFinished / 1000L);
                if (second > 0) {
                    String countTime = String.format("",
                            activity.getString(R.string.Close_Ad), second);
                    ((ActivitySplashBinding) activity.getBinding()).closeAdButton.setText(countTime);
                    ((ActivitySplashBinding) activity.getBinding()).closeAdButton.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Observable unused = (Observable) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                // Each item is mapped through step 23, so it resolves only once the splash is
                // active, at once if it already is.
                return unused.flatMap(new FunctionAdapter(new SplashFlow(activity, 23), 19));
            }
            case 19: {
                Disposable unused = (Disposable) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                ((ActivitySplashBinding) activity.getBinding()).closeAdButton.setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
            }
            case 20: {
                Long aLong = (Long) arg;
                // Throwing fails the countdown stream while the splash is inactive; returning Unit
                // lets the item pass.
                if (!activity.isActive) {
                    throw DialogBuilderKt.newError("Splash is not active, pause");
                } else {
                    return Unit.INSTANCE;
                }
            }
            case 21: {
                Boolean it = (Boolean) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                String uid = AccountStore.getUid();
                // This happens only with no stored uid, and only while SplashFlags.shown is unset.
                // The static flag is set before returning, so later calls get true.
                if (uid.length() == 0 && !SplashFlags.shown) {
                    SplashFlags.shown = true;
                    return new DeferredSource(new ActivityCallback(activity, 3), 5);
                }
                return Observable.just(Boolean.TRUE);
            }
            case  22: {
                Boolean it = (Boolean) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                Context applicationContext = activity.getApplicationContext();
                String from = activity.from;
                // The load timeout comes from launchAdLoadTimeout, 5000 ms by default, and bounds
                // the wait for the first result below.
                long loadTimeout = AdConfigHolder.getLong(5000L, "launchAdLoadTimeout");
                ConfigProvider config = AdConfigHolder.config;
                // A tier id counts only when it is set and not "0".
                String tier1 = ((RemoteConfigStore) config).getString("ad_launch_tier1");
                if (TextUtils.isEmpty(tier1)) {
                    tier1 = "";
                }
                boolean hasTierId;
                if (("0".equals(tier1) ? "" : tier1).length() > 0) {
                    hasTierId = true;
                } else {
                    // Keys are tried in the order tier1, tier2, highecpm, mediumecpm, allprices,
                    // stopping at the first usable one. For example, tier1 "0" and tier2 "abc"
                    // give true without reading the last three keys.
                    String tier2 = ((RemoteConfigStore) config).getString("ad_launch_tier2");
                    if (TextUtils.isEmpty(tier2)) {
                        tier2 = "";
                    }
                    if (("0".equals(tier2) ? "" : tier2).length() > 0) {
                        hasTierId = true;
                    } else {
                        String highEcpm = ((RemoteConfigStore) config).getString("ad_launch_highecpm");
                        if (TextUtils.isEmpty(highEcpm)) {
                            highEcpm = "";
                        }
                        if (("0".equals(highEcpm) ? "" : highEcpm).length() > 0) {
                            hasTierId = true;
                        } else {
                            String mediumEcpm = ((RemoteConfigStore) config).getString("ad_launch_mediumecpm");
                            if (TextUtils.isEmpty(mediumEcpm)) {
                                mediumEcpm = "";
                            }
                            if (("0".equals(mediumEcpm) ? "" : mediumEcpm).length() > 0) {
                                hasTierId = true;
                            } else {
                                String allPrices = ((RemoteConfigStore) config).getString("ad_launch_allprices");
                                if (TextUtils.isEmpty(allPrices)) {
                                    allPrices = "";
                                }
                                hasTierId = ("0".equals(allPrices) ? "" : allPrices).length() > 0;
                            }
                        }
                    }
                }
                String thirdParty = ((RemoteConfigStore) config).getString("ad_launch_tp");
                if (TextUtils.isEmpty(thirdParty)) {
                    thirdParty = "";
                }
                // The third-party id is checked independently of the tier result and feeds its own
                // load.
                boolean hasThirdPartyId = ("0".equals(thirdParty) ? "" : thirdParty).length() > 0;
                Observable load;
                // With neither kind of id, the load fails at once with a JTException, which step
                // 26 reports as "fail".
                if (!hasTierId && !hasThirdPartyId) {
                    load = Observable.error(new JTException("no any valid launch tier id"));
                } else {
                    // Packed flags tracking the loads in progress.
                    AtomicInteger pending = new AtomicInteger(0);
                    pending.addAndGet(1048576);
                    pending.addAndGet(65536);
                    pending.addAndGet(4096);
                    pending.addAndGet(256);
                    pending.addAndGet(16);
                    pending.addAndGet(1);
                    // pending and finished are shared by both CounterUpdate hooks and by the
                    // CounterFallback at the end.
                    AtomicInteger finished = new AtomicInteger(0);
                    Observable tierLoad = Observable.just(hasTierId)
                            .flatMap(new IndexedFunction(8, new AdLoadLambda(applicationContext, 0, from)));
                    Observable thirdPartyFlag = Observable.just(hasThirdPartyId);
                    // The two loads run merged. Each is a flatMap from its own Boolean flag
                    // through AdLoadLambda, kinds 0 and 8.
                    Observable merged = Observable.merge(tierLoad,
                            thirdPartyFlag.flatMap(new IndexedFunction(19, new AdLoadLambda(applicationContext, 8, from))));
                    DoOnEachSource tracked = new DoOnEachSource(merged,
                            new FunctionAdapter(new CounterUpdate(pending, finished, 2), 12),
                            EmptyCallbacks.EMPTY_CONSUMER, EmptyCallbacks.EMPTY_ACTION);
                    Observable hooked = new HookSource(tracked,
                            new FunctionAdapter(new CounterUpdate(finished, pending, 3), 13), 3);
                    // Only the first mapped result counts. If none arrives within loadTimeout, the
                    // stream errors with TimeoutException, which step 26 reports as "timeout".
                    Observable timed = hooked.map(new IndexedFunction(0, new ResultMapper(29)))
                            .firstElement().toSource().timeout(loadTimeout, TimeUnit.MILLISECONDS);
                    SchedulerFactory schedulers = AppSchedulers.instance;
                    ObserveOnSource onMain = timed.observeOn(UiSchedulers.mainThread());
                    load = new OperatorSource(onMain, new CounterFallback(finished, 1), 1);
                }
                // Reporting wraps both branches: step 24 logs on subscribe, step 25 runs on each
                // success, and step 26 runs on error.
                SubscribeHookSource logged = new SubscribeHookSource(load,
                        new ConsumerAdapter(new SplashFlow(activity, 24), 24),
                        EmptyCallbacks.EMPTY_ACTION, 2);
                Observable reported = new DoOnEachSource(logged,
                        new ConsumerAdapter(new SplashFlow(activity, 25), 25),
                        EmptyCallbacks.EMPTY_CONSUMER, EmptyCallbacks.EMPTY_ACTION);
                return reported.doOnError(new ConsumerAdapter(new SplashFlow(activity, 26), 26));
            }
            case 23: {
                Throwable it = (Throwable) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                // This is the same wait as step 6, but the event is mapped through ConstantMapper
                // 2.
                return activity.isActive ? Observable.just(Boolean.TRUE) : EventBusProvider.INSTANCE
                        .observe(SplashActiveEvent.class)
                        .take(1L)
                        .map(new FunctionAdapter(new ConstantMapper(2), 20));
            }
            case 24: {
                Disposable unused = (Disposable) arg;
                String[] params = new String[2];
                params[0] = "from";
                // params[1] is assigned while the log call's arguments are evaluated, so the array
                // passed to Analytics.track holds "from" and the activity's from value.
                AppLog.log(3, "launchAdLoad: from=", params[1] = activity.from, "JTAdTracker");
                Analytics.track("launchAdLoad", params);
                return Unit.INSTANCE;
            }
            case 25: {
                Boolean result = (Boolean) arg;
                LaunchAdTracker.onLoaded(activity.from);
                return Unit.INSTANCE;
            }
            case 26: {
                Throwable throwable = (Throwable) arg;
                // A TimeoutException comes from the timeout set in step 22; any other error is
                // reported as "fail".
                if (throwable instanceof TimeoutException) {
                    LaunchAdTracker.onFailed("timeout", activity.from);
                } else {
                    LaunchAdTracker.onFailed("fail", activity.from);
                }
                return Unit.INSTANCE;
            }
            default: {
                Boolean unused = (Boolean) arg;
                boolean hasLaunched = SplashActivity.hasLaunched;
                // Any step number not matched above, such as one above 26, lands here. It gives
                // true at once if the splash is active, else the first SplashActiveEvent mapped by
                // IndexedMapper 24.
                return activity.isActive ? Observable.just(Boolean.TRUE)
                        : EventBusProvider.INSTANCE
                                .observe(SplashActiveEvent.class)
                                .take(1L)
                                .map(new FunctionAdapter(new IndexedMapper(24), 2));
            }
        }
    }
}
