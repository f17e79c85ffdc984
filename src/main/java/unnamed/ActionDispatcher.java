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

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import com.zenrimex.cyvabex.realm.RealmHelper;

/**
 * Function1 whose behaviour is picked by caseId: 0 to 28 each have a branch, and any other value
 * runs the default branch. The argument string is that branch's path segment, id or key. Each
 * request branch returns a new Observable.create over an ApiRequest and sends nothing itself.
 */
public final class ActionDispatcher implements Function1 {
    public final int caseId;
    public final String argument;

    public ActionDispatcher(String str, int i) {
        this.caseId = i;
        this.argument = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Anything thrown, checked or not, leaves through rethrow unchanged and unwrapped.
        try {
            String str = this.argument;
            int i = this.caseId;
            tna unit = tna.a;
            switch (i) {
                case 0:
                    Disposable disposable = (Disposable) obj;
                    EventTracker.track("aliyun", str);
                    return unit;
                case 1:
                    ((Boolean) obj).getClass();
                    String scanPath = "/file/scanResult/" + str;
                    String[] buildAuthHeaders = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName httpMethod = ApiClientHelper.ApiMethodName.GET;
                    httpMethod.getClass();
                    // Arrays.copyOf to length 10 pads with nulls when buildAuthHeaders returns
                    // fewer entries, and drops any beyond ten. For example, 6 headers give 4
                    // trailing nulls.
                    return Observable.create(new ApiRequest(false, httpMethod, scanPath, null, Arrays.copyOf(buildAuthHeaders, 10), JTScanResultResponse.class));
                case 2:
                    JTLiveLocationStatusBody body;
                    body = (JTLiveLocationStatusBody) obj;
                    body.getClass();
                    String statusPath = "/locationSharing/" + str;
                    // The body is serialised before the headers are built, so a failing toJson
                    // stops the request before any header work.
                    String statusJson = JsonParser.toJson(body);
                    String[] buildAuthHeaders2 = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName httpMethod2 = ApiClientHelper.ApiMethodName.PATCH;
                    httpMethod2.getClass();
                    return Observable.create(new ApiRequest(false, httpMethod2, statusPath, statusJson, Arrays.copyOf(buildAuthHeaders2, 10), BaseResponse.class));
                case 3:
                    ((Boolean) obj).getClass();
                    String bluetoothPath = "/bluetooth/".concat(str);
                    String[] buildAuthHeaders3 = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName httpMethod3 = ApiClientHelper.ApiMethodName.DELETE;
                    httpMethod3.getClass();
                    return Observable.create(new ApiRequest(false, httpMethod3, bluetoothPath, null, Arrays.copyOf(buildAuthHeaders3, 10), BaseResponse.class));
                case 4:
                    BaseResponse response = (BaseResponse) obj;
                    // Only result codes 1 and 1000 count as success. Any other code is thrown as
                    // an JTException carrying the response's reason, and the realm is never
                    // opened.
                    if (response.getResult() != 1 && response.getResult() != 1000) {
                        throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
                    }
                    // realm.close() is reached only on the normal path. If executeAsync throws,
                    // the realm and the throwable go to fcd.a before the throwable is rethrown.
                    Realm realm = RealmHelper.getInstance();
                    try {
                        realm.executeTransactionAsync(new TaskDispatcher2(str, 0), null, null);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            fcd.a(realm, th);
                        }
                    }
                    realm.close();
                    return unit;
                case 5:
                    ((String) obj).getClass();
                    String sharingPath = "/locationSharing/" + str;
                    String[] buildAuthHeaders4 = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName deleteMethod = ApiClientHelper.ApiMethodName.DELETE;
                    deleteMethod.getClass();
                    return Observable.create(new ApiRequest(false, deleteMethod, sharingPath, null, Arrays.copyOf(buildAuthHeaders4, 10), BaseResponse.class));
                case 6:
                    ((Boolean) obj).getClass();
                    String historyPath = "/purchase/history/" + str;
                    JSONObject jSONObject = new JSONObject();
                    // "acknowledged" is put as the string "false", so the JSON holds a quoted
                    // string, not a boolean.
                    jSONObject.put("acknowledged", "false");
                    // JsonExtras adds its fields only when StringUtils2.getMode() returns 0. Any
                    // other mode posts just the acknowledged field.
                    if (StringUtils2.getMode() == 0) {
                        JsonExtras.addTo(jSONObject);
                    }
                    String string = jSONObject.toString();
                    String[] buildAuthHeaders5 = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName postMethod = ApiClientHelper.ApiMethodName.POST;
                    postMethod.getClass();
                    return Observable.create(new ApiRequest(false, postMethod, historyPath, string, Arrays.copyOf(buildAuthHeaders5, 10), BaseResponse.class));
                case 7:
                    ((Boolean) obj).getClass();
                    // The only request here that passes true as ApiRequest's first argument. The
                    // argument goes in the bluetoothMac query parameter, not in the path.
                    String membershipPath = DialogBuilderKt.concat("/membership/free/", FamilyPlan.PlatinumFamily.getValue(), "?bluetoothMac=", str);
                    String[] buildAuthHeaders6 = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName httpMethod4 = ApiClientHelper.ApiMethodName.GET;
                    httpMethod4.getClass();
                    return Observable.create(new ApiRequest(true, httpMethod4, membershipPath, null, Arrays.copyOf(buildAuthHeaders6, 10), BaseResponse.class));
                case 8:
                    ((String) obj).getClass();
                    String[] buildAuthHeaders7 = AccountApi.buildAuthHeaders();
                    ApiClientHelper.ApiMethodName activityMethod = ApiClientHelper.ApiMethodName.POST;
                    activityMethod.getClass();
                    // The request body is the argument string itself. The incoming value is only
                    // null-checked.
                    return Observable.create(new ApiRequest(false, activityMethod, "/h5/activity", this.argument, Arrays.copyOf(buildAuthHeaders7, 10), BaseResponse.class));
                case 9:
                    q39 supportSQLiteDatabase = (q39) obj;
                    supportSQLiteDatabase.getClass();
                    v39 compileStatement = supportSQLiteDatabase.g0("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
                    try {
                        // The argument binds to the single placeholder, prerequisite_id, at index
                        // 1.
                        compileStatement.r(1, str);
                        boolean step = compileStatement.f0();
                        boolean exists = step;
                        // If the first f0() call yields false, false is returned without reading
                        // column 0. Otherwise column 0's value decides. The statement is closed on
                        // every path.
                        if (step) {
                            exists = ((int) compileStatement.getLong(0)) != 0;
                        }
                        return Boolean.valueOf(exists);
                    } finally {
                        compileStatement.close();
                    }
                case 10:
                    q39 supportSQLiteDatabase3 = (q39) obj;
                    supportSQLiteDatabase3.getClass();
                    v39 compileStatement4 = supportSQLiteDatabase3.g0("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                    try {
                        compileStatement4.r(1, str);
                        ArrayList arrayList = new ArrayList();
                        // Collects column 0 of every row. No matching rows gives an empty list,
                        // never null.
                        while (compileStatement4.f0()) {
                            arrayList.add(compileStatement4.W(0));
                        }
                        return arrayList;
                    } finally {
                        compileStatement4.close();
                    }
                case 11:
                    q39 supportSQLiteDatabase4 = (q39) obj;
                    supportSQLiteDatabase4.getClass();
                    v39 compileStatement5 = supportSQLiteDatabase4.g0("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
                    try {
                        compileStatement5.r(1, str);
                        boolean step2 = compileStatement5.f0();
                        boolean satisfied = step2;
                        // If no row comes back, the result is false. Otherwise it is true only
                        // when column 0 is non-zero, meaning the query's COUNT(*)=0 held.
                        if (step2) {
                            satisfied = ((int) compileStatement5.getLong(0)) != 0;
                        }
                        return Boolean.valueOf(satisfied);
                    } finally {
                        compileStatement5.close();
                    }
                case 12:
                    ev7 pair = (ev7) obj;
                    pair.getClass();
                    return Boolean.valueOf(eg4.a(pair.a, str));
                case 13:
                    OptionBase option = (OptionBase) obj;
                    option.getClass();
                    // str.equals puts the argument first, so a null option name gives false rather
                    // than an exception.
                    return Boolean.valueOf(str.equals(option.name));
                case 14:
                    Disposable subscription = (Disposable) obj;
                    // Registers before reporting state 115, so the config is in place when the
                    // report goes out.
                    ProviderCache.register(str, new PersistentConfig(str, true, false));
                    UploadTracker.reportState(115, str);
                    return unit;
                case 15:
                    OssResponse ossResponse = (OssResponse) obj;
                    ossResponse.getClass();
                    return UploadTracker.handleProgress(str, ossResponse);
                case 16:
                    Throwable error = (Throwable) obj;
                    UploadTracker.reportState(117, str);
                    return unit;
                case 17:
                    String input = (String) obj;
                    input.getClass();
                    return StateHelper.resultOf("email", str);
                case 18:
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
                    Logger.logError("JTKidsParentControlManager", "approveAskParentsOpen.fail:".concat(str), failure);
                    return unit;
                case 20:
                    ((Boolean) obj).getClass();
                    return StateHelper.argumentOf("parentPhone", str);
                case 21:
                    Integer num = (Integer) obj;
                    num.getClass();
                    CallLogUploader.report(num, str);
                    return unit;
                case 22:
                    String ensureEncryptedUrl = (String) obj;
                    ensureEncryptedUrl.getClass();
                    return vz9.p(ensureEncryptedUrl, "encrypted://", false) ? AccountApi.getFileUrl(EncryptedUrlUtils.appendFromUid(ensureEncryptedUrl, str).substring(12)) : ensureEncryptedUrl;
                case 23:
                    OssResponse ossResponse2 = (OssResponse) obj;
                    DialogHost dialogHost = MediaUploader.registry;
                    // At 100 percent each pending upload gets a new OssResponse made from its
                    // file's absolute path. Below 100, the same progress object goes to every
                    // observer.
                    if (ossResponse2.percent == 100) {
                        Object pendingList = dialogHost.getPending(str);
                        Iterator it = ((List) pendingList).iterator();
                        while (it.hasNext()) {
                            PendingUpload pending = (PendingUpload) it.next();
                            io.reactivex.ObservableEmitter disposableObserverWrapper = pending.observer;
                            File file = pending.file;
                            disposableObserverWrapper.onNext(new OssResponse(file.getAbsolutePath()));
                        }
                    } else {
                        ArrayList list = dialogHost.getObservers(str);
                        int size = list.size();
                        int i6 = 0;
                        while (i6 < size) {
                            Object obj2 = list.get(i6);
                            i6++;
                            ((io.reactivex.ObservableEmitter) obj2).onNext(ossResponse2);
                        }
                    }
                    return unit;
                case 24:
                    Throwable uploadError = (Throwable) obj;
                    ArrayList list2 = MediaUploader.registry.getObservers(str);
                    int size2 = list2.size();
                    int i7 = 0;
                    while (i7 < size2) {
                        Object obj3 = list2.get(i7);
                        i7++;
                        io.reactivex.ObservableEmitter disposableObserverWrapper2 = (io.reactivex.ObservableEmitter) obj3;
                        // Observers already disposed are skipped, so the error reaches only live
                        // ones.
                        if (!disposableObserverWrapper2.isDisposed()) {
                            disposableObserverWrapper2.onError(uploadError);
                        }
                    }
                    return unit;
                case 25:
                    String candidate = (String) obj;
                    candidate.getClass();
                    // Returns false when oz9.D(candidate) holds or when candidate equals the
                    // argument, and true otherwise.
                    return Boolean.valueOf((oz9.D(candidate) || candidate.equals(str)) ? false : true);
                case 26:
                    str.getClass();
                    BleSessionUtil.prepare();
                    RealmHelper.getInstance().executeTransactionAsync(new TaskDispatcher2(str, 18), new TaskDispatcher2(str, 19), null);
                    return unit;
                case 27:
                    str.getClass();
                    // Launched in DispatcherProvider.scope(), whereas the default branch uses
                    // appScope().
                    p3d.d(DispatcherProvider.scope(), null, null, new SaveMediaAction(str, null), 3);
                    return unit;
                case 28:
                    str.getClass();
                    BleSessionUtil.prepare();
                    // Same steps as case 26.
                    RealmHelper.getInstance().executeTransactionAsync(new TaskDispatcher2(str, 18), new TaskDispatcher2(str, 19), null);
                    return unit;
                default:
                    str.getClass();
                    p3d.d(DispatcherProvider.appScope(), null, null, new BackgroundAction(str, null, 9), 3);
                    return unit;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast lets a checked throwable leave without a throws clause. The method
        // never returns, so the caller's throw is never reached.
        throw (T) th;
    }
}
