/*
 * Builds the requests and checks the responses for a set of account-area server calls, with one
 * function object whose job is fixed by an integer opcode. Request opcodes serialize a body with
 * JsonParser and wrap it in an ApiRequest, which carries a copy of the auth headers and the class
 * to decode the reply into, inside Observable.create. Response opcodes read the decoded reply's
 * result code and either return a plain value or throw a JTException through Exceptions.propagate.
 * Paired jobs mostly sit on adjacent opcodes: 27 sends a moment and 28 takes the moment out of the
 * MomentPublishResponse. Case 20 also rewrites the stored ROTalkiePods table in Realm.
 */
package unnamed;

import kotlin.Unit;
import io.reactivex.exceptions.Exceptions;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.http.model.AuthCodeTypeBody;
import com.zenrimex.cyvabex.http.model.AuthCodeTypeResponse;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.JTBTDeviceBean;
import com.zenrimex.cyvabex.http.model.JTBTDevicesResponse;
import com.zenrimex.cyvabex.http.model.JTBTDevicesResponseData;
import com.zenrimex.cyvabex.http.model.JTKidsBTDevicesBean;
import com.zenrimex.cyvabex.http.model.JTScanResultResponse;
import com.zenrimex.cyvabex.http.model.JTScanResultResponse.DataBean;
import com.zenrimex.cyvabex.http.model.MembershipBody;
import com.zenrimex.cyvabex.http.model.MembershipResponse;
import com.zenrimex.cyvabex.http.model.ModifyQRCodeBody;
import com.zenrimex.cyvabex.http.model.PurchaseBody;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.http.model.SendSMSCodeBody;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.http.model.VerifySMSCodeBody;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationQueryResponse;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationQueryResponseData;
import com.zenrimex.cyvabex.http.model.moment.CommentBean;
import com.zenrimex.cyvabex.http.model.moment.MomentDeleteCommentBody;
import com.zenrimex.cyvabex.http.model.moment.MomentPostCommentBody;
import com.zenrimex.cyvabex.http.model.moment.MomentPostCommentResponse;
import com.zenrimex.cyvabex.http.model.moment.MomentPublishBody;
import com.zenrimex.cyvabex.http.model.moment.MomentPublishResponse;
import com.zenrimex.cyvabex.http.model.oss.OSSListBody;
import com.zenrimex.cyvabex.http.model.oss.OSSListResponse;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.collections.CollectionsKt;

/**
 * One Function1 whose behaviour is picked by opcode. Some opcodes turn a request body into a
 * Observable.create over an ApiRequest; the others check a decoded response and map it to a plain
 * result. Any opcode without a case falls to the verify-code request, so its input must be a
 * VerifySMSCodeBody or the cast throws ClassCastException.
 */
public final class ApiRequestMapper implements Function1 {

    /**
     * Set once in the constructor, so an instance always does the same job. A value with no
     * matching case, such as 29 or -1, runs the default verify-code request.
     */
    public final int opcode;

