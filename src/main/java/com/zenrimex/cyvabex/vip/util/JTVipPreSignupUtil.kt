/*
 * Tracks subscription purchases made during signup that the server has not yet confirmed, verifies
 * them later and tells the user the outcome. syncPendingOrders first runs the licensing or Amazon
 * user-id step, then picks one purchase channel from the product and the store platform; each
 * channel query adds what it finds through addOrder. Each channel query is a SharedRequest cached
 * in a field, so callers reuse one instance until reset clears it. showOrderResultDialogs verifies
 * every held order, and onPurchaseCompleted drops an order that has completed; either removal sets
 * pendingRefresh. pendingProductId names the vip type whose result is shown; if that order is
 * still unverified, a lost-order message is stored and shown, and a later matching purchase
 * completion adds an activated message after it.
 */
package com.zenrimex.cyvabex.vip.util

import com.cyvabex.ui.MtcDelegate
import android.content.Context
import androidx.fragment.app.FragmentManager
import billing.PayChannel
import unnamed.FamilyPlan as VipType
import com.google.gson.reflect.TypeToken
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROLink
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.PurchaseResponse
import com.zenrimex.cyvabex.parental.parentaccount.pendingRefresh
import com.zenrimex.cyvabex.realm.RealmHelper as AccountStore
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity
import com.zenrimex.cyvabex.vip.model.JTVipOrder
import com.zenrimex.cyvabex.vip.model.JTVipOrderHistoryInfo
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog as SimpleDialog
import kotlinx.coroutines.CoroutineScope
import com.zenrimex.cyvabex.exception.JTException as RequestException
import com.zenrimex.cyvabex.db.ServerGroupHelpers as GroupStore
import unnamed.VipTypeNames
import com.zenrimex.cyvabex.manager.MtcGroupManager as GroupRequests
import unnamed.IapServices
import io.realm.Sort
import java.text.DateFormat
import java.util.Date
import java.util.UUID
import unnamed.JsonParser as JsonUtil
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import licensing.LicenseChecker
import unnamed.LocaleHelper
import com.zenrimex.cyvabex.im.MessageStorage
import com.zenrimex.cyvabex.notification.JTNotificationManager
import org.json.JSONException
import org.json.JSONObject
import org.cyvabex.inapppurchase.IAPPlatform
import org.cyvabex.inapppurchase.IAPProductType
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import org.cyvabex.inapppurchase.IAPPurchaseState
import org.cyvabex.inapppurchase.IAPResultCode
import purchase.PurchaseUtil
import request.SharedRequest
import com.cyvabex.R.string as StringRes
import stripe.StripeHelper
import com.zenrimex.cyvabex.events.PurchaseTracker
import unnamed.Clock as TimeUtil
import kotlinx.coroutines.rx2.awaitFirst as a
import kotlinx.coroutines.rx2.awaitFirstOrNull as b
import verify.PurchaseVerifier

object JTVipPreSignupUtil {

    /**
     * A set, so adding an order equal to one already held does not add a second entry; what counts
     * as equal is up to JTVipOrder.
     */
    private val orders = mutableSetOf<JTVipOrder>()

    //需要展示结果的vipType
    private var pendingProductId: String? = null
    /**
     * Computed once when the object is first used, and stamped on every order the channel queries
     * add.
     */
    private val purchaseFrom = PurchaseTracker.formatFrom("family", "signup")

    //待取消的预注册任务
    private val pendingJobs = mutableListOf<Job>()

    /**
     * Each request is built on first use and then reused; reset clears the Google Play, Amazon and
     * Stripe ones but not the licensing one.
     */
    private var sharedGooglePlayRequest: SharedRequest? = null
    private var sharedAmazonRequest: SharedRequest? = null
    private var sharedStripeRequest: SharedRequest? = null
    private var sharedLicensingRequest: SharedRequest? = null

    /**
     * Set only on the Amazon path of the licensing request, and also passed as a user id when
     * Amazon orders are rebuilt.
     */
    private var appUserId: String? = null
    private var licensingResult: LicenseChecker.Result? = null

