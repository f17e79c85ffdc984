/*
 * Wraps each backend endpoint in an RxJava Observable that builds a request body, sends it through
 * the subclass's requestImpl and turns the JSON reply into a typed result. Most public request
 * methods follow one chain: wrap the body with Observable.just, pass it through
 * ApiTimestamp.transformer, flatMap into a private *Impl that calls request with a path, a
 * tracking name and headers, map the parsed reply through a mapper, then apply
 * rpcExceptionTransformer and, on most calls that send the auth headers, ApiToken.transformer
 * last. request is the one place that logs each call to ApiTracker, parses the reply with
 * JSONHelper and reports failures. No request is sent until a caller subscribes, and auth headers,
 * including the login token from JTProfileManager, are read inside the flatMap at that moment.
 */
package com.zenrimex.cyvabex.http

import androidx.annotation.Keep

import com.zenrimex.cyvabex.getDeviceId
import com.zenrimex.cyvabex.getPackageName
import com.zenrimex.cyvabex.getVersionCode
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.http.model.AuthCodeTypeBody
import com.zenrimex.cyvabex.http.model.AuthCodeTypeResponse
import com.zenrimex.cyvabex.http.model.BaseResponse
import com.zenrimex.cyvabex.http.model.FetchLoginTokenBody
import com.zenrimex.cyvabex.http.model.FetchLoginTokenResponse
import com.zenrimex.cyvabex.http.model.GetAvailableCyvaBexIdsBody
import com.zenrimex.cyvabex.http.model.GetAvailableCyvaBexIdsResponse
import com.zenrimex.cyvabex.http.model.GetFromPhoneBody
import com.zenrimex.cyvabex.http.model.GetFromPhoneResponse
import com.zenrimex.cyvabex.http.model.GetQRCodeBody
import com.zenrimex.cyvabex.http.model.GetQRCodeResponse
import com.zenrimex.cyvabex.http.model.GetVipInfosBody
import com.zenrimex.cyvabex.http.model.GetVipInfosResponse
import com.zenrimex.cyvabex.http.model.JTScanResultResponse
import com.zenrimex.cyvabex.http.model.MembershipBody
import com.zenrimex.cyvabex.http.model.MembershipResponse
import com.zenrimex.cyvabex.http.model.ModifyQRCodeBody
import com.zenrimex.cyvabex.http.model.PurchaseBody
import com.zenrimex.cyvabex.http.model.PurchaseResponse
import com.zenrimex.cyvabex.http.model.SecondPhoneAvailablePhoneBody
import com.zenrimex.cyvabex.http.model.SecondPhoneAvailablePhoneResponse
import com.zenrimex.cyvabex.http.model.SecondPhoneBean
import com.zenrimex.cyvabex.http.model.SecondPhoneCyvaBexNumberBody
import com.zenrimex.cyvabex.http.model.SecondPhoneCyvaBexNumberResponse
import com.zenrimex.cyvabex.http.model.SecondPhoneResponse
import com.zenrimex.cyvabex.http.model.SendSMSCodeBody
import com.zenrimex.cyvabex.http.model.CheckOrderBody
import com.zenrimex.cyvabex.http.model.CheckOrderResponse
import com.zenrimex.cyvabex.http.model.UploadContactBody
import com.zenrimex.cyvabex.http.model.UploadContactResponse
import com.zenrimex.cyvabex.http.model.VerifyQRCodeBody
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse
import com.zenrimex.cyvabex.http.model.VerifySMSCodeBody
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationQueryResponse
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponse
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponseData
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationStatusBody
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationUpdateBody
import com.zenrimex.cyvabex.http.model.moment.CommentBean
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.moment.MomentDeleteBody
import com.zenrimex.cyvabex.http.model.moment.MomentDeleteCommentBody
import com.zenrimex.cyvabex.http.model.moment.MomentDetailBody
import com.zenrimex.cyvabex.http.model.moment.MomentDetailResponse
import com.zenrimex.cyvabex.http.model.moment.MomentFileBean
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentBody
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentResponse
import com.zenrimex.cyvabex.http.model.moment.MomentLikeBody
import com.zenrimex.cyvabex.http.model.moment.MomentLinkBean
import com.zenrimex.cyvabex.http.model.moment.MomentPostCommentBody
import com.zenrimex.cyvabex.http.model.moment.MomentPostCommentResponse
import com.zenrimex.cyvabex.http.model.moment.MomentPublishBody
import com.zenrimex.cyvabex.http.model.moment.MomentPublishResponse
import com.zenrimex.cyvabex.http.model.moment.MomentTimelineBody
import com.zenrimex.cyvabex.http.model.moment.MomentTimelineResponse
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSBody
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSListBody
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSListResponse
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSResponse
import com.zenrimex.cyvabex.http.model.oss.OSSBody
import com.zenrimex.cyvabex.http.model.oss.OSSListBody
import com.zenrimex.cyvabex.http.model.oss.OSSListResponse
import com.zenrimex.cyvabex.http.model.oss.OSSResponse
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.oss.OSSHelper
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.purchase.BasePurchaseManager
import com.zenrimex.cyvabex.rx.RxSource
import com.zenrimex.cyvabex.rx.rpcExceptionTransformer
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity

import io.reactivex.Observable

import java.io.IOException

import org.json.JSONObject

/**
 * Keeps the class from being removed or renamed by code shrinking; subclasses supply rpcTypeName
 * and requestImpl, which carry out the actual transport.
 */
@Keep
abstract class ApiClientHelper {

