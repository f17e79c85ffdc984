/*
 * Serves as one single-argument callback for many unrelated uses, with the kind fixed at
 * construction picking the behavior. Most kinds turn a Boolean or ApiResult into another value,
 * send analytics events or show a network-error toast. Kind 28, set by the LiveLocationMonitor
 * constructor, reads activity strings and pauses or resumes location updates through the monitor's
 * static fields. Resuming registers a new callback of kind 29, which lands in the default branch.
 * Kind 27 and the default branch both launch a LocationUpdateTask with the first reported
 * location, passing 1 and 0 respectively.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.utils.ToastUtils;
import kotlin.text.StringsKt;
import io.reactivex.exceptions.Exceptions;
import kotlin.collections.CollectionsKt;
import android.app.Application;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import org.cyvabex.kotlin.stdlib.location.locationupdates.LocationUpdates;
import com.zenrimex.cyvabex.location.JTLiveLocationFocusView;
import com.zenrimex.cyvabex.location.JTLiveLocationService;
import com.zenrimex.cyvabex.view.JTLinkedTextView;
import com.cyvabex.kids.android.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LiveLocationCallback2 implements Function1 {
    /**
     * Chooses the branch of invoke; any value not listed, such as 29, takes the default branch.
     */
    public final int kind;

    /**
     * The monitor argument is not stored; this constructor only fixes kind 28.
     */
    public LiveLocationCallback2(LiveLocationMonitor monitor) {
        this.kind = 28;
    }

    public LiveLocationCallback2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        boolean z = false;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // A false value becomes an error through Exceptions.propagate, and true yields
                // unit; kinds 10 and 11 behave the same.
                if (!((Boolean) obj).booleanValue()) {
                    throw Exceptions.propagate(new ConditionFailedException());
                }
                return unit;
            case 1:
                ((Boolean) obj).getClass();
                // Only null-checks the value, so any non-null Boolean yields TRUE.
                return Boolean.TRUE;
            case 2:
                ((Boolean) obj).getClass();
                // Discards the Boolean after the null check and returns the shared EmptyResult
                // instance.
                return EmptyResult.INSTANCE;
            case 3: {
                ApiResult apiResult = (ApiResult) obj;
                apiResult.getClass();
                // True only for result code -1; kinds 5 and 15 repeat this same test.
                return Boolean.valueOf(apiResult.code == -1);
            }
            case 4: {
                ApiResult payResult = (ApiResult) obj;
                // The result's label goes into a one-entry map under the key "result". The same
                // map is sent both to Analytics and, with the value 12, to SlsLogUtil.
                Map singletonMap = Collections.singletonMap("result", payResult.resultLabel());
                singletonMap.getClass();
                Analytics.trackWithParams("parentalControlNonVipPayResult", singletonMap);
                SlsLogUtil.sendLogWithDefaults(12, "parentalControlNonVipPayResult", singletonMap);
                return unit;
            }
            case 5: {
                ApiResult apiResult = (ApiResult) obj;
                apiResult.getClass();
                return Boolean.valueOf(apiResult.code == -1);
            }
            case 6: {
                Boolean value = (Boolean) obj;
                value.getClass();
                // Kinds 6 through 9 and 12 pass the Boolean through unchanged after rejecting
                // null.
                return value;
            }
            case 7: {
                Boolean value = (Boolean) obj;
                value.getClass();
                return value;
            }
            case 8: {
                Boolean value = (Boolean) obj;
                value.getClass();
                return value;
            }
            case 9: {
                Boolean value = (Boolean) obj;
                value.getClass();
                return value;
            }
            case 10:
                if (!((Boolean) obj).booleanValue()) {
                    throw Exceptions.propagate(new ConditionFailedException());
                }
                return unit;
            case 11:
                if (!((Boolean) obj).booleanValue()) {
                    throw Exceptions.propagate(new ConditionFailedException());
                }
                return unit;
            case 12: {
                Boolean value = (Boolean) obj;
                int requestCode = 0;
                value.getClass();
                return value;
            }
            case 13: {
                Disposable disposable = (Disposable) obj;
                int requestCode = 0;
                // The Disposable is ignored, and the event is tracked on every call.
                Analytics.track("newSignUpPpVip");
                return unit;
            }
            case 14: {
                Boolean value = (Boolean) obj;
                int requestCode = 0;
                value.getClass();
                // Kinds 14, 16 and 20 negate the Boolean, so true gives false.
                return Boolean.valueOf(!value.booleanValue());
            }
            case 15: {
                ApiResult apiResult = (ApiResult) obj;
                int requestCode = 0;
                apiResult.getClass();
                return Boolean.valueOf(apiResult.code == -1);
            }
            case 16: {
                Boolean value = (Boolean) obj;
                value.getClass();
                return Boolean.valueOf(!value.booleanValue());
            }
            case 17: {
                Boolean value = (Boolean) obj;
                // Tracks the cancel outcome whatever the Boolean holds, without null-checking it.
                Analytics.track("newSignUpPpVerifyResult", "result", "cancel");
                return unit;
            }
            case 18: {
                Boolean value = (Boolean) obj;
                Pattern linkPattern = JTLinkedTextView.LINK_PATTERN;
                // Kinds 18 and 19 send the ok or fail link-click result only while
                // FeatureFlags2.trackingEnabled is set.
                if (FeatureFlags2.trackingEnabled) {
                    Analytics.track("linkClick_Result", "result", "ok");
                }
                return unit;
            }
            case 19: {
                Throwable error = (Throwable) obj;
                Pattern linkPattern = JTLinkedTextView.LINK_PATTERN;
                if (FeatureFlags2.trackingEnabled) {
                    Analytics.track("linkClick_Result", "result", "fail");
                }
                return unit;
            }
            case 20: {
                Boolean value = (Boolean) obj;
                Pattern linkPattern = JTLinkedTextView.LINK_PATTERN;
                value.getClass();
                return Boolean.valueOf(!value.booleanValue());
            }
            case 21: {
                Boolean value = (Boolean) obj;
                int state = JTLiveLocationFocusView.DEFAULT_STATE;
                value.getClass();
                // Kinds 21 and 22 return TRUE for any non-null Boolean.
                return Boolean.TRUE;
            }
            case 22: {
                Boolean value = (Boolean) obj;
                int state = JTLiveLocationFocusView.DEFAULT_STATE;
                value.getClass();
                return Boolean.TRUE;
            }
            case 23: {
                ResultBase permissionResult = (PermissionResult) obj;
                int state = JTLiveLocationFocusView.DEFAULT_STATE;
                permissionResult.getClass();
                // Returns the permission result's payload field as it is.
                return permissionResult.payload;
            }
            case 24: {
                Throwable error = (Throwable) obj;
                int state = JTLiveLocationFocusView.DEFAULT_STATE;
                // Kinds 24 to 26 ignore the Throwable and show the same network-check toast.
                ToastUtils.show(R.string.Please_check_the_network_and_try_again);
                return unit;
            }
            case 25: {
                Throwable error = (Throwable) obj;
                ToastUtils.show(R.string.Please_check_the_network_and_try_again);
                return unit;
            }
            case 26: {
                Throwable error = (Throwable) obj;
                ToastUtils.show(R.string.Please_check_the_network_and_try_again);
                return unit;
            }
            case 27: {
                LiveLocationMonitor monitor = LiveLocationMonitor.INSTANCE;
                LocationResult locationResult = (LocationResult) obj;
                locationResult.getClass();
                List list = locationResult.a;
                list.getClass();
                // firstOrNull gives null for an empty list, so the task can receive a null
                // location.
                Location location = (Location) CollectionsKt.firstOrNull(list);
                // Runs the update as a coroutine with the monitor as scope; the last argument 1
                // sets this apart from the default branch's 0.
                BuildersKt.launch(monitor, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationUpdateTask(location, null, 1));
                return unit;
            }
            case 28: {
                String str = (String) obj;
                str.getClass();
                // Every string is logged, even an empty one, but only non-empty strings go on to
                // change state.
                Logger.print(3, "JTLiveLocationMonitor", "UserActivity.onReceive:".concat(str));
                if (str.length() > 0) {
                    // A case-sensitive suffix test: a string ending in STARTED pauses updates, and
                    // any other non-empty string takes the resume branch.
                    if (StringsKt.endsWith(str, "STARTED", false)) {
                        LiveLocationMonitor.activityStarted = true;
                        LocationUpdates dataHolder = LiveLocationMonitor.locationClient;
                        if (dataHolder != null) {
                            Logger.print(3, "JTLiveLocationMonitor", "pauseLocationUpdates");
                            // The current client is disposed and then cleared, so a later resume
                            // sees null and can start a new one.
                            dataHolder.dispose();
                        }
                        LiveLocationMonitor.locationClient = null;
                        int serviceFlags = JTLiveLocationService.DEFAULT_FLAGS;
                        // Motion is flagged when the string names IN_VEHICLE or ON_BICYCLE. For
                        // example, a string containing ON_BICYCLE and ending in STARTED calls
                        // updateMotion(1, true), while one ending in STARTED without either name
                        // calls updateMotion(1, false).
                        if (StringsKt.contains(str, "IN_VEHICLE", false) || StringsKt.contains(str, "ON_BICYCLE", false)) {
                            z = true;
                        }
                        IoDispatcher.updateMotion(1, z);
                    } else {
                        LiveLocationMonitor.activityStarted = false;
                        int serviceFlags = JTLiveLocationService.DEFAULT_FLAGS;
                        // The runnable is posted to the main handler before the resume check,
                        // whether or not a session exists.
                        MainHandler.INSTANCE.post(new DispatchRunnable2(12));
                        // Resumes only when a session is set and no client is running, so repeated
                        // non-STARTED strings do not stack clients.
                        if (LiveLocationMonitor.session != null && LiveLocationMonitor.locationClient == null) {
                            LiveLocationMonitor monitor = LiveLocationMonitor.INSTANCE;
                            Logger.print(3, "JTLiveLocationMonitor", "resumeLocationUpdates");
                            Application application = AppContext2.getApplication();
                            application.getClass();
                            LocationRequest request = LocationRequests.create(false);
                            LiveLocationCallback2 liveLocationCallback = new LiveLocationCallback2(29);
                            AppLifecycleOwner owner = AppGlobals.lifecycleOwner;
                            LocationUpdates client = new LocationUpdates(application, request, owner, liveLocationCallback);
                            // Storing the client lets a later STARTED string dispose it, and
                            // blocks a second resume until that happens.
                            LiveLocationMonitor.locationClient = client;
                            client.request();
                        }
                    }
                }
                return unit;
            }
            default: {
                // Reached by kind 29, the callback created when updates resume, and by any other
                // unlisted kind; it mirrors kind 27 but passes 0.
                LiveLocationMonitor monitor = LiveLocationMonitor.INSTANCE;
                LocationResult locationResult = (LocationResult) obj;
                locationResult.getClass();
                List list = locationResult.a;
                list.getClass();
                Location location = (Location) CollectionsKt.firstOrNull(list);
                BuildersKt.launch(monitor, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationUpdateTask(location, null, 0));
                return unit;
            }
        }
    }
}