    //弹窗订阅时记录待处理的vipType
    fun showPendingOrderDialog(context: Context, fm: FragmentManager, vipType: String) =
        SimpleDialog.Builder(fm)
            .setMessage(context.getString(StringRes.vipPendingMessage, VipTypeNames.getDisplayName(vipType)))
            .setPositiveButtonText(context.getString(StringRes.ok))
            .build()
            .request()
            .defaultIfEmpty(true)
            .ignoreElements()
            .doOnSubscribe { pendingProductId = vipType }

    //写入授权校验结果和Amazon用户ID
    @Throws(JSONException::class)
    fun putLicensingInfo(jsonObject: JSONObject) {
        // Nothing is written until the licensing request has stored a result; the non-Amazon path
        // fills licensingResult, the Amazon path fills appUserId.
        licensingResult?.let {
            jsonObject.put("licensingResponseCode", it.responseCode.toString())
            jsonObject.put("licensingSignature", it.signature)
            jsonObject.put("licensingSignedData", it.signedData)
        }
        appUserId?.let {
            jsonObject.put("appUserId", it)
        }
    }

    /**
     * Cancels the background syncs started by findOrderByProductId(load = true), then forgets them
     * so they are not cancelled twice.
     */
    fun cancelPendingJobs() {
        pendingJobs.forEach {
            it.cancel()
        }
        pendingJobs.clear()
    }

    /**
     * Returns the cached request if one exists; otherwise builds one and stores it through also.
     */
    private fun getSharedGooglePlayRequest(): SharedRequest {
        return sharedGooglePlayRequest ?: SharedRequest {
            suspendCancellableCoroutine<Boolean> { cont ->
                IapServices.getIapManager()!!.queryPurchase(IAPProductType.Subs) { result, purchasesMap ->
                    if (cont.isActive) {
                        // A failed query fails the request, and syncPendingOrders swallows that;
                        // the isActive check stops a late callback from resuming a cancelled
                        // continuation.
                        if (result.resultCode != IAPResultCode.Ok) {
                            cont.resumeWithException(RequestException("query purchase fail"))
                            return@queryPurchase
                        }
                        // Only purchased subscriptions that are not yet acknowledged count as
                        // pending; a null map adds nothing but still completes with true.
                        purchasesMap?.values
                            ?.filter { !it.acknowledged && it.purchaseState == IAPPurchaseState.Purchased }
                            ?.forEach {
                                val vipType = PurchaseUtil.getVipType(it)
                                addOrder(JTVipOrder(it, JTVipPurchaseTrace(purchaseFrom, vipType), "signup"))
                            }
                        cont.resume(true)
                    }
                }
            }
        }.also { sharedGooglePlayRequest = it }
    }

    /**
     * Asks the server for its Amazon order list on the IO dispatcher, taking the first emission of
     * the call.
     */
    private fun getSharedAmazonRequest(): SharedRequest {
        return sharedAmazonRequest ?: SharedRequest {
            val orderList = withContext(Dispatchers.IO) {
                ApiClientHelper.INSTANCE.checkOrder(PayChannel.Amazon.value).a()
            }

            // A response that parses to null adds no orders, but the raw string is still returned.
            val orders: List<JTVipOrderHistoryInfo>? = JsonUtil.fromJson(orderList, object : TypeToken<List<JTVipOrderHistoryInfo>>() {}.type)

            orders?.forEach {
                // Rebuilds a purchase record from the server entry; a missing receipt id or user
                // id becomes an empty string and the time is now.
                val info = IAPPurchaseInfo(
                    IAPProductType.Subs, it.productId,
                    it.receiptId ?: "",
                    appUserId ?: "", TimeUtil.now(), IAPPurchaseState.Purchased,
                    false, false, PurchaseUtil.currentAccountId(),
                )
                // The vip type comes from the server entry, not from PurchaseUtil as on the Google
                // Play path.
                val vipType = it.vipType
                addOrder(JTVipOrder(info, JTVipPurchaseTrace(purchaseFrom, vipType), "signup"))
            }
            // The request's result is the raw response; the orders were added as a side effect.
            orderList
        }.also { sharedAmazonRequest = it }
    }

