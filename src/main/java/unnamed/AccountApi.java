/*
 * Builds account, session, moment, contact, purchase and hearing-mode requests as RxJava
 * Observables, along with the auth headers and file URLs that go with them. Most request methods
 * share one pipeline. A single seed value (a request body, an id or a Boolean) goes through
 * RequestChain.prepare. It is then flatMapped through a builder object that issues the call and
 * mapped through a parser. The chain ends with RequestChain.applySchedulers and, in many methods,
 * RequestChain.wrapErrors. syncData, uploadContacts, verifyPurchase and updateHearingMode depart
 * from that shape, as noted at each of them.
 */
package unnamed;

import com.zenrimex.cyvabex.http.model.FetchLoginTokenBody;
import com.zenrimex.cyvabex.http.model.GetAvailableCyvaBexIdsBody;
import com.zenrimex.cyvabex.http.model.GetQRCodeBody;
import com.zenrimex.cyvabex.http.model.MembershipBody;
import com.zenrimex.cyvabex.http.model.PurchaseBody;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeBody;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationStatusBody;
import com.zenrimex.cyvabex.http.model.moment.MomentDetailBody;
import com.zenrimex.cyvabex.http.model.moment.MomentTimelineBody;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

/**
 * Declared abstract and holds only static methods, so callers use it as a namespace.
 */