    companion object {
        /**
         * Shared client, created once when the companion object is first initialized.
         */
        val INSTANCE = AwsApiClientHelper()

        /**
         * Shared by fetchLoginToken, sent as POST with only device and version headers, and by
         * refreshToken, sent as PATCH with the full auth headers.
         */
        private const val PATH_ACCOUNT_TOKEN = "/account/token"
        private const val PATH_CHECK_MEMBERSHIP = "/phoneverify/checkMembership"
        private const val PATH_AUTH_CODE_PROVIDER = "/phoneverify/getProvider"
        private const val PATH_SEND_SMS_CODE = "/phoneValidator/sendCode"
        private const val PATH_VERIFY_SMS_CODE = "/phoneValidator/verifyCode"
        private const val PATH_GET_QR_CODE = "/qrcode/getQrcode"
        private const val PATH_VERIFY_QR_CODE = "/qrcode/verifyQrcode"
        private const val PATH_MODIFY_QR_CODE = "/qrcode/modifyQrcode"
        private const val PATH_PURCHASE = "/purchase"
        private const val PATH_CHECK_ORDER = "/purchase/checkOrder"
        private const val PATH_UPLOAD_CONTACT = "/contact/v2/uploadContact"
        private const val PATH_GET_AVAILABLE_CYVABEX_IDS = "/account/getAvailableCyvaBexIds"
        private const val PATH_GET_VIP_INFOS = "/membership/getVipInfos"
        /**
         * Paths ending in a slash get a value appended at call time: the scan key here, a country
         * code for availablePhone, an OSS url for the file and video cover links, and a uid or uid
         * list for the location sharing paths.
         */
        private const val PATH_SCAN_RESULT = "/file/scanResult/"
        private const val PATH_GET_FROM_PHONE = "/v2/outCall/getFromPhone"
        private const val PATH_SECOND_PHONE = "/v2/secondPhone"
        private const val PATH_SECOND_PHONE_AVAILABLE_PHONE = "/v2/secondPhone/availablePhone/"
        private const val PATH_SECOND_PHONE_CYVABEX_NUMBER = "/v2/secondPhone/justalkNumber"

        private const val PATH_GET_OSS = "/file/v3/getOSS"
        private const val PATH_OSS_LIST = "/file/v3/batch/getOSS"
        private const val PATH_OSS_FILE = "/file/v3/getFile/"
        private const val PATH_OSS_VIDEO_COVER = "/file/v3/getVideoCover/"
        private const val PATH_ENCRYPT_OSS = "/file/v3/encryptOSS"
        private const val PATH_ENCRYPT_OSS_LIST = "/file/v3/batch/encryptOSS"

        private const val PATH_MOMENT_PUBLISH = "/moments/v3/publish"
        private const val PATH_MOMENT_DELETE = "/moments/v3/delete"
        private const val PATH_MOMENT_TIMELINE = "/moments/v3/timeline"
        private const val PATH_MOMENT_LIKE = "/moments/v3/like"
        private const val PATH_MOMENT_DETAIL = "/moments/v3/detail"
        private const val PATH_MOMENT_GET_COMMENT = "/moments/v3/getComment"
        private const val PATH_MOMENT_DELETE_COMMENT = "/moments/v3/deleteComment"
        private const val PATH_MOMENT_POST_COMMENT = "/moments/v3/postComment"

        private const val PATH_AD_ATTRIBUTION = "/adAttribution"

        /**
         * The three /locationSharing/ constants hold the same text and are told apart only by HTTP
         * method: POST with a comma list of uids to share, PATCH with one uid to change status,
         * DELETE with one uid to stop.
         */
        private const val PATH_LIVE_LOCATION_UPDATE = "/location"
        private const val PATH_LIVE_LOCATION_SHARE = "/locationSharing/"
        private const val PATH_LIVE_LOCATION_QUERY = "/locationSharing"
        private const val PATH_LIVE_LOCATION_STATUS = "/locationSharing/"
        private const val PATH_LIVE_LOCATION_DELETE = "/locationSharing/"

        /**
         * Header names only; their values are filled in by getBaseAuthHeaders and, for login, by
         * fetchLoginTokenImpl.
         */
        private const val HEADER_JT_AUTHORIZATION = "Jt-Authorization"
        private const val HEADER_JT_DEVICE_ID = "Jt-Device-Id"
        private const val HEADER_JT_APP_VERSION = "Jt-App-Version"
        private const val HEADER_JT_PACKAGE_NAME = "Jt-Package-Name"

        /**
         * Returns four name/value pairs flattened into eight strings, ready to spread into the
         * vararg of request. Token, device id, version and package are read on every call, so a
         * token replaced in JTProfileManager appears in the next request built. The version header
         * is "android." plus the version code, e.g. 512 gives "android.512".
         */
        fun getBaseAuthHeaders(): Array<String> = arrayOf(
                HEADER_JT_AUTHORIZATION, JTProfileManager.getInstance().loginToken,
                HEADER_JT_DEVICE_ID, getDeviceId(),
                HEADER_JT_APP_VERSION, "android." + getVersionCode(),
                HEADER_JT_PACKAGE_NAME, getPackageName()
        )
    }

    /**
     * Label passed to ApiTracker with every start, success and failure record, so each log entry
     * shows which transport handled the call.
     */
    abstract fun rpcTypeName(): String

    /**
     * Performs one blocking call and returns the raw response body; request parses that string and
     * turns any exception thrown here into an onError.
     */
    @Throws(IOException::class)
    abstract fun requestImpl(method: ApiMethodName, path: String, body: String?, vararg headersAndValues: String): String

