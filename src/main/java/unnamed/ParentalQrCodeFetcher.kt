/*
 * Builds a QR-code request from the person's identity, VIP flags, optional pod details and a
 * configured parent-account VIP policy. It then fetches the link, renders it as a bitmap and
 * extracts its fid query parameter. Any failure in that stage posts InvalidExpired(false) and ends
 * the fetch; otherwise the state becomes VALID. It then polls verifyQrCode once a second until the
 * coroutine is cancelled, storing a BindKidRequest on the presenter and passing each response to
 * it. Error code 1041 resets the presenter.
 */
package unnamed


import com.zenrimex.cyvabex.exception.JTException
import android.content.res.Resources
import android.graphics.Color
import com.zenrimex.cyvabex.zxing.encoding.EncodingHandler
import android.net.Uri
import com.zenrimex.cyvabex.config.JTConfigManager
import com.zenrimex.cyvabex.events.getVipType
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.http.model.GetQRCodeBody
import com.zenrimex.cyvabex.http.model.VerifyQRCodeBody
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class ParentalQrCodeFetcher(
    private val accountUid: String,
    private val presenter: QrScanViewModel,
    private val isVip: Boolean,
    private val needPremiumFamily: Boolean,
    private val inApp: Boolean,
    private val trackFrom: String,
    private val talkiePods: ROTalkiePods?,
    private val skipVip: Boolean?,
    private val funcName: String?
) {
    suspend fun fetch() {
        val stateLiveData = presenter.stateData
        val person = presenter.person
        val uid = person.uid
        val jtId = person.cyvaBexId
        val displayName = person.displayName
        val extraParams = mutableMapOf<String, String?>(
            "uid" to uid,
            "cyvabexId" to jtId,
            "displayName" to displayName,
            "isVip" to isVip.toString(),
            "needPremiumFamily" to needPremiumFamily.toString(),
            "kidVipType" to getVipType(),
            "kidsPlatform" to ProHelper.getInstance().getPlatform()
        )
        extraParams["trackFrom"] = trackFrom
        val pods = talkiePods
        if (pods != null) {
            extraParams["bluetoothModel"] = pods.model
            extraParams["bluetoothName"] = pods.name
            extraParams["bluetoothMac"] = pods.bluetoothMac
        }
        val sv = skipVip
        if (sv != null) {
            extraParams["skipVip"] = sv.toString()
        }
        val funcName = funcName
        if (funcName != null) {
            extraParams["funcName"] = funcName
        }
        // The config key depends on whether the flow starts inside the app or at sign-up.
        val key = if (inApp) {
            ConfigKeys.resolve("addParentAccountVipPolicyWhenInApp")
        } else {
            ConfigKeys.resolve("addParentAccountVipPolicyWhenSignUp")
        }
        // Only the known policy values are forwarded
        val policy = when (val configured = JTConfigManager.getStringByKey(key)) {
            "required", "optional", "free" -> {
                configured
            }
            else -> null
        }
        // An unrecognised or missing policy leaves the key out of the map rather than adding a
        // null entry.
        if (policy != null) {
            extraParams["addParentAccountVipPolicy"] = policy
        }
        val body = GetQRCodeBody(
            1,
            accountUid,
            extraParams,
            60
        )
        val fid = try {
            val qrCodeLink = AccountApi.getQrCode(body).blockingFirst() as String
            // Converts 188 dp to pixels with rounding; at density 2.0, 188*2+0.5 = 376.5 truncates
            // to 376.
            val size = (188 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            val bitmap = EncodingHandler.createQRCodeWithOutBackground(qrCodeLink, size, Color.BLACK) ?: throw JTException("create qr code bitmap fail for qrCodeLink:$qrCodeLink")
            presenter.postBitmap(bitmap)
            // Any throw in this block, from the network call, a null bitmap or a missing fid, is
            // caught below.
            Uri.parse(qrCodeLink).getQueryParameter("fid") ?: throw JTException("fid not found from qrCodeLink:$qrCodeLink")
        } catch (e: Throwable) {
            stateLiveData.postValue(InvalidExpired(false))
            return
        }
        stateLiveData.postValue(QrScanState.VALID)
        // Only cancellation of the calling coroutine ends this loop, either through the isActive
        // check or by delay throwing.
        while (true) {
            if (!coroutineContext.isActive) {
                break
            }
            delay(1000L)
            try {
                val response = AwaitHelper.awaitSingle(AccountApi.verifyQrCode(VerifyQRCodeBody(fid))) as VerifyQRCodeResponse
                val request = BindKidRequest(response.info.info)
                presenter.request = request
                presenter.handleScanResult(response, request)
            } catch (e: Throwable) {
                // Errors other than JTException count as code 0. Every failure is swallowed so
                // polling continues, and only code 1041 resets the presenter.
                val code = if (e is JTException) e.code else 0
                if (code == 1041) {
                    presenter.reset()
                }
            }
        }
    }
}
