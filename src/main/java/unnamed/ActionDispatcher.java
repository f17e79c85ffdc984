/*
 * Turns one Function1 class into many small callbacks. The constructor fixes a caseId and an
 * argument string, and invoke switches on caseId to cast the incoming object and act on it.
 * Request branches build an ApiRequest from a path, an HTTP method, an optional body, the auth
 * headers and a response class. Other branches log, compare, build state objects, queue Realm
 * transactions or launch coroutines. Any throwable raised inside invoke, including a wrong
 * argument type, leaves through rethrow as the original object.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.JTScanResultResponse;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationStatusBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.zenrimex.cyvabex.oss.OSSTracker;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONObject;
import com.zenrimex.cyvabex.realm.RealmHelper;

/**
 * Function1 whose behaviour is picked by caseId: 0 to 28 each have a branch, and any other value
 * runs the default branch. The argument string is that branch's path segment, id or key. Each
 * request branch returns a new Observable.create over an ApiRequest and sends nothing itself.
 */
public final class ActionDispatcher implements Function1 {
    /**
     * Selects the branch run by invoke. Values with no case of their own, negative ones included,
     * run the default branch.
     */
    public final int caseId;
    public final String argument;

    public ActionDispatcher(String argument, int caseId) {
        this.caseId = caseId;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String str = this.argument;
            Unit unit = Unit.INSTANCE;
            switch (this.caseId) {
                case 0:
                    // Case 0 casts obj to Disposable, so any other type throws ClassCastException.
                    // It then records an upload start under "aliyun" with the argument.
                    Disposable disposable = (Disposable) obj;
                    OSSTracker.uploadStart("aliyun", str);
                    return unit;
                case 1:
                    ((Boolean) obj).getClass();
                    // Built with +, so a null argument gives "/file/scanResult/null" rather than
                    // an exception. For example, argument "42" gives "/file/scanResult/42".
                    String scanPath = "/file/scanResult/" + str;
                    String[] buildAuthHeaders = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName httpMethod = ApiClientHelper.ApiMethodName.GET;
                    // getClass() here and in the other branches serves only as a null check: a
                    // null value throws NullPointerException at this point.
                    httpMethod.getClass();
                    // Arrays.copyOf(..., 10) hands ApiRequest a header array of exactly 10 slots.
                    // It is padded with nulls if buildAuthHeaders returned fewer and cut short if
                    // it returned more.
                    return Observable.create(new ApiRequest(false, httpMethod, scanPath, null, Arrays.copyOf(buildAuthHeaders, 10), JTScanResultResponse.class));
                case 2:
                    JTLiveLocationStatusBody body;
                    body = (JTLiveLocationStatusBody) obj;
                    body.getClass();
                    String statusPath = "/locationSharing/" + str;
                    // The status body is serialized to JSON and sent as the PATCH body to
                    // "/locationSharing/" plus the argument.
                    String statusJson = JsonParser.toJson(body);
                    String[] buildAuthHeaders2 = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName httpMethod2 = ApiClientHelper.ApiMethodName.PATCH;
                    httpMethod2.getClass();
                    return Observable.create(new ApiRequest(false, httpMethod2, statusPath, statusJson, Arrays.copyOf(buildAuthHeaders2, 10), BaseResponse.class));
                case 3:
                    ((Boolean) obj).getClass();
                    // String.concat throws NullPointerException for a null argument, unlike the +
                    // used in cases 1, 2 and 5.
                    String bluetoothPath = "/bluetooth/".concat(str);
                    String[] buildAuthHeaders3 = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName httpMethod3 = ApiClientHelper.ApiMethodName.DELETE;
                    httpMethod3.getClass();
                    return Observable.create(new ApiRequest(false, httpMethod3, bluetoothPath, null, Arrays.copyOf(buildAuthHeaders3, 10), BaseResponse.class));
                case 5:
                    ((String) obj).getClass();
                    String sharingPath = "/locationSharing/" + str;
                    String[] buildAuthHeaders4 = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName deleteMethod = ApiClientHelper.ApiMethodName.DELETE;
                    deleteMethod.getClass();
                    return Observable.create(new ApiRequest(false, deleteMethod, sharingPath, null, Arrays.copyOf(buildAuthHeaders4, 10), BaseResponse.class));
                case 7:
                    ((Boolean) obj).getClass();
                    // The path is passed in four pieces: the free-membership prefix, the
                    // PlatinumFamily value, the bluetoothMac query key, and the argument as the
                    // MAC value.
                    String membershipPath = DialogBuilderKt.concat("/membership/free/", FamilyPlan.PlatinumFamily.getValue(), "?bluetoothMac=", str);
                    String[] buildAuthHeaders6 = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName httpMethod4 = ApiClientHelper.ApiMethodName.GET;
                    httpMethod4.getClass();
                    // Only this branch passes true as ApiRequest's first argument.
                    return Observable.create(new ApiRequest(true, httpMethod4, membershipPath, null, Arrays.copyOf(buildAuthHeaders6, 10), BaseResponse.class));
                case 8:
                    ((String) obj).getClass();
                    String[] buildAuthHeaders7 = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName activityMethod = ApiClientHelper.ApiMethodName.POST;
                    activityMethod.getClass();
                    // The incoming String obj is only null-checked; the POST body is the stored
                    // argument itself.
                    return Observable.create(new ApiRequest(false, activityMethod, "/h5/activity", this.argument, Arrays.copyOf(buildAuthHeaders7, 10), BaseResponse.class));
                case 13:
                    OptionBase option = (OptionBase) obj;
                    option.getClass();
                    // Returns true only when the argument equals option.name. A null name gives
                    // false, and a null argument throws NullPointerException.
                    return Boolean.valueOf(str.equals(option.name));
                case 17:
                    String input = (String) obj;
                    input.getClass();
                    // The input is only null-checked, so the result depends on "email" and the
                    // argument alone.
                    return StateHelper.createPrimary("email", str);
                case 18:
                    // A null Boolean throws NullPointerException on unboxing. True queues an async
                    // Realm transaction whose three TaskDispatcher2 callbacks all carry the
                    // argument, with cases 12, 13 and 14, and then logs "allow". False logs the
                    // argument and "fail".
                    if (((Boolean) obj).booleanValue()) {
                        RealmHelper.getInstance().executeTransactionAsync(new TaskDispatcher2(str, 12), new TaskDispatcher2(str, 13), new TaskDispatcher2(str, 14));
                        Analytics.logEvent("newKidsFriendControl_Result", "result", "allow");
                    } else {
                        Logger.log("JTKidsFriendControlManager", "approve.fail:".concat(str));
                        Analytics.logEvent("newKidsFriendControl_Result", "result", "fail");
                    }
                    return unit;
                case 19:
                    Throwable failure = (Throwable) obj;
                    // Logs the throwable with the argument appended to the failure message;
                    // nothing is rethrown.
                    Logger.logError("JTKidsParentControlManager", "approveAskParentsOpen.fail:".concat(str), failure);
                    return unit;
                case 20:
                    ((Boolean) obj).getClass();
                    return StateHelper.createPrimary("parentPhone", str);
                case 26:
                    // Cases 26 and 28 run identical steps and ignore obj. They null-check the
                    // argument, call BleSessionUtil.prepare, then queue an async Realm transaction
                    // with TaskDispatcher2 cases 18 and 19 and null as the third callback.
                    str.getClass();
                    BleSessionUtil.prepare();
                    RealmHelper.getInstance().executeTransactionAsync(new TaskDispatcher2(str, 18), new TaskDispatcher2(str, 19), null);
                    return unit;
                case 27:
                    str.getClass();
                    // Launches SaveMediaAction on DispatcherProvider.scope() and returns Unit at
                    // once, without waiting for the coroutine.
                    BuildersKt.launch(DispatcherProvider.scope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveMediaAction(str, null));
                    return unit;
                case 28:
                    str.getClass();
                    BleSessionUtil.prepare();
                    RealmHelper.getInstance().executeTransactionAsync(new TaskDispatcher2(str, 18), new TaskDispatcher2(str, 19), null);
                    return unit;
                default:
                    str.getClass();
                    // Reached by every caseId without its own case above, for example 4, 6, 9 to
                    // 12, 14 to 16, 21 to 25, and anything below 0 or above 28. It launches
                    // BackgroundAction with 9 as its third argument on the app scope.
                    BuildersKt.launch(DispatcherProvider.appScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundAction(str, null, 9));
                    return unit;
            }
        } catch (Throwable thrown) {
            // Passes the caught throwable on unchanged, so callers see the same
            // ClassCastException, NullPointerException or checked exception rather than a wrapper.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so the original object is thrown as is. The
        // RuntimeException return type lets the caller write throw rethrow(...) to end the method.
        throw (T) th;
    }
}