    @Override
    public final Object invoke(final Object obj) {
        // Cases are not in numeric order. Every case returns or throws, so no case falls through
        // to the next one.
        switch (opcode) {
            case 27: {
                MomentPublishBody mb = (MomentPublishBody) obj;
                // The getClass call works as a null check. A null body throws NullPointerException
                // before any request is built, and the other cases that call getClass use it the
                // same way.
                mb.getClass();
                // Arrays.copyOf to length 10 pads a shorter header array with nulls and cuts a
                // longer one. Observable.create runs the ApiRequest once for each subscription, so
                // every subscriber sends its own request.
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/moments/v3/publish", JsonParser.toJson(mb), Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), MomentPublishResponse.class));
            }
            case 28: {
                MomentPublishResponse momentPublishResponse = (MomentPublishResponse) obj;
                momentPublishResponse.getClass();
                // Only result 1 counts as success; any other result becomes an JTException
                // carrying the server's result and reason.
                if (momentPublishResponse.getResult() != 1) {
                    throw Exceptions.propagate(new JTException(momentPublishResponse.getResult(), momentPublishResponse.getReason()));
                }
                // The data is cast straight to MomentPublishData, so a successful reply with no
                // data fails with NullPointerException instead of a JTException.
                return ((MomentPublishResponse.MomentPublishData) momentPublishResponse.getData()).getMoment();
            }
            case 25: {
                ModifyQRCodeBody mb = (ModifyQRCodeBody) obj;
                mb.getClass();
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/qrcode/modifyQrcode", JsonParser.toJson(mb), Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), VerifyQRCodeResponse.class));
            }
            case 26: {
                VerifyQRCodeResponse verifyQRCodeResponse = (VerifyQRCodeResponse) obj;
                verifyQRCodeResponse.getClass();
                // Only code 1041 is treated as an error, and it is read with getCode, not
                // getResult. Any other code, including other failures, passes the reply back
                // unchanged. The reason is given as null.
                if (verifyQRCodeResponse.getCode() == 1041) {
                    throw Exceptions.propagate(new JTException(verifyQRCodeResponse.getCode(), null));
                }
                return verifyQRCodeResponse;
            }
            case 22: {
                SendSMSCodeBody mb = (SendSMSCodeBody) obj;
                mb.getClass();
                // The reply is decoded as a plain BaseResponse, and its result is read by case 23.
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/phoneValidator/sendCode", JsonParser.toJson(mb), Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), BaseResponse.class));
            }
            case 23: {
                BaseResponse baseResponse = (BaseResponse) obj;
                baseResponse.getClass();
                // Result 1 gives TRUE. Result 40034 becomes an JTException with code -168, 42900
                // becomes the "request too many times" error, and anything else becomes an
                // JTException with code -141, the server reason kept where given.
                switch (baseResponse.getResult()) {
                    case 1:
                        break;
                    case 40034:
                        throw Exceptions.propagate(new JTException(-168, baseResponse.getReason()));
                    case 42900:
                        // The error built by ErrorFactory2.create is thrown as it is, without
                        // Exceptions.propagate.
                        throw ErrorFactory2.create(4, "request too many times");
                    default:
                        throw Exceptions.propagate(new JTException(-141, baseResponse.getReason()));
                }
                return Boolean.TRUE;
            }
            case 24: {
                BaseResponse baseResponse = (BaseResponse) obj;
                baseResponse.getClass();
                // Never throws. Any result other than 1 gives false, so 40034 and 42900, which
                // case 23 turns into errors, give false here.
                return baseResponse.getResult() == 1;
            }
            case 17: {
                OSSListBody createDTO = (OSSListBody) obj;
                createDTO.getClass();
                // Asks for a batch of file storage entries, and case 18 checks the reply.
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/file/v3/batch/getOSS", JsonParser.toJson(createDTO), Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), OSSListResponse.class));
            }
            case 18: {
                // There is no getClass check, but a null reply still fails at getResult with
                // NullPointerException.
                BaseResponse baseResponse = (OSSListResponse) obj;
                if (baseResponse.getResult() != 1) {
                    throw Exceptions.propagate(new JTException(baseResponse.getResult(), baseResponse.getReason()));
                }
                // Both lists must be non-empty. The file list is checked first, so when both are
                // empty the message is "No OSS file list". On success the data is only validated
                // and Unit is returned, not the lists.
                if (((OSSListResponse.OSSType) baseResponse.getData()).getFileList().isEmpty()) {
                    throw DialogBuilderKt.illegalState("No OSS file list");
                } else if (((OSSListResponse.OSSType) baseResponse.getData()).getOssList().isEmpty()) {
                    throw DialogBuilderKt.illegalState("No OSS provider list");
                } else {
                    return Unit.INSTANCE;
                }
            }
            case 19: {
                MomentPostCommentBody mb = (MomentPostCommentBody) obj;
                mb.getClass();
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/moments/v3/postComment", JsonParser.toJson(mb), Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), MomentPostCommentResponse.class));
            }
            case 20: {
                // After the result check, this flattens the account's own devices, and each kid's
                // devices unless FeatureFlags2.skipKidsDevices is set, into ROTalkiePods records.
                // The records are then stored in Realm.
                BaseResponse baseResponse = (JTBTDevicesResponse) obj;
                if (baseResponse.getResult() != 1) {
                    throw Exceptions.propagate(new JTException(baseResponse.getResult(), baseResponse.getReason()));
                }
                ArrayList<ROTalkiePods> allPods = new ArrayList<ROTalkiePods>();
                Iterable<JTBTDeviceBean> bluetoothList = (Iterable) ((JTBTDevicesResponseData) baseResponse.getData()).getBluetoothList();
                // collectionSizeOrDefault gives the list's size as the initial capacity, or 10
                // when the Iterable is not a Collection.
                ArrayList<ROTalkiePods> btList = new ArrayList<ROTalkiePods>(CollectionsKt.collectionSizeOrDefault(bluetoothList, 10));
                for (JTBTDeviceBean bluetoothDeviceBean : bluetoothList) {
                    ROTalkiePods rOTalkiePods = new ROTalkiePods();
                    rOTalkiePods.model = bluetoothDeviceBean.getBluetoothModel();
                    rOTalkiePods.name = bluetoothDeviceBean.getBluetoothName();
                    rOTalkiePods.address = bluetoothDeviceBean.getBluetoothMac();
                    TalkiePodsUtils.updateDisplayName(rOTalkiePods);
                    btList.add(rOTalkiePods);
                }
                // addAll on an empty list would also add nothing, so this check only skips the
                // call.
                if (!btList.isEmpty()) {
                    allPods.addAll(btList);
                }
                if (!FeatureFlags2.skipKidsDevices) {
                    List<JTKidsBTDevicesBean> kidsList = ((JTBTDevicesResponseData) baseResponse.getData()).getKidsList();
                    // Only the kids list is null-checked. A null bluetoothList, for the owner or
                    // for a kid, throws NullPointerException in the for loop.
                    if (kidsList != null) {
                        for (JTKidsBTDevicesBean uidBluetoothList : kidsList) {
                            Iterable<JTBTDeviceBean> kidBluetoothList = (Iterable) uidBluetoothList.getBluetoothList();
                            ArrayList<ROTalkiePods> kidsBtList = new ArrayList<ROTalkiePods>(CollectionsKt.collectionSizeOrDefault(kidBluetoothList, 10));
                            for (JTBTDeviceBean bluetoothDeviceBean : kidBluetoothList) {
                                ROTalkiePods rOTalkiePods = new ROTalkiePods();
                                rOTalkiePods.model = bluetoothDeviceBean.getBluetoothModel();
                                rOTalkiePods.name = bluetoothDeviceBean.getBluetoothName();
                                rOTalkiePods.address = bluetoothDeviceBean.getBluetoothMac();
                                // Kid records also carry the kid's uid and nickname. The owner's
                                // records leave both fields at their defaults.
                                rOTalkiePods.kidsUid = uidBluetoothList.getUid();
                                rOTalkiePods.kidsNickName = uidBluetoothList.getNickName();
                                TalkiePodsUtils.updateDisplayName(rOTalkiePods);
                                kidsBtList.add(rOTalkiePods);
                            }
                            if (!kidsBtList.isEmpty()) {
                                allPods.addAll(kidsBtList);
                            }
                        }
                    }
                }
                // The Realm instance must be closed on every path. A failure is closed through
                // closeFinally and then rethrown, and success closes it after the try.
                io.realm.Realm repository = RealmHelper.getInstance();
                try {
                    // Only write when there is something to store or stale entries to replace
                    if (!allPods.isEmpty() || !repository.where(ROTalkiePods.class).findAll().isEmpty()) {
                        repository.executeTransaction(new TransactionLambdas(0, allPods));
                    }
                } catch (Throwable e) {
                    // closeFinally closes the Realm and, if closing also fails, attaches that
                    // failure to e as suppressed. The original error is then rethrown, so the
                    // caller sees e.
                    kotlin.io.CloseableKt.closeFinally(repository, e);
                    throw e;
                }
                repository.close();
                return Unit.INSTANCE;
            }
            case 21: {
                MomentPostCommentResponse mc = (MomentPostCommentResponse) obj;
                mc.getClass();
                if (mc.getResult() != 1) {
                    throw Exceptions.propagate(new JTException(mc.getResult(), mc.getReason()));
                }
                // Returns the posted comment from the reply's data. A null data field returns
                // null.
                return (CommentBean) mc.getData();
            }
            case 15: {
                MembershipBody mb = (MembershipBody) obj;
                mb.getClass();
                // Checks membership, and case 16 turns a result of 1 into TRUE.
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/phoneverify/checkMembership", JsonParser.toJson(mb), Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), MembershipResponse.class));
            }
            case 16: {
                MembershipResponse membershipResponse = (MembershipResponse) obj;
                membershipResponse.getClass();
                if (membershipResponse.getResult() != 1) {
                    throw Exceptions.propagate(new JTException(membershipResponse.getResult(), membershipResponse.getReason()));
                }
                return Boolean.TRUE;
            }
            case 13: {
                AuthCodeTypeBody mb = (AuthCodeTypeBody) obj;
                mb.getClass();
                // Asks which provider handles auth codes, and case 14 returns that provider from
                // the data.
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/phoneverify/getProvider", JsonParser.toJson(mb), Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), AuthCodeTypeResponse.class));
            }
            case 14: {
                AuthCodeTypeResponse authCodeTypeResponse = (AuthCodeTypeResponse) obj;
                authCodeTypeResponse.getClass();
                if (authCodeTypeResponse.getResult() != 1) {
                    throw Exceptions.propagate(new JTException(authCodeTypeResponse.getResult(), authCodeTypeResponse.getReason()));
                }
                return ((AuthCodeTypeResponse.DataBean) authCodeTypeResponse.getData()).getProvider();
            }
            case 11: {
                ((Boolean) obj).getClass();
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.GET, "/bluetooth", null, Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), JTBTDevicesResponse.class));
            }
            case 12: {
                ((BaseResponse) obj).getClass();
                return Boolean.TRUE;
            }
            case 9: {
                ((Boolean) obj).getClass();
                // A GET with no body, decoded as JTLiveLocationQueryResponse, which is the input
                // that case 10 expects.
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.GET, "/locationSharing", null, Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), JTLiveLocationQueryResponse.class));
            }
            case 10: {
                BaseResponse baseResponse = (JTLiveLocationQueryResponse) obj;
                if (baseResponse.getResult() != 1) {
                    throw Exceptions.propagate(new JTException(baseResponse.getResult(), baseResponse.getReason()));
                }
                // Returns the sharing list as given in the data, with no null or empty check.
                return ((JTLiveLocationQueryResponseData) baseResponse.getData()).getSharingList();
            }
            case 7: {
                BaseResponse baseResponse = (BaseResponse) obj;
                baseResponse.getClass();
                if (baseResponse.getResult() != 1) {
                    // Unlike case 8, which is otherwise identical, the JTException is thrown
                    // directly without Exceptions.propagate.
                    throw new JTException(baseResponse.getResult(), baseResponse.getReason());
                }
                // The data object is turned back into a JSON string, so the caller gets text and
                // not the typed data.
                return JsonParser.toJson(baseResponse.getData());
            }
            case 8: {
                BaseResponse baseResponse = (BaseResponse) obj;
                baseResponse.getClass();
                if (baseResponse.getResult() != 1) {
                    throw Exceptions.propagate(new JTException(baseResponse.getResult(), baseResponse.getReason()));
                }
                return JsonParser.toJson(baseResponse.getData());
            }
            case 5: {
                BaseResponse baseResponse = (BaseResponse) obj;
                baseResponse.getClass();
                if (baseResponse.getResult() != 1) {
                    throw Exceptions.propagate(new JTException(baseResponse.getResult(), baseResponse.getReason()));
                }
                // Same check as case 0: result 1 gives TRUE, and anything else throws a
                // JTException with the server's result and reason.
                return Boolean.TRUE;
            }
            case 6: {
                // The Boolean value is ignored, and only a null input fails. It is a GET with no
                // body.
                Object aBoolean = (Boolean) obj;
                aBoolean.getClass();
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.GET, "/purchase/platinum/freeTrialDay", null, Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), BaseResponse.class));
            }
            case 3: {
                BaseResponse response = (BaseResponse) obj;
                response.getClass();
                // 4100 is accepted as a non-error result that maps to false
                if (response.getResult() != 1 && response.getResult() != 4100) {
                    throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
                }
                // For example, result 1 returns true, 4100 returns false, and 500 throws a
                // JTException carrying 500.
                return response.getResult() == 1;
            }
            case 4: {
                MomentDeleteCommentBody mb = (MomentDeleteCommentBody) obj;
                mb.getClass();
                // Deletes a comment. The reply is decoded as a plain BaseResponse.
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/moments/v3/deleteComment", JsonParser.toJson(mb), Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), BaseResponse.class));
            }
            case 2: {
                BaseResponse baseResponse = (JTScanResultResponse) obj;
                baseResponse.getClass();
                if (baseResponse.getResult() != 1) {
                    throw Exceptions.propagate(new JTException(baseResponse.getResult(), baseResponse.getReason()));
                }
                // The sensitive value of the scan result is returned as its string form. A null
                // data or scanResult fails with NullPointerException.
                String sensitive = String.valueOf(((DataBean) baseResponse.getData()).getScanResult().getSensitive());
                return sensitive == null ? "" : sensitive;
            }
            case 0: {
                BaseResponse baseResponse = (BaseResponse) obj;
                baseResponse.getClass();
                if (baseResponse.getResult() != 1) {
                    throw Exceptions.propagate(new JTException(baseResponse.getResult(), baseResponse.getReason()));
                }
                return Boolean.TRUE;
            }
            case 1: {
                PurchaseBody body = (PurchaseBody) obj;
                body.getClass();
                // Sends a purchase, and the reply is decoded as PurchaseResponse.
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/purchase", JsonParser.toJson(body), Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), PurchaseResponse.class));
            }
            default: {
                // Also reached by any opcode that has no case above, so a wrong opcode shows up
                // here as a ClassCastException on the input.
                VerifySMSCodeBody body = (VerifySMSCodeBody) obj;
                body.getClass();
                return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/phoneValidator/verifyCode", JsonParser.toJson(body), Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), BaseResponse.class));
            }
        }
    }

    public ApiRequestMapper(int opcode) {
        this.opcode = opcode;
    }
}