public abstract class AccountApi {
    /**
     * The cyvabexId goes into the body constructor with the region, and sessionUid is applied
     * afterwards through setCyvabexId. The result is scheduled but not passed through
     * RequestChain.wrapErrors.
     */
    public static final Observable updateMembershipCyvabexId(String cyvabexId, String region, String sessionUid) {
        Observable request = RequestChain.prepare(false, Observable.just(new MembershipBody(region, cyvabexId).setCyvabexId(sessionUid)));
        ApiRequestMapper buildCall = new ApiRequestMapper(15);
        Observable response = request.flatMap(new FunctionAdapter(7, buildCall));
        ApiRequestMapper parseResponse = new ApiRequestMapper(16);
        Observable mapped = response.map(new FunctionAdapter(8, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.applySchedulers(mapped);
    }

    /**
     * The emitted seed is Boolean.FALSE, so sessionId reaches the call only through the
     * ActionDispatcher.
     */
    public static final Observable logoutSession(String sessionId) {
        Observable request = RequestChain.prepare(false, Observable.just(Boolean.FALSE));
        ActionDispatcher buildCall = new ActionDispatcher(sessionId, 7);
        Observable response = request.flatMap(new FunctionAdapter(10, buildCall));
        ApiCallMapper parseResponse = new ApiCallMapper(15);
        Observable mapped = response.map(new FunctionAdapter(11, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        // wrapErrors wraps the chain that is already scheduled, so its error handling sits
        // downstream of applySchedulers.
        return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
    }

    /**
     * As in logoutSession, the payload travels inside the factory rather than as the emitted seed.
     */
    public static final Observable submitJsonPayload(JSONObject jsonObject) {
        Observable request = RequestChain.prepare(false, Observable.just(Boolean.FALSE));
        JsonRequestFactory buildCall = new JsonRequestFactory(0, jsonObject);
        Observable response = request.flatMap(new FunctionAdapter(28, buildCall));
        ApiRequestMapper parseResponse = new ApiRequestMapper(8);
        Observable mapped = response.map(new FunctionAdapter(29, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
    }

    /**
     * All four arguments go into one FetchLoginTokenBody that is emitted as the seed. As in
     * updateMembershipCyvabexId, getQrCode and verifyQrCode, errors are not passed through
     * wrapErrors.
     */
    public static final Observable fetchLoginToken(String uid, String range, String session, boolean removeUnread) {
        Observable request = RequestChain.prepare(false, Observable.just(new FetchLoginTokenBody(uid, range, session, removeUnread)));
        ApiCallMapper buildCall = new ApiCallMapper(11);
        Observable response = request.flatMap(new FunctionAdapter(3, buildCall));
        ApiCallMapper parseResponse = new ApiCallMapper(12);
        Observable mapped = response.map(new FunctionAdapter(4, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.applySchedulers(mapped);
    }

    /**
     * Seeded with Boolean.TRUE rather than FALSE. The feature name reaches the call through the
     * ActionDispatcher.
     */
    public static final Observable enableFeature(String appFeature) {
        Observable request = RequestChain.prepare(false, Observable.just(Boolean.TRUE));
        ActionDispatcher buildCall = new ActionDispatcher(appFeature, 1);
        Observable response = request.flatMap(new FunctionAdapter(15, buildCall));
        ApiRequestMapper parseResponse = new ApiRequestMapper(2);
        Observable mapped = response.map(new FunctionAdapter(26, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
    }

    /**
     * Only the region codes come from the caller, and the first body field is fixed. Errors are
     * scheduled but not wrapped.
     */
    public static final Observable getAvailableCyvaBexIds(String regionCodes) {
        Observable request = RequestChain.prepare(false, Observable.just(new GetAvailableCyvaBexIdsBody("", regionCodes)));
        ApiCallMapper buildCall = new ApiCallMapper(29);
        Observable response = request.flatMap(new FunctionAdapter(25, buildCall));
        ApiResultHandlers parseResponse = new ApiResultHandlers(0);
        Observable mapped = response.map(new FunctionAdapter(26, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.applySchedulers(mapped);
    }

    /**
     * Returns a flat array of ten entries: each even index holds a header name and the next odd
     * index holds its value. Jt-Authorization carries the profile's login token only when
     * getLoginState() is above zero, and is empty otherwise, so logged-out calls still send the
     * header. Jt-Request-Id gets a new random UUID on every call, so the array has to be rebuilt
     * for each request rather than cached. Example: with login state 0, element 1 is empty while
     * element 9 still differs on each call.
     */
    public static final String[] buildAuthHeaders() {
        return new String[]{
                "Jt-Authorization", com.zenrimex.cyvabex.account.AccountManager.getLoginState() > 0 ? com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getLoginToken() : "",
                "Jt-Device-Id", com.zenrimex.cyvabex.JTUtilsKt.getDeviceId(),
                "Jt-App-Version", "android." + PackageUtils.getVersionName(com.zenrimex.cyvabex.JTApp.sContext),
                "Jt-Package-Name", com.zenrimex.cyvabex.JTUtilsKt.getPackageName(),
                "Jt-Request-Id", UUID.randomUUID().toString()};
    }

    /**
     * This is the only request here whose prepare flag comes from DebugFlags.isDebug; every other
     * method passes false. The region and cyvabexId are captured by the PairRequestFactory, not
     * emitted.
     */
    public static final Observable verifyAccount(String region, String cyvabexId) {
        Observable just = Observable.just(Boolean.FALSE);
        Observable request = RequestChain.prepare(DebugFlags.isDebug, just);
        PairRequestFactory buildCall = new PairRequestFactory(region, cyvabexId, 0);
        Observable response = request.flatMap(new FunctionAdapter(buildCall, 0));
        ApiResultHandlers parseResponse = new ApiResultHandlers(8);
        Observable mapped = response.map(new FunctionAdapter(5, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
    }

    /**
     * Reads the current API base from AwsApiManager on every call, so a base changed at runtime
     * shows up in later URLs. fileId is appended unchanged. Example: base B and id 42 give B +
     * "/file/v3/getFile/42".
     */
    public static final String getFileUrl(String fileId) {
        String config = com.zenrimex.cyvabex.http.AwsApiManager.INSTANCE.getAPI_URL();
        return com.zenrimex.cyvabex.http.AwsApiManager.INSTANCE.getAPI_URL() + "/file/v3/getFile/" + fileId;
    }

    /**
     * Built the same way as getFileUrl but on the getOfficialFile path, which has no version
     * segment.
     */
    public static final String getOfficialFileUrl(String fileId) {
        String config = com.zenrimex.cyvabex.http.AwsApiManager.INSTANCE.getAPI_URL();
        return com.zenrimex.cyvabex.http.AwsApiManager.INSTANCE.getAPI_URL() + "/file/getOfficialFile/" + fileId;
    }

    /**
     * The request id travels inside the ActionDispatcher, and errors are wrapped as in
     * logoutSession.
     */
    public static final Observable cancelRequest(String requestId) {
        Observable request = RequestChain.prepare(false, Observable.just(Boolean.FALSE));
        ActionDispatcher buildCall = new ActionDispatcher(requestId, 6);
        Observable response = request.flatMap(new FunctionAdapter(7, buildCall));
        ApiCallMapper parseResponse = new ApiCallMapper(14);
        Observable mapped = response.map(new FunctionAdapter(9, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
    }

    /**
     * The caller's body is emitted as the seed, and errors are not wrapped.
     */
    public static final Observable getQrCode(GetQRCodeBody body) {
        Observable request = RequestChain.prepare(false, Observable.just(body));
        ApiCallMapper buildCall = new ApiCallMapper(21);
        Observable response = request.flatMap(new FunctionAdapter(16, buildCall));
        ApiCallMapper parseResponse = new ApiCallMapper(22);
        Observable mapped = response.map(new FunctionAdapter(17, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.applySchedulers(mapped);
    }

    /**
     * The uid is both the emitted seed and a value captured by the dispatcher, so the builder can
     * read it from either place.
     */
    public static final Observable queryUserStatus(String uid) {
        Observable request = RequestChain.prepare(false, Observable.just(uid));
        ActionDispatcher buildCall = new ActionDispatcher(uid, 5);
        Observable response = request.flatMap(new FunctionAdapter(14, buildCall));
        ApiRequestMapper parseResponse = new ApiRequestMapper(24);
        Observable mapped = response.map(new FunctionAdapter(15, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
    }

    /**
     * Joins the ids with commas, then issues a request with the joined string as the seed. A null
     * array fails with NullPointerException at ids.length, and a null element is appended as the
     * text null.
     */
    public static final Observable joinIds(String... ids) {
        StringBuilder builder = new StringBuilder();
        int length = ids.length;
        for (int i = 0; i < length; i++) {
            builder.append(ids[i]);
            // The separator is skipped after the last element, so there is no trailing comma.
            // Example: ("a","b","c") gives "a,b,c".
            if (i < length - 1) {
                builder.append(",");
            }
        }
        Observable request = RequestChain.prepare(false, Observable.just(builder.toString()));
        ApiCallMapper buildCall = new ApiCallMapper(18);
        Observable response = request.flatMap(new FunctionAdapter(14, buildCall));
        ApiCallMapper parseResponse = new ApiCallMapper(20);
        Observable mapped = response.map(new FunctionAdapter(15, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
    }

    /**
     * Only status goes into the body; applyFrom reaches the call through the dispatcher.
     */
    public static final Observable updateLiveLocationStatus(String applyFrom, String status) {
        Observable request = RequestChain.prepare(false, Observable.just(new JTLiveLocationStatusBody(status)));
        ActionDispatcher buildCall = new ActionDispatcher(applyFrom, 2);
        Observable response = request.flatMap(new FunctionAdapter(21, buildCall));
        ApiRequestMapper parseResponse = new ApiRequestMapper(3);
        Observable mapped = response.map(new FunctionAdapter(22, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
    }

    public static final Observable getMomentDetail(ArrayList ids) {
        Observable request = RequestChain.prepare(false, Observable.just(new MomentDetailBody(ids)));
        ApiCallMapper buildCall = new ApiCallMapper(16);
        Observable response = request.flatMap(new FunctionAdapter(12, buildCall));
        ApiCallMapper parseResponse = new ApiCallMapper(17);
        Observable mapped = response.map(new FunctionAdapter(13, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
    }

    public static final Observable getMomentTimeline(String momentUid, String fetchId) {
        // Objects.requireNonNull throws NullPointerException at once if Moment.TYPE_LIST is null,
        // before any Observable is built. The 20L and the type list are the same for every call;
        // only momentUid and fetchId vary.
        Observable request = RequestChain.prepare(false, Observable.just(new MomentTimelineBody(momentUid, fetchId, 20L, Objects.requireNonNull(com.zenrimex.cyvabex.moment.db.Moment.TYPE_LIST))));
        ApiCallMapper buildCall = new ApiCallMapper(25);
        Observable response = request.flatMap(new FunctionAdapter(21, buildCall));
        ApiCallMapper parseResponse = new ApiCallMapper(26);
        Observable mapped = response.map(new FunctionAdapter(22, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
    }

    /**
     * The account type, account id and contacts list are captured by MultiCaseLambda. The
     * Boolean.FALSE seed is also the value returned on failure.
     */
    public static final Observable uploadContacts(List contacts, String accountModelType, String accountId) {
        Boolean fallback = Boolean.FALSE;
        Observable request = RequestChain.prepare(false, Observable.just(fallback));
        MultiCaseLambda buildCall = new MultiCaseLambda((Object) accountModelType, (Object) accountId, (Object) contacts, 0);
        Observable response = request.flatMap(new FunctionAdapter(2, buildCall));
        ResultCallbacks parseResponse = new ResultCallbacks(17);
        Observable mapped = response.map(new FunctionAdapter(3, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        // Errors are first reported through ErrorReporter and then replaced by Boolean.FALSE, so
        // subscribers get a normal item instead of onError. Reporting must come before
        // onErrorReturnItem, because after it no error remains to be seen.
        return RequestChain.applySchedulers(mapped).doOnError(new ErrorReporter(9)).onErrorReturnItem(fallback);
    }

    /**
     * Departs from the common pipeline in three ways. A side effect runs on each response before
     * parsing. Errors are reported and wrapped before the map step. No applySchedulers call is
     * made.
     */
    public static final Observable syncData() {
        Boolean fallback = Boolean.FALSE;
        Observable request = RequestChain.prepare(false, Observable.just(fallback));
        ApiRequestMapper buildCall = new ApiRequestMapper(11);
        Observable response = request.flatMap(new FunctionAdapter(6, buildCall));
        ApiRequestMapper onSuccess = new ApiRequestMapper(20);
        FunctionAdapter successConsumer = new FunctionAdapter(onSuccess, 14);
        // The error consumer and both actions are empty, so only successConsumer runs, once for
        // each item. Errors and completion pass through unchanged.
        Observable observed = new ObservableDoOnEach(response, successConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        LinkedHashMap pending = SyncRegistry.entries;
        // Errors are reported and then wrapped. The map step comes after this, so an exception
        // thrown by the parser is neither reported nor wrapped here; it only reaches the final
        // fallback.
        Observable wrapped = RequestChain.wrapErrors(observed.doOnError(new ErrorReporter(3)));
        ApiCallMapper parseResponse = new ApiCallMapper(0);
        // Any error, from the call, from wrapErrors or from the parser, becomes Boolean.FALSE.
        return wrapped.map(new FunctionAdapter(24, parseResponse)).onErrorReturnItem(fallback);
    }

    /**
     * Seeded with Boolean.TRUE, and errors are not wrapped.
     */
    public static final Observable startSession() {
        Observable request = RequestChain.prepare(false, Observable.just(Boolean.TRUE));
        ApiCallMapper buildCall = new ApiCallMapper(27);
        Observable response = request.flatMap(new FunctionAdapter(23, buildCall));
        ApiCallMapper parseResponse = new ApiCallMapper(28);
        Observable mapped = response.map(new FunctionAdapter(24, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.applySchedulers(mapped);
    }

    /**
     * Each bit of defaultsMask replaces one optional argument with null: 0x04 autoAdaptiveNr, 0x08
     * autoAdaptiveEq, 0x10 overallGain, 0x20 nsa, 0x40 temporaryBoostModeEndTime, 0x80
     * hearingMode. Bits 0x01 and 0x02 are not checked, so peerCyvabexId and sessionId are always
     * passed. Example: a mask of 0x14 nulls autoAdaptiveNr and overallGain and keeps the rest.
     */
    public static Observable updateHearingMode(String peerCyvabexId, String sessionId, Boolean autoAdaptiveNr, Boolean autoAdaptiveEq, Integer overallGain, Integer nsa, Long temporaryBoostModeEndTime,
            JTKidsTalkiePodsHearingMode hearingMode, int defaultsMask) {
        Boolean nrValue = (defaultsMask & 4) != 0 ? null : autoAdaptiveNr;
        Boolean eqValue = (defaultsMask & 8) != 0 ? null : autoAdaptiveEq;
        Integer gainValue = (defaultsMask & 0x10) != 0 ? null : overallGain;
        Integer nsaValue = (defaultsMask & 0x20) != 0 ? null : nsa;
        Long endTimeValue = (defaultsMask & 0x40) != 0 ? null : temporaryBoostModeEndTime;
        JTKidsTalkiePodsHearingMode modeValue;
        if ((defaultsMask & 0x80) != 0) {
            modeValue = null;
        } else {
            modeValue = hearingMode;
        }
        // When the resulting mode is temporaryBoostMode, the method logs and returns null instead
        // of an Observable, so callers must check for null before subscribing. Setting bit 0x80
        // makes the mode null, which passes this check and sends the request without a mode.
        if (modeValue != JTKidsTalkiePodsHearingMode.temporaryBoostMode) {
            Observable request = RequestChain.prepare(false, Observable.just(Boolean.FALSE));
            // Every value after masking, including the nulled ones, is handed to the factory.
            HearingModeRequestFactory buildCall = new HearingModeRequestFactory(peerCyvabexId, sessionId, nrValue, eqValue, gainValue, nsaValue, endTimeValue, modeValue, 2);
            Observable response = request.flatMap(new FunctionAdapter(buildCall, 2));
            ApiResultHandlers parseResponse = new ApiResultHandlers(4);
            Observable mapped = response.map(new FunctionAdapter(parseResponse, 3));
            LinkedHashMap pending = SyncRegistry.entries;
            return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
        }
        Logger.debug("AccountApi", "temporaryBoostMode is not defined on server side");
        return null;
    }

    /**
     * Takes no arguments; ApiResultHandlers builds the call from the Boolean.FALSE seed.
     */
    public static final Observable fetchConfig() {
        Observable request = RequestChain.prepare(false, Observable.just(Boolean.FALSE));
        ApiResultHandlers buildCall = new ApiResultHandlers(7);
        Observable response = request.flatMap(new FunctionAdapter(0, buildCall));
        ResultCallbacks parseResponse = new ResultCallbacks(16);
        Observable mapped = response.map(new FunctionAdapter(1, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
    }

    /**
     * start, end, target, option and type are all captured by RangeRequestFactory as given.
     * Nothing here checks that start comes before end.
     */
    public static final Observable queryByTimeRange(long start, long end, String target, String option, int type) {
        Observable request = RequestChain.prepare(false, Observable.just(Boolean.FALSE));
        RangeRequestFactory buildCall = new RangeRequestFactory(start, end, target, option, type);
        Observable response = request.flatMap(new FunctionAdapter(8, buildCall));
        ApiCallMapper parseResponse = new ApiCallMapper(19);
        Observable mapped = response.map(new FunctionAdapter(19, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.wrapErrors(RequestChain.applySchedulers(mapped));
    }

    /**
     * There is no map, no applySchedulers and no wrapErrors here. Subscribers receive the raw
     * response items after the onSuccess side effect, and errors reach them after being reported.
     */
    public static final Observable verifyPurchase(PurchaseBody body) {
        Observable request = RequestChain.prepare(false, Observable.just(body));
        ApiResultHandlers buildCall = new ApiResultHandlers(5);
        Observable response = request.flatMap(new FunctionAdapter(buildCall, 4));
        ApiResultHandlers onSuccess = new ApiResultHandlers(6);
        FunctionAdapter successConsumer = new FunctionAdapter(onSuccess, 15);
        Observable observed = new ObservableDoOnEach(response, successConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        LinkedHashMap pending = SyncRegistry.entries;
        return observed.doOnError(new ErrorReporter(3));
    }

    /**
     * As in getQrCode, the body is emitted unchanged and errors are not wrapped.
     */
    public static final Observable verifyQrCode(VerifyQRCodeBody body) {
        Observable request = RequestChain.prepare(false, Observable.just(body));
        ApiCallMapper buildCall = new ApiCallMapper(23);
        Observable response = request.flatMap(new FunctionAdapter(18, buildCall));
        ApiCallMapper parseResponse = new ApiCallMapper(24);
        Observable mapped = response.map(new FunctionAdapter(20, parseResponse));
        LinkedHashMap pending = SyncRegistry.entries;
        return RequestChain.applySchedulers(mapped);
    }
}