    // headersAndValues alternates header names and values; method must be passed by name
    private fun <T> request(classOfResponse: Class<T>, trackName: String, path: String, body: String?, vararg headersAndValues: String, method: ApiMethodName = ApiMethodName.POST): Observable<T> {
        // Observable.create defers the work until subscription and runs it on whichever thread
        // subscribes, so callers choose the scheduler; every new subscription sends a fresh
        // request.
        return Observable.create { e ->
            val cookie = ApiTracker.newCookie
            ApiTracker.start(cookie, trackName, rpcTypeName(), path, body, *headersAndValues)
            try {
                val result = requestImpl(method, path, body, *headersAndValues)
                ApiTracker.startOk(cookie, trackName, rpcTypeName(), path, result)
                // The !! turns a null parse result into a NullPointerException, which the catch
                // below logs and emits like a network error, so subscribers never receive null.
                e.onNext(JSONHelper.fromJson(result, classOfResponse)!!)
                // Each request emits exactly one parsed item and then completes, which the flatMap
                // and map steps of the public methods build on.
                e.onComplete()
            } catch (t: Throwable) {
                // Logged before emission, and also covers parse failures from the fromJson line,
                // not only transport errors.
                ApiTracker.startFail(cookie, trackName, rpcTypeName(), path, t)
                // In RxJava 2 an onError after disposal goes to the global RxJavaPlugins handler
                // as undeliverable; this check drops the error instead.
                if (!e.isDisposed) {
                    e.onError(t)
                }
            }
        }
    }

    /**
     * Looks up membership by phone number, with an optional CyvaBex id. The overload below looks
     * it up by the current profile's uid, with no phone.
     */
    fun checkMembership(usage: String, phone: String, cyvabexId: String? = null): Observable<Boolean> {
        // setCyvabexId is chained on the new body and its return value is what gets serialized; a
        // null cyvabexId is handed to it unchanged. No auth headers are sent.
        return Observable.just(MembershipBody(phone, usage).setCyvabexId(cyvabexId))
                .compose(ApiTimestamp.transformer())
                .flatMap { checkMembershipImpl(it) }
                .map { CheckMembershipResultMapper(it) }
                .compose(rpcExceptionTransformer())
    }

    fun checkMembership(usage: String): Observable<Boolean> {
        // ueUid is read when this method is called, not at subscription, because Observable.just
        // takes an already built value.
        return Observable.just(MembershipBody(null, usage).setUid(JTProfileManager.getInstance().ueUid))
                .compose(ApiTimestamp.transformer())
                .flatMap { checkMembershipImpl(it) }
                .map { CheckMembershipResultMapper(it) }
                .compose(rpcExceptionTransformer())
    }

    /**
     * Shared by both checkMembership overloads; only the JSON body is sent, with no headers.
     */
    private fun checkMembershipImpl(body: MembershipBody): Observable<MembershipResponse> {
        return request(MembershipResponse::class.java, "checkMembership", PATH_CHECK_MEMBERSHIP,
                JSONHelper.toJson(body))
    }

    /**
     * Sends no auth headers; AuthCodeTypeMapper reduces the reply to the String that is emitted,
     * and countryCode goes into the body as an Int.
     */
    fun getAuthCodeType(phone: String, countryCode: Int, usage: String): Observable<String> {
        return Observable.just(AuthCodeTypeBody(phone, countryCode, usage))
                .compose(ApiTimestamp.transformer())
                .flatMap { getAuthCodeTypeImpl(it) }
                .map { AuthCodeTypeMapper(it) }
                .compose(rpcExceptionTransformer())
    }

    private fun getAuthCodeTypeImpl(body: AuthCodeTypeBody): Observable<AuthCodeTypeResponse> {
        return request(AuthCodeTypeResponse::class.java, "authCodeProvider", PATH_AUTH_CODE_PROVIDER,
                JSONHelper.toJson(body))
    }

    /**
     * Sends no auth headers; the reply is parsed only as a plain BaseResponse and
     * ApiClientHelperSendSMSCode turns it into the emitted Boolean.
     */
    fun sendSMSCode(phone: String, type: String): Observable<Boolean> {
        return Observable.just(SendSMSCodeBody(phone, type))
                .compose(ApiTimestamp.transformer())
                .flatMap { sendSMSCodeImpl(it) }
                .map { ApiClientHelperSendSMSCode(it) }
                .compose(rpcExceptionTransformer())
    }