    private fun getSharedStripeRequest(): SharedRequest {
        return sharedStripeRequest ?: SharedRequest {
            val orderList = withContext(Dispatchers.IO) {
                ApiClientHelper.INSTANCE.checkOrder(PayChannel.Stripe.value).a()
            }

            val orders: List<JTVipOrderHistoryInfo>? = JsonUtil.fromJson(orderList, object : TypeToken<List<JTVipOrderHistoryInfo>>() {}.type)

            // Same shape as the Amazon path, but the session id goes where the Amazon path puts
            // the user id, and the order carries the current test-environment flag.
            orders?.forEach {
                val info = IAPPurchaseInfo(
                    IAPProductType.Subs, it.productId,
                    "", it.sessionId ?: "", TimeUtil.now(),
                    IAPPurchaseState.Purchased, false, false, PurchaseUtil.currentAccountId(),
                )
                val vipType = it.vipType
                addOrder(
                    JTVipOrder(
                        info, JTVipPurchaseTrace(purchaseFrom, vipType), "signup",
                        testMode = AdvancedSettingsActivity.isTestEnvironment()
                    )
                )
            }
            orderList
        }.also { sharedStripeRequest = it }
    }

    private fun getSharedLicensingRequest(): SharedRequest {
        return sharedLicensingRequest ?: SharedRequest {
            // On Amazon the step fetches the store user id; on any other platform it runs the
            // license check synchronously and succeeds.
            if (IapServices.getIapManager()?.platform() == IAPPlatform.Amazon) {
                suspendCancellableCoroutine<Boolean> { cont ->
                    IapServices.getIapManager()!!.getAmazonUserId { result, userId ->
                        if (cont.isActive) {
                            if (result != IAPResultCode.Ok) {
                                cont.resumeWithException(RequestException("query amazon userId fail"))
                                return@getAmazonUserId
                            }
                            // Stored for putLicensingInfo and for building Amazon orders.
                            appUserId = userId
                            cont.resume(true)
                        }
                    }
                }
            } else {
                licensingResult = LicenseChecker.check(JTApp.sContext)
                true
            }
        }.also { sharedLicensingRequest = it }
    }

