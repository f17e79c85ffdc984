/*
 * Maps one input to one output for an Rx chain, and the variant fixed at construction picks the
 * behaviour. Request variants serialize a body with JSONHelper, attach headers and return an
 * Observable built from an ApiRequest for one path and response class. Response variants check the
 * server result and either unwrap data or throw a JTException. Their classes line up: variant 9
 * requests an OSSResponse and variant 10 unwraps one. Anything thrown inside invoke is rethrown by
 * the catch through rethrowUnchecked without further wrapping.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.FetchLoginTokenBody;
import com.zenrimex.cyvabex.http.model.FetchLoginTokenResponse;
import com.zenrimex.cyvabex.http.model.GetAvailableCyvaBexIdsBody;
import com.zenrimex.cyvabex.http.model.GetAvailableCyvaBexIdsResponse;
import com.zenrimex.cyvabex.http.model.GetQRCodeBody;
import com.zenrimex.cyvabex.http.model.GetQRCodeResponse;
import com.zenrimex.cyvabex.http.model.JTBTDevicesResponse;
import com.zenrimex.cyvabex.http.model.UploadContactBody;
import com.zenrimex.cyvabex.http.model.UploadContactResponse;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeBody;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponse;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponseData;
import com.zenrimex.cyvabex.http.model.moment.MomentDetailBody;
import com.zenrimex.cyvabex.http.model.moment.MomentDetailResponse;
import com.zenrimex.cyvabex.http.model.moment.MomentTimelineBody;
import com.zenrimex.cyvabex.http.model.moment.MomentTimelineResponse;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSListBody;
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSListResponse;
import com.zenrimex.cyvabex.http.model.oss.OSSBody;
import com.zenrimex.cyvabex.http.model.oss.OSSResponse;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponse;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ApiCallMapper implements Function1 {
    /**
     * Chooses the branch in invoke. Values 0 to 28 have their own cases, and any other value,
     * negative ones included, builds the getAvailableCyvaBexIds request.
     */
    public final int variant;

    public ApiCallMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object object) {
        // The whole switch sits in one try, so any Throwable goes through rethrowUnchecked. That
        // includes a ClassCastException when the input is not the type the variant expects.
        try {
            switch (variant) {
                case 0: {
                    ((JTBTDevicesResponse)object).getClass();
                    return Boolean.TRUE;
                }
                case 1: {
                    BaseResponse baseResponse = (BaseResponse)object;
                    baseResponse.getClass();
                    int result = baseResponse.getResult();
                    // Result 1 is success. The SMS codes map to ErrorFactory2 errors whose first
                    // argument is 3 for expired and 2 for wrong. Every other result falls past the
                    // switch to a -141 JTException carrying the server reason.
                    switch (result) {
                        case 1: {
                            return Boolean.TRUE;
                        }
                        case 40031: 
                        case 40032: {
                            throw ErrorFactory2.create(3, "sms code expired");
                        }
                        case 40033: {
                            throw ErrorFactory2.create(2, "sms code error");
                        }
                    }
                    // Exceptions.propagate throws a RuntimeException or Error as it is and wraps
                    // any other Throwable in a RuntimeException.
                    throw Exceptions.propagate(new JTException(-141, baseResponse.getReason()));
                }
                case 2: {
                    EncryptOSSListBody body = (EncryptOSSListBody)object;
                    body.getClass();
                    String json = JSONHelper.toJson(body);
                    // Arrays.copyOf gives exactly 10 slots: a shorter auth header array is padded
                    // with nulls and a longer one is cut. The same holds in every request case.
                    String[] headers = Arrays.copyOf(AccountApi.buildAuthHeaders(), 10);
                    ApiRequest request = new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/file/v3/batch/encryptOSS", json, headers, EncryptOSSListResponse.class);
                    // Observable.create takes the ApiRequest as its subscribe logic, so nothing is
                    // sent until the returned Observable is subscribed.
                    return Observable.create(request);
                }
                case 3: {
                    EncryptOSSListResponse response = (EncryptOSSListResponse)object;
                    response.getClass();
                    // Any result other than 1 is thrown with the server's own code and reason, not
                    // a fixed code.
                    if (response.getResult() != 1) {
                        throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
                    }
                    // File URLs keep the server's list order, and an empty file list yields an
                    // empty list rather than an error.
                    ArrayList fileUrls = new ArrayList();
                    for (EncryptOSSListResponse.OSSFile file : ((EncryptOSSListResponse.DataBean)response.getData()).getFileList()) {
                        fileUrls.add(file.getFileUrl());
                    }
                    return fileUrls;
                }
                case 4: {
                    UploadContactBody body = (UploadContactBody)object;
                    body.getClass();
                    String json = JSONHelper.toJson(body);
                    String[] headers = Arrays.copyOf(AccountApi.buildAuthHeaders(), 10);
                    ApiRequest request = new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/contact/v2/uploadContact", json, headers, UploadContactResponse.class);
                    return Observable.create(request);
                }
                case 5: {
                    UploadContactResponse response = (UploadContactResponse)object;
                    response.getClass();
                    if (response.getResult() != 1) {
                        // Failure uses the fixed code -102 whatever the server returned, so
                        // callers cannot see the server result from this branch.
                        throw Exceptions.propagate(new JTException(-102, response.getReason()));
                    }
                    // Success returns the version and the phone-to-uid data in a Pair3 whose third
                    // slot is null.
                    return new Pair3(((UploadContactResponse.DataBean)response.getData()).getVersion(),
                            ((UploadContactResponse.DataBean)response.getData()).getPhoneToUid(), null);
                }
                case 6: {
                    BaseResponse response = (BaseResponse)object;
                    response.getClass();
                    // Failure is reported as false, not thrown, so downstream code must branch on
                    // the value.
                    boolean success = response.getResult() == 1;
                    return success;
                }
                case 7: {
                    ((Boolean)object).getClass();
                    String json = new JSONObject().put("type", "versions").toString();
                    String[] headers = Arrays.copyOf(AccountApi.buildAuthHeaders(), 10);
                    ApiRequest request = new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/h5/store/contents/query", json, headers, BaseResponse.class);
                    return Observable.create(request);
                }
                case 8: {
                    BaseResponse response = (BaseResponse)object;
                    response.getClass();
                    // Result 1000 is tested before the success check and becomes -144 with no
                    // reason. It is thrown without Exceptions.propagate.
                    if (response.getResult() == 1000) {
                        throw new JTException(-144, null);
                    }
                    if (response.getResult() != 1) {
                        throw new JTException(response.getResult(), response.getReason());
                    }
                    // Success returns the whole response serialized back to JSON, not only its
                    // data.
                    return JSONHelper.toJson(response);
                }
                case 9: {
                    OSSBody body = (OSSBody)object;
                    body.getClass();
                    String json = JSONHelper.toJson(body);
                    String[] headers = Arrays.copyOf(AccountApi.buildAuthHeaders(), 10);
                    ApiRequest request = new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/file/v3/getOSS", json, headers, OSSResponse.class);
                    return Observable.create(request);
                }
                case 10: {
                    OSSResponse response = (OSSResponse)object;
                    response.getClass();
                    if (response.getResult() != 1) {
                        throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
                    }
                    // An empty OSS list counts as an error even when the result is 1. The
                    // exception returned by DialogBuilderKt.illegalState is thrown.
                    boolean empty = ((OSSResponse.DataBean)response.getData()).getOssList().isEmpty();
                    if (!empty) {
                        return ((OSSResponse.DataBean)response.getData()).getOssList();
                    }
                    throw DialogBuilderKt.illegalState("No OSS list");
                }
                case 11: {
                    FetchLoginTokenBody body = (FetchLoginTokenBody)object;
                    body.getClass();
                    String json = JSONHelper.toJson(body);
                    // This request carries its own four name-value header pairs instead of the
                    // auth headers. A fresh random UUID is used as the request id on each call.
                    String[] headers = new String[8];
                    headers[0] = "Jt-Device-Id";
                    headers[1] = com.zenrimex.cyvabex.JTUtilsKt.getDeviceId();
                    headers[2] = "Jt-App-Version";
                    // The version header comes from StringUtils2.combine applied to the version
                    // code and the text android., so its exact layout depends on that helper.
                    headers[3] = StringUtils2.combine(com.zenrimex.cyvabex.JTUtilsKt.getVersionCode(), "android.");
                    headers[4] = "Jt-Package-Name";
                    headers[5] = com.zenrimex.cyvabex.JTUtilsKt.getPackageName();
                    headers[6] = "Jt-Request-Id";
                    headers[7] = UUID.randomUUID().toString();
                    ApiRequest request = new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/account/token", json, headers, FetchLoginTokenResponse.class);
                    return Observable.create(request);
                }
                case 12: {
                    FetchLoginTokenResponse response = (FetchLoginTokenResponse)object;
                    response.getClass();
                    if (response.getResult() != 1) {
                        throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
                    }
                    // Success passes the whole response on, unlike the cases that return only
                    // data.
                    return response;
                }
                case 13: {
                    BaseResponse response = (BaseResponse)object;
                    response.getClass();
                    // As in variant 6, the outcome is a Boolean and a failing result never throws.
                    return response.getResult() == 1;
                }
                case 14: {
                    BaseResponse response = (BaseResponse)object;
                    response.getClass();
                    if (response.getResult() != 1) {
                        throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
                    }
                    // Only the data part is serialized. Variant 8, by contrast, serializes the
                    // whole response and treats result 1000 specially.
                    return JSONHelper.toJson(response.getData());
                }
                case 15: {
                    BaseResponse response = (BaseResponse)object;
                    response.getClass();
                    if (response.getResult() != 1) {
                        // Thrown without Exceptions.propagate, unlike variant 14.
                        throw new JTException(response.getResult(), response.getReason());
                    }
                    return Boolean.TRUE;
                }
                case 16: {
                    MomentDetailBody body = (MomentDetailBody)object;
                    body.getClass();
                    String json = JSONHelper.toJson(body);
                    String[] headers = Arrays.copyOf(AccountApi.buildAuthHeaders(), 10);
                    ApiRequest request = new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/moments/v3/detail", json, headers, MomentDetailResponse.class);
                    return Observable.create(request);
                }
                case 17: {
                    MomentDetailResponse response = (MomentDetailResponse)object;
                    response.getClass();
                    if (response.getResult() != 1) {
                        throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
                    }
                    return ((MomentDetailResponse.MomentDetailData)response.getData()).getMomentList();
                }
                case 18: {
                    String id = (String)object;
                    id.getClass();
                    // The id becomes part of the path, so id abc gives /locationSharing/abc, and
                    // the request body is an empty JSON object.
                    StringBuilder builder = new StringBuilder("/locationSharing/");
                    builder.append(id);
                    String path = builder.toString();
                    String[] headers = Arrays.copyOf(AccountApi.buildAuthHeaders(), 10);
                    ApiRequest request = new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, path, "{}", headers, JTLiveLocationShareResponse.class);
                    return Observable.create(request);
                }
                case 19: {
                    JTKidsTalkiePodsControlResponse response = (JTKidsTalkiePodsControlResponse)object;
                    response.getClass();
                    if (response.getResult() != 1) {
                        // Thrown directly, while variant 20 below goes through
                        // Exceptions.propagate.
                        throw new JTException(response.getResult(), response.getReason());
                    }
                    return (JTKidsTalkiePodsControlResponseData)response.getData();
                }
                case 20: {
                    JTLiveLocationShareResponse response = (JTLiveLocationShareResponse)object;
                    response.getClass();
                    if (response.getResult() != 1) {
                        throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
                    }
                    return (JTLiveLocationShareResponseData)response.getData();
                }
                case 21: {
                    GetQRCodeBody body = (GetQRCodeBody)object;
                    body.getClass();
                    String json = JSONHelper.toJson(body);
                    String[] headers = Arrays.copyOf(AccountApi.buildAuthHeaders(), 10);
                    ApiRequest request = new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/qrcode/getQrcode", json, headers, GetQRCodeResponse.class);
                    return Observable.create(request);
                }
                case 22: {
                    GetQRCodeResponse response = (GetQRCodeResponse)object;
                    response.getClass();
                    // This response is judged by isSuccess rather than a result code. Failure
                    // throws a JTException built with no code or reason.
                    if (!response.isSuccess()) {
                        throw Exceptions.propagate(new JTException());
                    }
                    return response.getUrl();
                }
                case 23: {
                    VerifyQRCodeBody body = (VerifyQRCodeBody)object;
                    body.getClass();
                    String json = JSONHelper.toJson(body);
                    String[] headers = Arrays.copyOf(AccountApi.buildAuthHeaders(), 10);
                    ApiRequest request = new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/qrcode/verifyQrcode", json, headers, VerifyQRCodeResponse.class);
                    return Observable.create(request);
                }
                case 24: {
                    VerifyQRCodeResponse response = (VerifyQRCodeResponse)object;
                    response.getClass();
                    // Only code 1041 is treated as failure, and it carries no reason. Every other
                    // code returns the response unchanged for the caller to inspect.
                    if (response.getCode() == 1041) {
                        throw Exceptions.propagate(new JTException(response.getCode(), null));
                    }
                    return response;
                }
                case 25: {
                    MomentTimelineBody body = (MomentTimelineBody)object;
                    body.getClass();
                    String json = JSONHelper.toJson(body);
                    String[] headers = Arrays.copyOf(AccountApi.buildAuthHeaders(), 10);
                    ApiRequest request = new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/moments/v3/timeline", json, headers, MomentTimelineResponse.class);
                    return Observable.create(request);
                }
                case 26: {
                    MomentTimelineResponse response = (MomentTimelineResponse)object;
                    response.getClass();
                    if (response.getResult() != 1) {
                        throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
                    }
                    return ((MomentTimelineResponse.MomentTimelineData)response.getData()).getMomentList();
                }
                case 27: {
                    ((Boolean)object).getClass();
                    String[] headers = Arrays.copyOf(AccountApi.buildAuthHeaders(), 10);
                    // This call also targets /account/token, as variant 11 does, but with PATCH,
                    // the auth headers and an empty JSON body. Variant 28 checks the same response
                    // type.
                    ApiRequest request = new ApiRequest(false, ApiClientHelper.ApiMethodName.PATCH, "/account/token", "{}", headers, FetchLoginTokenResponse.class);
                    return Observable.create(request);
                }
                case 28: {
                    FetchLoginTokenResponse response = (FetchLoginTokenResponse)object;
                    response.getClass();
                    if (response.getResult() != 1) {
                        throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
                    }
                    return response;
                }
            }
            // Reached for any variant without a case above.
            GetAvailableCyvaBexIdsBody body = (GetAvailableCyvaBexIdsBody)object;
            body.getClass();
            String json = JSONHelper.toJson(body);
            String[] headers = Arrays.copyOf(AccountApi.buildAuthHeaders(), 10);
            ApiRequest request = new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/account/getAvailableCyvaBexIds", json, headers, GetAvailableCyvaBexIdsResponse.class);
            return Observable.create(request);
        } catch (Throwable thrown) {
            // Passing the caught Throwable through rethrowUnchecked lets it leave invoke as the
            // same object, whether checked or not.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased at runtime, so this cast never fails and the original throwable is thrown as
        // it is. The RuntimeException return type lets callers write throw before the call so the
        // compiler sees that branch end.
        throw (T) thrown;
    }
}