    private fun sendSMSCodeImpl(body: SendSMSCodeBody): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "sendCode", PATH_SEND_SMS_CODE,
                JSONHelper.toJson(body))
    }

    /**
     * Same shape as sendSMSCode, with the code added to the body and ApiClientHelperVerifySMSCode
     * producing the Boolean.
     */
    fun verifySMSCode(phone: String, type: String, code: String): Observable<Boolean> {
        return Observable.just(VerifySMSCodeBody(phone, type, code))
                .compose(ApiTimestamp.transformer())
                .flatMap { verifySMSCodeImpl(it) }
                .map { ApiClientHelperVerifySMSCode(it) }
                .compose(rpcExceptionTransformer())
    }

    private fun verifySMSCodeImpl(body: VerifySMSCodeBody): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "verifyCode", PATH_VERIFY_SMS_CODE,
                JSONHelper.toJson(body))
    }

    /**
     * Takes a ready body from the caller instead of building one; QrCodeLinkMapper turns the reply
     * into the emitted link string.
     */
    fun getQRCodeLink(body: GetQRCodeBody): Observable<String> {
        return Observable.just(body)
                .compose(ApiTimestamp.transformer())
                .flatMap { getQRCodeLinkImpl(it) }
                .map { QrCodeLinkMapper(it) }
                .compose(rpcExceptionTransformer())
    }

    private fun getQRCodeLinkImpl(body: GetQRCodeBody): Observable<GetQRCodeResponse> {
        return request(GetQRCodeResponse::class.java, "getQRCode", PATH_GET_QR_CODE,
                JSONHelper.toJson(body))
    }

    /**
     * Emits the VerifyQRCodeResponse itself after ApiClientHelperVerifyQRCodeLink, rather than a
     * reduced value, so callers read its fields directly.
     */
    fun verifyQRCodeLink(body: VerifyQRCodeBody): Observable<VerifyQRCodeResponse> {
        return Observable.just(body)
                .compose(ApiTimestamp.transformer())
                .flatMap { verifyQRCodeLinkImpl(it) }
                .map { ApiClientHelperVerifyQRCodeLink(it) }
                .compose(rpcExceptionTransformer())
    }

    private fun verifyQRCodeLinkImpl(body: VerifyQRCodeBody): Observable<VerifyQRCodeResponse> {
        return request(VerifyQRCodeResponse::class.java, "verifyQRCode", PATH_VERIFY_QR_CODE,
                JSONHelper.toJson(body))
    }

    /**
     * Uses the same reply type as verifyQRCodeLink, so both results are handled by the same
     * response class.
     */
    fun modifyQRCodeLink(body: ModifyQRCodeBody): Observable<VerifyQRCodeResponse> {
        return Observable.just(body)
                .compose(ApiTimestamp.transformer())
                .flatMap { modifyQRCodeLinkImpl(it) }
                .map { ApiClientHelperModifyQRCodeLink(it) }
                .compose(rpcExceptionTransformer())
    }

    private fun modifyQRCodeLinkImpl(body: ModifyQRCodeBody): Observable<VerifyQRCodeResponse> {
        return request(VerifyQRCodeResponse::class.java, "modifyQRCode", PATH_MODIFY_QR_CODE,
                JSONHelper.toJson(body))
    }

    /**
     * Has no mapper step, so the parsed PurchaseResponse reaches the caller as received; no auth
     * headers are sent.
     */
    fun purchase(body: PurchaseBody): Observable<PurchaseResponse> {
        return Observable.just(body)
                .compose(ApiTimestamp.transformer())
                .flatMap { purchaseImpl(it) }
                .compose(rpcExceptionTransformer())
    }

    /**
     * Public, unlike the other *Impl methods, so it can also be subscribed directly without the
     * timestamp and exception transformers that purchase adds.
     */
    fun purchaseImpl(body: PurchaseBody): Observable<PurchaseResponse> {
        return request(PurchaseResponse::class.java, "purchase", PATH_PURCHASE,
                JSONHelper.toJson(body))
    }

    /**
     * The orders of a pay channel that the server holds for this account, as their JSON list.
     */
    fun checkOrder(channel: String): Observable<String> {
        // ApiToken.transformer is applied after rpcExceptionTransformer, so it receives whatever
        // that step emits, errors included.
        return Observable.just(CheckOrderBody(channel))
                .compose(ApiTimestamp.transformer())
                .flatMap { checkOrderImpl(it) }
                .map { CheckOrderMapper(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun checkOrderImpl(body: CheckOrderBody): Observable<CheckOrderResponse> {
        // The auth headers are built here, inside the flatMap, so each subscription reads the
        // token current at that moment.
        return request(CheckOrderResponse::class.java, "checkOrder", PATH_CHECK_ORDER,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    /**
     * Sends the auth headers but, unlike the other authenticated calls apart from refreshToken, is
     * not wrapped in ApiToken.transformer; the emitted RxSource comes from
     * ApiClientHelperUploadContact.
     */
    fun uploadContact(body: UploadContactBody): Observable<RxSource<*, *, *>> {
        return Observable.just(body)
                .compose(ApiTimestamp.transformer())
                .flatMap { uploadContactImpl(it) }
                .map { ApiClientHelperUploadContact(it) }
                .compose(rpcExceptionTransformer())
    }

    private fun uploadContactImpl(body: UploadContactBody): Observable<UploadContactResponse> {
        return request(UploadContactResponse::class.java, "uploadContact", PATH_UPLOAD_CONTACT,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun fetchLoginToken(relationId: String,
                        relationType: String,
                        password: String,
                        forceLogin: Boolean): Observable<FetchLoginTokenResponse> {
        // password and forceLogin are serialized in the body as given; FetchLoginTokenMapper
        // processes the reply before it is emitted.
        return Observable.just(FetchLoginTokenBody(relationId, relationType, password, forceLogin))
                .compose(ApiTimestamp.transformer())
                .flatMap { fetchLoginTokenImpl(it) }
                .map { FetchLoginTokenMapper(it) }
                .compose(rpcExceptionTransformer())
    }

    private fun fetchLoginTokenImpl(body: FetchLoginTokenBody): Observable<FetchLoginTokenResponse> {
        // Sends only device id and app version: no Jt-Authorization and no package name, so this
        // request does not depend on a stored login token.
        return request(FetchLoginTokenResponse::class.java, "fetchLoginToken", PATH_ACCOUNT_TOKEN,
                JSONHelper.toJson(body),
                HEADER_JT_DEVICE_ID, getDeviceId(),
                HEADER_JT_APP_VERSION, "android." + getVersionCode())
    }

    fun refreshToken(): Observable<FetchLoginTokenResponse> {
        // The true is only a trigger so the timestamp transformer runs ahead of the call;
        // refreshTokenImpl ignores the emitted value.
        return Observable.just(true)
                .compose(ApiTimestamp.transformer())
                .flatMap { refreshTokenImpl() }
                .map { ApiClientHelperRefreshToken(it) }
                .compose(rpcExceptionTransformer())
    }

    private fun refreshTokenImpl(): Observable<FetchLoginTokenResponse> {
        // Same path as fetchLoginToken, but PATCH with "{}" as body and the full auth headers, so
        // the stored token is what the server receives.
        return request(FetchLoginTokenResponse::class.java, "refreshToken", PATH_ACCOUNT_TOKEN,
                "{}", *getBaseAuthHeaders(), method = ApiMethodName.PATCH)
    }

    fun getAvailableCyvaBexIds(birthday: String, fullName: String): Observable<List<String>> {
        // birthday and fullName go into the body as given; the mapper result is cast to
        // List<String> before emission.
        return Observable.just(GetAvailableCyvaBexIdsBody(birthday, fullName))
                .compose(ApiTimestamp.transformer())
                .flatMap { getAvailableCyvaBexIdsImpl(it) }
                .map { AvailableCyvaBexIdsMapper(it) as List<String> }
                .compose(rpcExceptionTransformer())
    }

    private fun getAvailableCyvaBexIdsImpl(body: GetAvailableCyvaBexIdsBody): Observable<GetAvailableCyvaBexIdsResponse> {
        return request(GetAvailableCyvaBexIdsResponse::class.java, "getAvailableCyvaBexIds", PATH_GET_AVAILABLE_CYVABEX_IDS,
                JSONHelper.toJson(body))
    }

    fun getVipInfos(type: BasePurchaseManager.PurchaseType?): Observable<List<GetVipInfosResponse.VipInfoBean>> {
        // type may be null and is passed into the body unchanged.
        return Observable.just(GetVipInfosBody(type))
                .compose(ApiTimestamp.transformer())
                .flatMap { getVipInfosImpl(it) }
                .map { t -> VipInfosMapper(t) as List<GetVipInfosResponse.VipInfoBean> }
                .compose(rpcExceptionTransformer())
    }

    private fun getVipInfosImpl(body: GetVipInfosBody): Observable<GetVipInfosResponse> {
        return request(GetVipInfosResponse::class.java, "getVipInfos", PATH_GET_VIP_INFOS,
                JSONHelper.toJson(body))
    }

    fun getFromPhone(toPhone: String, type: String, countryCode: String?): Observable<String> {
        // countryCode may be null; the call carries the auth headers and FromPhoneMapper reduces
        // the reply to a String.
        return Observable.just(GetFromPhoneBody(toPhone, type, countryCode))
                .compose(ApiTimestamp.transformer())
                .flatMap { getFromPhoneImpl(it) }
                .map { FromPhoneMapper(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun getFromPhoneImpl(body: GetFromPhoneBody): Observable<GetFromPhoneResponse> {
        return request(GetFromPhoneResponse::class.java, "getFromPhone", PATH_GET_FROM_PHONE,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun getSecondPhone(): Observable<SecondPhoneResponse.DataBean> {
        // The true is only a trigger; the request itself is a GET with no body and the auth
        // headers.
        return Observable.just(true)
                .compose(ApiTimestamp.transformer())
                .flatMap { getSecondPhoneImpl() }
                .map { SecondPhoneMapper(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun getSecondPhoneImpl(): Observable<SecondPhoneResponse> {
        return request(SecondPhoneResponse::class.java, "secondPhone", PATH_SECOND_PHONE,
                null, *getBaseAuthHeaders(), method = ApiMethodName.GET)
    }

    /**
     * num defaults to 10 and travels in the JSON body of a GET, together with the test-mode flag,
     * while the country goes into the path, e.g. country "US" gives
     * /v2/secondPhone/availablePhone/US.
     */
    fun getSecondPhoneAvailablePhone(country: String, num: Int = 10): Observable<List<String>> {
        // isTestMode is read inside the flatMap, at subscription time, whereas
        // getSecondPhoneCyvaBexNumber reads it when the method is called.
        return Observable.just(true)
                .compose(ApiTimestamp.transformer())
                .flatMap { getSecondPhoneAvailablePhoneImpl(country, SecondPhoneAvailablePhoneBody(num, AdvancedSettingsActivity.isTestMode())) }
                .map { t -> SecondPhoneAvailablePhoneMapper(t) as List<String> }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun getSecondPhoneAvailablePhoneImpl(
            countryCode: String, body: SecondPhoneAvailablePhoneBody): Observable<SecondPhoneAvailablePhoneResponse> {
        return request(SecondPhoneAvailablePhoneResponse::class.java, "availablePhone",
                PATH_SECOND_PHONE_AVAILABLE_PHONE + countryCode, JSONHelper.toJson(body),
                *getBaseAuthHeaders(), method = ApiMethodName.GET)
    }

    fun getSecondPhoneCyvaBexNumber(vipType: String, outPhone: String): Observable<SecondPhoneBean> {
        // isTestMode is evaluated here, at call time, because Observable.just receives a finished
        // body.
        return Observable.just(SecondPhoneCyvaBexNumberBody(vipType, outPhone, AdvancedSettingsActivity.isTestMode()))
                .compose(ApiTimestamp.transformer())
                .flatMap { getSecondPhoneCyvaBexNumberImpl(it) }
                .map { t -> SecondPhoneCyvaBexNumberMapper(t) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun getSecondPhoneCyvaBexNumberImpl(
            body: SecondPhoneCyvaBexNumberBody): Observable<SecondPhoneCyvaBexNumberResponse> {
        return request(SecondPhoneCyvaBexNumberResponse::class.java, "cyvabexNumber",
                PATH_SECOND_PHONE_CYVABEX_NUMBER, JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun getOSS(usage: String, fileType: String, md5: String, fileLength: String, fileSize: Long): Observable<OSSResponse.GetOSSDataBean> {
        // OSSHelper.sSupportOSSList is read at call time and sent alongside the file's type, md5
        // and sizes; OssMapper reduces the reply to its data bean.
        return Observable.just(OSSBody(usage, OSSHelper.sSupportOSSList, fileType, md5, fileLength, fileSize))
                .compose(ApiTimestamp.transformer())
                .flatMap { getOSSImpl(it) }
                .map { OssMapper(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun getOSSImpl(body: OSSBody): Observable<OSSResponse> {
        return request(OSSResponse::class.java, "getOSS", PATH_GET_OSS,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    /**
     * One upload entry per MomentFile in list order, each with md5, suffix, size, duration divided
     * by 1000, width and height; an empty list sends an empty file list.
     */
    fun getOSSList(usage: String, fileList: List<MomentFile>): Observable<OSSListResponse> {
        val uploadFiles = mutableListOf<OSSListBody.OSSFile>()
        fileList.forEach {
            uploadFiles.add(OSSListBody.OSSFile(it.md5, it.suffix, it.size, it.duration / 1000, it.width, it.height))
        }
        val supportTypes = mutableListOf<OSSListBody.OSSType>()
        // Each supported OSS type name becomes one OSSType entry, in the order OSSHelper holds
        // them.
        OSSHelper.sSupportOSSList.forEach {
            supportTypes.add(OSSListBody.OSSType(it))
        }
        // doOnNext discards the return value of OssListCheckMapper and passes the response through
        // unchanged; an exception thrown there becomes onError instead.
        return Observable.just(OSSListBody(usage, supportTypes, uploadFiles))
                .compose(ApiTimestamp.transformer())
                .flatMap { getOSSListImpl(it) }
                .doOnNext { OssListCheckMapper(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun getOSSListImpl(body: OSSListBody): Observable<OSSListResponse> {
        return request(OSSListResponse::class.java, "getOSS", PATH_OSS_LIST,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun encryptOSS(ossType: String, url: String, md5: String): Observable<String> {
        // EncryptOssUrlMapper reduces the reply to the single String that is emitted; auth headers
        // are sent.
        return Observable.just(EncryptOSSBody(ossType, url, md5))
                .compose(ApiTimestamp.transformer())
                .flatMap { encryptOSSImpl(it) }
                .map { EncryptOssUrlMapper(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun encryptOSSImpl(body: EncryptOSSBody): Observable<EncryptOSSResponse> {
        return request(EncryptOSSResponse::class.java, "getEncryptOSS", PATH_ENCRYPT_OSS,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun encryptOSSList(ossType: String, fileList: List<MomentFile>): Observable<List<String>> {
        // One md5 and url pair per file, in list order; EncryptOssListMapper yields the emitted
        // list of strings.
        val encryptFiles = mutableListOf<EncryptOSSListBody.OSSFile>()
        fileList.forEach {
            encryptFiles.add(EncryptOSSListBody.OSSFile(it.md5, it.url))
        }
        return Observable.just(EncryptOSSListBody(ossType, encryptFiles))
                .compose(ApiTimestamp.transformer())
                .flatMap { encryptOSSListImpl(it) }
                .map { EncryptOssListMapper(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun encryptOSSListImpl(body: EncryptOSSListBody): Observable<EncryptOSSListResponse> {
        return request(EncryptOSSListResponse::class.java, "getEncryptOSS", PATH_ENCRYPT_OSS_LIST,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun momentPublish(moment: Moment): Observable<MomentBean> {
        // Only each file's url is sent; other MomentFile fields are not part of the body.
        val files = mutableListOf<MomentFileBean>()
        moment.fileList.forEach {
            files.add(MomentFileBean(it.url))
        }

        var description = moment.description
        var type = moment.type
        val link = moment.link
        var momentLinkBean: MomentLinkBean? = null
        // With a link, its url is appended on a new line and the type is forced to "Moment.Text",
        // e.g. description "Hi" with link url U becomes "Hi\nU"; without a link, description and
        // type pass unchanged.
        if (link != null) {
            description += "\n" + link.url
            momentLinkBean = MomentLinkBean(link.url, link.title, null)
            type = "Moment.Text"
        }
        // The body carries the possibly rewritten type and description, and momentLinkBean stays
        // null when there is no link.
        return Observable.just(MomentPublishBody(moment.momentUuid, type, files, momentLinkBean, description))
                .compose(ApiTimestamp.transformer())
                .flatMap { momentPublishImpl(it) }
                .map { ApiClientHelperMomentPublish(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun momentPublishImpl(body: MomentPublishBody): Observable<MomentPublishResponse> {
        return request(MomentPublishResponse::class.java, "momentPublish", PATH_MOMENT_PUBLISH,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun momentDelete(momentId: String): Observable<Boolean> {
        // ApiClientHelperMomentDelete turns the plain BaseResponse into the emitted Boolean.
        return Observable.just(MomentDeleteBody(momentId))
                .compose(ApiTimestamp.transformer())
                .flatMap { momentDeleteImpl(it) }
                .map { ApiClientHelperMomentDelete(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun momentDeleteImpl(body: MomentDeleteBody): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "momentDelete", PATH_MOMENT_DELETE,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun momentLike(momentId: String, isLike: Boolean, emoji: String): Observable<Boolean> {
        // isLike and emoji are sent together in one body, whatever the value of isLike.
        return Observable.just(MomentLikeBody(momentId, isLike, emoji))
                .compose(ApiTimestamp.transformer())
                .flatMap { momentLikeImpl(it) }
                .map { ApiClientHelperMomentLike(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun momentLikeImpl(body: MomentLikeBody): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "momentLike", PATH_MOMENT_LIKE,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun momentTimeline(uid: String?, vendor: String?, baseLine: Long): Observable<List<MomentBean>> {
        // uid and vendor may be null; baseLine and Moment.TYPE_LIST go into every timeline body.
        return Observable.just(MomentTimelineBody(uid, vendor, baseLine, Moment.TYPE_LIST))
                .compose(ApiTimestamp.transformer())
                .flatMap { momentTimelineImpl(it) }
                .map { ApiClientHelperMomentTimeline(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun momentTimelineImpl(body: MomentTimelineBody): Observable<MomentTimelineResponse> {
        return request(MomentTimelineResponse::class.java, "momentTimeline", PATH_MOMENT_TIMELINE,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun momentDetailList(momentIdList: MutableList<String>): Observable<List<MomentBean>> {
        // All ids go in one request, and the reply is emitted as a single list of beans.
        return Observable.just(MomentDetailBody(momentIdList))
                .compose(ApiTimestamp.transformer())
                .flatMap { momentDetailListImpl(it) }
                .map { t -> ApiClientHelperMomentDetailList(t) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun momentDetailListImpl(body: MomentDetailBody): Observable<MomentDetailResponse> {
        return request(MomentDetailResponse::class.java, "momentDetail", PATH_MOMENT_DETAIL,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun momentCommentList(momentId: String, cursor: String? = null, limit: Int? = null): Observable<MomentGetCommentData> {
        // cursor and limit default to null and are sent as given; ApiClientHelperMomentCommentList
        // produces the emitted MomentGetCommentData.
        return Observable.just(MomentGetCommentBody(momentId, cursor, limit))
                .compose(ApiTimestamp.transformer())
                .flatMap { momentCommentListImpl(it) }
                .map { t -> ApiClientHelperMomentCommentList(t) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun momentCommentListImpl(body: MomentGetCommentBody): Observable<MomentGetCommentResponse> {
        return request(MomentGetCommentResponse::class.java, "momentCommentGet", PATH_MOMENT_GET_COMMENT,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun momentCommentDelete(momentId: String, commentUuid: String): Observable<Boolean> {
        // The comment to remove is named by momentId and commentUuid together.
        return Observable.just(MomentDeleteCommentBody(momentId, commentUuid))
                .compose(ApiTimestamp.transformer())
                .flatMap { momentCommentDeleteImpl(it) }
                .map { t -> ApiClientHelperMomentCommentDelete(t) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun momentCommentDeleteImpl(body: MomentDeleteCommentBody): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "momentCommentDelete", PATH_MOMENT_DELETE_COMMENT,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun momentCommentPost(momentId: String, commentUuid: String, commentInfo: String, replyUuid: String? = null): Observable<CommentBean> {
        // commentUuid is supplied by the caller; replyUuid defaults to null and is sent as given.
        return Observable.just(MomentPostCommentBody(momentId, commentUuid, commentInfo, replyUuid))
                .compose(ApiTimestamp.transformer())
                .flatMap { momentCommentPostImpl(it) }
                .map { t -> ApiClientHelperMomentCommentPost(t) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun momentCommentPostImpl(body: MomentPostCommentBody): Observable<MomentPostCommentResponse> {
        return request(MomentPostCommentResponse::class.java, "momentCommentPost", PATH_MOMENT_POST_COMMENT,
                JSONHelper.toJson(body), *getBaseAuthHeaders())
    }

    fun adAttribution(name: String, map: Map<String, Any>): Observable<Boolean> {
        // Builds {name: {key: value, ...}}, e.g. name "install" with map {"source": "x"} gives
        // {"install":{"source":"x"}}; this happens at call time, before subscription.
        val attrJsonObj = JSONObject()
        for ((key, value) in map.entries) {
            attrJsonObj.put(key, value)
        }
        val request = JSONObject().put(name, attrJsonObj)
        return Observable.just(request)
                .compose(ApiTimestamp.transformer())
                .flatMap { adAttributionImpl(it) }
                .map { AdAttributionMapper(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    /**
     * The JSONObject is serialized with its own toString, not with JSONHelper like the other
     * bodies.
     */
    private fun adAttributionImpl(body: JSONObject): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "adAttribution", PATH_AD_ATTRIBUTION,
                body.toString(), *getBaseAuthHeaders())
    }

    /**
     * Builds a URL by plain concatenation without sending a request, e.g. ossUrl "k1" gives
     * API_URL followed by /file/v3/getFile/k1; ossUrl is appended as is.
     */
    fun getOSSFileUrl(ossUrl: String): String = AwsApiManager.API_URL + PATH_OSS_FILE + ossUrl

    /**
     * Same pattern as getOSSFileUrl, with the video cover path.
     */
    fun getOSSVideoCoverUrl(ossUrl: String): String = AwsApiManager.API_URL + PATH_OSS_VIDEO_COVER + ossUrl

    fun fetchScanResult(fileKey: String): Observable<Boolean> {
        // fileKey is captured by the lambda and appended to the path; the emitted true is only a
        // trigger.
        return Observable.just(true)
                .compose(ApiTimestamp.transformer())
                .flatMap { fetchScanResultImpl(fileKey) }
                .map { FetchScanResultMapper(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun fetchScanResultImpl(scanKey: String): Observable<JTScanResultResponse> {
        // GET with no body; FetchScanResultMapper turns the parsed reply into a Boolean.
        return request(JTScanResultResponse::class.java, "scanResult", PATH_SCAN_RESULT + scanKey,
                null, *getBaseAuthHeaders(), method = ApiMethodName.GET)
    }

    fun liveLocationShare(vararg uids: String): Observable<JTLiveLocationShareResponseData> {
        // Joins the uids with commas and no trailing comma, e.g. ("a", "b", "c") gives "a,b,c";
        // with no uids the path ends in the bare slash.
        val sb = StringBuilder()
        uids.forEachIndexed { index, s ->
            sb.append(s)
            if (index < uids.size - 1) {
                sb.append(",")
            }
        }
        // sb.toString() is taken again inside the flatMap, so the emitted string and the path
        // segment hold the same text.
        return Observable.just(sb.toString())
                .compose(ApiTimestamp.transformer())
                .flatMap { liveLocationShareImpl(sb.toString()) }
                .map { ApiClientHelperLiveLocationShare(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun liveLocationShareImpl(uidList: String): Observable<JTLiveLocationShareResponse> {
        // POST with no body; the uid list travels only in the path.
        return request(JTLiveLocationShareResponse::class.java, "liveLocationShare", PATH_LIVE_LOCATION_SHARE + uidList,
                null, *getBaseAuthHeaders(), method = ApiMethodName.POST)
    }

    fun liveLocationQuery(): Observable<List<JTLiveLocationSharing>> {
        // The true is only a trigger; the reply list is cast to List<JTLiveLocationSharing> after
        // ApiClientHelperLiveLocationQuery.
        return Observable.just(true)
                .compose(ApiTimestamp.transformer())
                .flatMap { liveLocationQueryImpl() }
                .map { ApiClientHelperLiveLocationQuery(it) as List<JTLiveLocationSharing> }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun liveLocationQueryImpl(): Observable<JTLiveLocationQueryResponse> {
        // GET with no body on the path without a trailing slash, which the share, status and
        // delete calls extend.
        return request(JTLiveLocationQueryResponse::class.java, "liveLocationQuery", PATH_LIVE_LOCATION_QUERY,
                null, *getBaseAuthHeaders(), method = ApiMethodName.GET)
    }

    fun liveLocationUpdate(latitude: Double, longitude: Double): Observable<Boolean> {
        // latitude and longitude go into JTLiveLocationUpdateBody and are POSTed to /location.
        return Observable.just(JTLiveLocationUpdateBody(latitude, longitude))
                .compose(ApiTimestamp.transformer())
                .flatMap { liveLocationUpdateImpl(it) }
                .map { ApiClientHelperLiveLocationUpdate(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun liveLocationUpdateImpl(body: JTLiveLocationUpdateBody): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "liveLocationUpdate", PATH_LIVE_LOCATION_UPDATE,
                JSONHelper.toJson(body), *getBaseAuthHeaders(), method = ApiMethodName.POST)
    }

    fun liveLocationStatus(toUid: String, status: String): Observable<Boolean> {
        // The target uid goes into the path and only the status goes into the JSON body.
        return Observable.just(JTLiveLocationStatusBody(status))
                .compose(ApiTimestamp.transformer())
                .flatMap { liveLocationStatusImpl(toUid, it) }
                .map { ApiClientHelperLiveLocationStatus(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun liveLocationStatusImpl(uid: String, body: JTLiveLocationStatusBody): Observable<BaseResponse<*>> {
        // PATCH on the shared /locationSharing/ prefix plus the uid.
        return request(BaseResponse::class.java, "liveLocationStatus", PATH_LIVE_LOCATION_STATUS + uid,
                JSONHelper.toJson(body), *getBaseAuthHeaders(), method = ApiMethodName.PATCH)
    }

    fun liveLocationDelete(toUid: String): Observable<Boolean> {
        // toUid is captured directly for the path, so the emitted value is only a trigger.
        return Observable.just(toUid)
                .compose(ApiTimestamp.transformer())
                .flatMap { liveLocationDeleteImpl(toUid) }
                .map { LiveLocationDeleteMapper(it) }
                .compose(rpcExceptionTransformer())
                .compose(ApiToken.transformer())
    }

    private fun liveLocationDeleteImpl(uid: String): Observable<BaseResponse<*>> {
        // DELETE with no body on the shared /locationSharing/ prefix plus the uid.
        return request(BaseResponse::class.java, "liveLocationDelete", PATH_LIVE_LOCATION_DELETE + uid,
                null, *getBaseAuthHeaders(), method = ApiMethodName.DELETE)
    }

    /**
     * HTTP verbs passed to requestImpl; request defaults to POST unless the method argument is
     * given by name.
     */
    enum class ApiMethodName {
        GET,
        POST,
        PATCH,
        DELETE
    }
}