    /**
     * Every step swallows its own failure, so the caller sees no error and learns results only
     * through orders. Example: PlatinumFamily with Stripe available runs just the Stripe query;
     * any other product on Google Play runs the Play query.
     */
    suspend fun syncPendingOrders(productId: String?) {
        try {
            getSharedLicensingRequest().await()
        } catch (ignore: Throwable) {
        }

        // A null product id also takes this branch.
        if (productId != VipType.PlatinumFamily.value) {
            when (IapServices.getIapManager()?.platform()) {
                IAPPlatform.Amazon -> {
                    try {
                        getSharedAmazonRequest().await()
                    } catch (ignore: Throwable) {
                    }
                }

                IAPPlatform.GooglePlay -> {
                    try {
                        getSharedGooglePlayRequest().await()
                    } catch (ignore: Throwable) {
                    }
                }

                else -> Unit
            }
        } else if (StripeHelper.isAvailable()) {
            //PlatinumFamily套餐只走stripe
            try {
                getSharedStripeRequest().await()
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * With load set and a product id given, a sync is started in the background, but this call
     * returns what orders holds now, so orders found by that sync are not in this result.
     */
    fun findOrderByProductId(productId: String? = null, load: Boolean = false): JTVipOrder? {
        if (load && !productId.isNullOrEmpty()) {
            addPendingJob(CoroutineScope(Dispatchers.IO).launch {
                syncPendingOrders(productId)
            })
        }
        return orders.let {
            // With no product id, whichever order the set yields first is returned.
            if (productId == null) {
                it.firstOrNull()
            } else {
                it.firstOrNull { order -> order.trace.vipType == productId }
            }
        }
    }

    /**
     * Stores a message from the fixed sender "0_1" of type InactiveOrderLost, keeping the vip type
     * in the extra JSON so retrieveLostOrder can match it later.
     */
    private fun recordLostOrder(loggedIn: Boolean, vipType: String?) {
        AccountStore.getRealm().use {
            val name = JTApp.sContext.getString(StringRes.vipAssistantName)
            // The logged-in and logged-out texts differ; both take the support contact as their
            // argument.
            val title = if (loggedIn) {
                JTApp.sContext.getString(StringRes.orderLostLoggedInMessage, JTApp.sContext.getString(StringRes.supportContact))
            } else {
                JTApp.sContext.getString(StringRes.orderLostLoggedOutMessage, JTApp.sContext.getString(StringRes.supportContact))
            }
            val link = ROLink().apply { setTitle(title) }
            val callLog = CallLog.create(
                it, -1, "0_1", null, name,
                "InactiveOrderLost", title, JSONObject().put("vipType", vipType).toString(),
                TimeUtil.now(), "0_1", name,
                UUID.randomUUID().toString(), false
            )
            callLog.setLink(link)
            callLog.setState(2)
            MessageStorage.addMessage(it, callLog)
        }
    }

    /**
     * Acts only when the newest message from "0_1" is a lost-order message for this same vip type;
     * any newer message from that sender stops it.
     */
    private fun retrieveLostOrder(vipType: String?) {
        AccountStore.getRealm().use {
            val callLog = it.where(CallLog::class.java)
                .equalTo("uid", "0_1")
                .sort("timestamp", Sort.DESCENDING)
                .findFirst() ?: return
            if (callLog.type != "InactiveOrderLost") {
                return
            }
            val rawCallLog = JSONObject(callLog.getExtra())
            //vipType不一致，不处理
            if (rawCallLog.optString("vipType") != vipType) {
                return
            }

            val name = JTApp.sContext.getString(StringRes.vipAssistantName)
            val vipName = VipTypeNames.getDisplayName(vipType)
            // The expiry date comes from VipTypeNames, not from a server response as in
            // showOrderResultDialogs.
            val vipTime = VipTypeNames.getExpireTime(vipType)
            val timeStr = JTApp.sContext.getString(StringRes.vipActivatedTitle, VipTypeNames.getDisplayName(vipType))
            val timeValueStr = JTApp.sContext.getString(
                StringRes.vipExpireMessage, vipName,
                DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getLocale()).format(Date(vipTime))
            )
            val description = "$timeStr\n$timeValueStr"
            val link = ROLink().apply { setTitle(description) }
            val retrievedLog = CallLog.create(
                it, -1, "0_1", null, name,
                "InactiveOrderRetrieved", description, null, TimeUtil.now(),
                "0_1", name, UUID.randomUUID().toString(), false
            )
            retrievedLog.setLink(link)

            // A notification is posted only when storage hands back a saved message.
            val savedLog = MessageStorage.addMessage(it, retrievedLog)
            savedLog?.let { log ->
                JTNotificationManager.notify(log)
            }
        }
    }

    fun addPendingJob(job: Job) {
        pendingJobs += job
    }

    /**
     * With pending set, this order's vip type also becomes the one whose result is shown.
     */
    fun addOrder(order: JTVipOrder, pending: Boolean = false) {
        orders.add(order)
        if (pending) {
            pendingProductId = order.trace.vipType
        }
    }

    fun removeOrder(order: JTVipOrder) {
        orders.remove(order)
    }

    /**
     * Leaves the licensing request and its stored results in place.
     */
    fun reset() {
        orders.clear()
        cancelPendingJobs()
        pendingProductId = null
        sharedStripeRequest = null
        sharedGooglePlayRequest = null
        sharedAmazonRequest = null
    }

    /**
     * Runs the lost-order check on IO first, then drops the first held order whose product id,
     * order id and purchase token all match.
     */
    suspend fun onPurchaseCompleted(purchaseInfo: IAPPurchaseInfo) {
        withContext(Dispatchers.IO) {
            retrieveLostOrder(PurchaseUtil.getVipType(purchaseInfo))
        }
        for (order in orders) {
            if (order.purchaseInfo.productId == purchaseInfo.productId
                && order.purchaseInfo.orderId == purchaseInfo.orderId
                && order.purchaseInfo.purchaseToken == purchaseInfo.purchaseToken
            ) {
                removeOrder(order)
                pendingRefresh = true
                // Returning right after the removal keeps the loop from going on over the set it
                // just changed.
                return
            }
        }
    }

    /**
     * Cancels background syncs first, so they stop adding orders while this pass verifies them.
     */
    suspend fun showOrderResultDialogs(context: Context, fm: FragmentManager) {
        cancelPendingJobs()
        if (orders.isEmpty()) {
            return
        }
        var response: PurchaseResponse? = null
        // Iterates over a copy because removeOrder changes the set during the loop.
        for (order in orders.toList()) {
            // PlatinumFamily orders are verified without an in-app purchase manager; the other
            // types use the current one.
            val iapManager = if (order.trace.vipType != VipType.PlatinumFamily.value) IapServices.getIapManager() else null
            val result: PurchaseResponse? = withContext(Dispatchers.IO) {
                try {
                    // A verification error leaves the order in place, the same as a null result.
                    PurchaseVerifier.verify(order, iapManager).a()
                } catch (ignore: Throwable) {
                    null
                }
            }
            if (result != null) {
                // Only the response for the vip type the user is waiting on is kept for the
                // dialog.
                if (pendingProductId == order.trace.vipType) {
                    response = result
                }
                removeOrder(order)
                pendingRefresh = true
            }
        }
        // With no pending vip type, the pass ends quietly once verification is done.
        var vipType: String = pendingProductId ?: return
        // An order of the pending type still held means its verification failed, so a lost-order
        // message is stored and shown instead of the activation dialog.
        if (findOrderByProductId(vipType) != null) {
            if (MtcDelegate.isLogined()) {
                val lostVipType = vipType
                withContext(Dispatchers.IO) {
                    recordLostOrder(true, lostVipType)
                }
                SimpleDialog.Builder(fm)
                    .setMessage(context.getString(StringRes.orderLostLoggedInMessage, context.getString(StringRes.supportContact)))
                    .setPositiveButtonText(context.getString(StringRes.ok))
                    .build()
                    .request()
                    .b()
            } else {
                val lostVipType = vipType
                withContext(Dispatchers.IO) {
                    recordLostOrder(false, lostVipType)
                }
                SimpleDialog.Builder(fm)
                    .setMessage(context.getString(StringRes.orderLostLoggedOutMessage, context.getString(StringRes.supportContact)))
                    .setPositiveButtonText(context.getString(StringRes.ok))
                    .build()
                    .request()
                    .b()
            }
            return
        }
        // The vip type in the server's response overrides the pending one.
        response?.data?.vipType?.let {
            vipType = it
        }
        // For both family types, a family group is created if the user owns none; a failed
        // creation is ignored and the dialog still shows.
        if ((vipType == VipType.Family.value || vipType == VipType.PlatinumFamily.value)
            && AccountStore.getRealm().use { GroupStore.getOwnFamilyGroup(it) } == null
        ) {
            try {
                GroupRequests.createNewGroup(context, context.getString(StringRes.familyGroupName), "family", null).a()
            } catch (ignore: Throwable) {
            }
        }
        val vipName = VipTypeNames.getDisplayName(vipType)
        // Example: if the response has no expiry time, the default expiry for the vip type from
        // VipTypeNames is shown.
        val expireTime = response?.data?.expireTime ?: VipTypeNames.getExpireTime(vipType)
        SimpleDialog.Builder(fm)
            .setTitle(context.getString(StringRes.vipActivatedTitle, vipName))
            .setMessage(
                context.getString(
                    StringRes.vipExpireMessage, vipName,
                    DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getLocale()).format(Date(expireTime))
                )
            )
            .setPositiveButtonText(context.getString(StringRes.ok))
            .build()
            .request()
            .b()
    }
}
