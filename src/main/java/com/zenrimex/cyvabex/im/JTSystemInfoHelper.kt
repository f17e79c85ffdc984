/*
 * Schedules system messages from remote config into the IM conversation. checkSystemInfos reads
 * the "systemInfos" config JSON on a coroutine and runs each entry through checkSystemInfo. That
 * filters by check time, processed activity ids, VIP type, expiry and recent login, then spreads
 * the entry's messages over time as delayed WorkManager jobs. When a job runs, its worker calls
 * runPlannedMessage, which checks the account and VIP type again before handing the message JSON
 * to JTMessageManager. parseLink and openLink turn a message's parameters into a link and open it
 * in a WebView, a browser or a discount-plan screen.
 */
package com.zenrimex.cyvabex.im

import kotlinx.coroutines.SupervisorJob

import com.zenrimex.cyvabex.utils.ToastUtils

import com.zenrimex.cyvabex.utils.LogUtils

import com.zenrimex.cyvabex.bean.JSONHelper

import com.cyvabex.R

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.work.Data
import androidx.work.ListenableWorker
import com.zenrimex.cyvabex.exception.JTException
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.bean.ImSystemInfo
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo
import unnamed.VipDiscountPlanLauncher
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.config.JTConfigManager
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.vip.isMembership
import unnamed.FamilyJoinChecker
import com.zenrimex.cyvabex.db.ROLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import kotlin.math.min
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils

object JTSystemInfoHelper {

    /**
     * Created on first use; the SupervisorJob keeps one failed launch from cancelling the others,
     * and with no dispatcher given, launches run on Dispatchers.Default.
     */
    private val scope by lazy {
        createScope()
    }

    private fun createScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob())
    }

    /**
     * Stores the account key, message JSON, activity id and VIP types in the work input so
     * runPlannedMessage can check them again at run time; a null inVipTypes becomes an empty
     * array, which means no VIP check. The tag lets cancelSystemInfoWork cancel every scheduled
     * message at once.
     */
    fun enqueueSystemInfoWork(context: Context, info: ImSystemInfo, delayTime: Long, inVipTypes: List<String>?, activityId: String?) {
        LogUtils.d("JTSystemInfoHelper", "addSendSystemInfoMessageTask, delayTime:$delayTime, imInfo:$info")
        val data = Data.Builder()
            .putString("arg_system_info_message_self_uid", JTProfileManager.getInstance().accountKey)
            .putString("arg_system_info_message_im_info_json", JSONHelper.toJson(info))
            .putString("arg_system_info_message_activity_id", activityId)
            .putStringArray("arg_system_info_in_vip_types", inVipTypes?.toTypedArray() ?: emptyArray())
            .build()
        val workRequest = OneTimeWorkRequest.Builder(JTSystemInfoPlanMessageWorker::class.java)
            .setInputData(data)
            .addTag("tag_system_info_message_work_request")
            .setInitialDelay(delayTime, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    /**
     * The work JTSystemInfoPlanMessageWorker runs when a planned message is due: it is dropped
     * when the work was planned for another account or the user no longer has one of the planned
     * VIP types; otherwise it is stored and shown as a received system message. Any failure ends
     * the work as failed.
     */
    fun runPlannedMessage(input: Data): Single<ListenableWorker.Result> = rxSingle {
        val infoJson = input.getString("arg_system_info_message_im_info_json")
            ?: throw JTException("inputData json invalid")
        val activityId = input.getString("arg_system_info_message_activity_id")
        if (input.getString("arg_system_info_message_self_uid") != JTProfileManager.getInstance().accountKey) {
            throw JTException("login uid changed, activityId:$activityId")
        }
        val inVipTypes = input.getStringArray("arg_system_info_in_vip_types")
        // A missing or empty array skips the VIP check.
        if (!inVipTypes.isNullOrEmpty() && !checkInVipTypes(inVipTypes.toList())) {
            throw JTException("inVipType check fail, activityId:$activityId")
        }
        // Delivered as an offline system message (from 1), so no receipt goes to the server.
        JTMessageManager.handleImSystemReceive(infoJson, 1)
        ListenableWorker.Result.success()
    }.onErrorReturn {
        LogUtils.e("JTSystemInfoHelper", "planned message fail", it)
        ListenableWorker.Result.failure()
    }

    fun cancelSystemInfoWork(context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag("tag_system_info_message_work_request")
    }

    /**
     * Returns true on the first listed type that matches the user's current state; unknown strings
     * never match, and an empty list returns false. For example, ["Family", "nonVip"] fails for a
     * member who has no family plan. On failure it logs the user's state.
     */
    private fun checkInVipTypes(inVipTypes: List<String>): Boolean {
        for (inVipType in inVipTypes) {
            if (inVipType == "CyvaBex Premium" && JTProfileManager.getInstance().isPremiumActive()) {
                return true
            }
            if (inVipType == "Kids Premium" && JTProfileManager.getInstance().isKidsVipActive()) {
                return true
            }
            if (inVipType == "Family" && (JTProfileManager.getInstance().isMyFamilyActive() || FamilyJoinChecker.isFamilyMember())) {
                return true
            }
            if (inVipType == "nonVip" && !isMembership()) {
                return true
            }
        }
        val isPremium = JTProfileManager.getInstance().isPremiumActive()
        val isKidsPremium = JTProfileManager.getInstance().isKidsVipActive()
        val isFamily = JTProfileManager.getInstance().isMyFamilyActive() || FamilyJoinChecker.isFamilyMember()
        val isMembership = com.zenrimex.cyvabex.vip.isMembership()
        LogUtils.e("JTSystemInfoHelper", "checkInVipTypes fail, inVipTypes:$inVipTypes, isPremium:$isPremium, isKidsPremium:$isKidsPremium, isFamily:$isFamily, isMembership:$isMembership")
        return false
    }

    /**
     * Returns without launching when the config value is missing or empty; JSON that does not
     * parse is logged and nothing is scheduled; entries are checked in list order.
     */
    fun checkSystemInfos(checkTime: String) {
        val systemInfosJson = JTConfigManager.getStringByKey("systemInfos")
        if (systemInfosJson.isNullOrEmpty()) {
            return
        }
        scope.launch {
            val systemInfos: List<JTRemoteImSystemInfo>? = try {
                Gson().fromJson<List<JTRemoteImSystemInfo>>(systemInfosJson, object : TypeToken<List<JTRemoteImSystemInfo>>() {}.type)
            } catch (e: Throwable) {
                null
            }
            if (systemInfos == null) {
                LogUtils.e("JTSystemInfoHelper", "checkSystemInfo fail, systemInfosJson parse fail:$systemInfosJson")
                return@launch
            }
            for (info in systemInfos) {
                checkSystemInfo(checkTime, info)
            }
        }
    }

    fun parseLink(imInfo: ImSystemInfo): ROLink? {
        // Returns null when the parameters JSON does not parse; otherwise copies the link fields,
        // with linkUrl becoming link.
        val parameters = JSONHelper.fromJson(imInfo.mtcImParametersKey.infoKey, JTRemoteImSystemInfoParameters::class.java)
            ?: return null
        return ROLink().apply {
            cover = parameters.cover
            title = parameters.title
            titleClick = parameters.titleClick
            button = parameters.button
            linkType = parameters.linkType
            link = parameters.linkUrl
            linkInfo = parameters.linkInfo
        }
    }

    /**
     * "web" links that start with "/" are in-app routes, and only discount plans are handled
     * (anything else shows a toast); other web links open in WebViewActivity; "browser" links go
     * out as an ACTION_VIEW intent; any other type, or an empty link, does nothing.
     */
    fun openLink(context: Context, roLink: ROLink) {
        if (roLink.linkType == "web" && !roLink.link.isNullOrEmpty()) {
            if (roLink.link!!.startsWith("/")) {
                // 打开app内页
                if (!openDiscountPlan(context, roLink)) {
                    ToastUtils.show(R.string.open_link_failed)
                }
            } else {
                WebViewActivity.launch(context, roLink.link)
            }
        } else if (roLink.linkType == "browser" && !roLink.link.isNullOrEmpty()) {
            ThirdPartAppUtils.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(roLink.link)))
        }
    }

    /**
     * planA starts the launcher with 1 and planB with 2; any other path, or linkInfo that does not
     * parse, returns false.
     */
    private fun openDiscountPlan(context: Context, roLink: ROLink): Boolean {
        if (roLink.link == "/app/discount/planA") {
            val info = JSONHelper.fromJson(roLink.linkInfo, JTVipDiscountPlanInfo::class.java) ?: return false
            VipDiscountPlanLauncher.start(context, info, 1)
            return true
        } else if (roLink.link == "/app/discount/planB") {
            val info = JSONHelper.fromJson(roLink.linkInfo, JTVipDiscountPlanInfo::class.java) ?: return false
            VipDiscountPlanLauncher.start(context, info, 2)
            return true
        }
        return false
    }

    private fun checkSystemInfo(checkTime: String, info: JTRemoteImSystemInfo) {
        // Only entries whose trigger checkTime equals the caller's value go on.
        if (checkTime != info.trigger.checkTime) {
            LogUtils.e("JTSystemInfoHelper", "checkSystemInfo fail, checkTime not matched:$checkTime, trigger.checkTime:${info.trigger.checkTime}")
            return
        }

        // Snapshot taken before this entry's id is added, so the exclusion and inclusion checks
        // below see only earlier activities.
        val handledActivityIds = JTProfileManager.getInstance().processedSystemInfoActivityIds
        if (handledActivityIds != null) {
            if (handledActivityIds.contains(info.trigger.activityId)) {
                LogUtils.e("JTSystemInfoHelper", "checkSystemInfo fail, duplicated:${info.trigger.activityId}, handledActivityIds:$handledActivityIds")
                return
            } else {
                // The id is recorded as processed here, before the VIP, exclusion, inclusion,
                // expiry and login checks, so an entry that fails one of them is not looked at
                // again on later calls.
                JTProfileManager.getInstance().processedSystemInfoActivityIds = handledActivityIds.toMutableList().apply {
                    add(info.trigger.activityId)
                }
            }
        } else {
            JTProfileManager.getInstance().processedSystemInfoActivityIds = listOf(info.trigger.activityId)
        }

        if (info.trigger.inVipTypes != null) {
            if (!checkInVipTypes(info.trigger.inVipTypes!!)) return
        }

        // Skips the entry if any excluded activity was already handled; when no ids were recorded
        // before, the exclusion check and the inclusion check below both pass.
        info.trigger.exActivityIds?.forEach {
            if (handledActivityIds != null && handledActivityIds.contains(it)) {
                LogUtils.e("JTSystemInfoHelper", "exActivityId check fail, exActivityIds:${info.trigger.exActivityIds}, handledActivityIds:$handledActivityIds")
                return
            }
        }

        info.trigger.inActivityIds?.forEach {
            if (handledActivityIds != null && !handledActivityIds.contains(it)) {
                LogUtils.e("JTSystemInfoHelper", "inActivityId check fail, inActivityId:${info.trigger.inActivityIds}, handledActivityIds:$handledActivityIds")
                return
            }
        }

        val currentTime = ApiTimestamp.getCurrentTimeMillis()
        // expireTime is in seconds, so it is multiplied by 1000 to compare it with the millisecond
        // clock.
        if (info.trigger.expireTime != null && currentTime > info.trigger.expireTime!! * 1000) {
            LogUtils.e("JTSystemInfoHelper", "over expireTime:${info.trigger.expireTime}, currentTime:$currentTime")
            return
        }
        if (info.trigger.activeDays != null) {
            val activeDays = info.trigger.activeDays!!.toInt()
            val lastLoginTimeMillis = JTProfileManager.getInstance().lastLoginTimeMillis
            // A lastLoginTimeMillis of 0 counts as no login; with activeDays 7 the limit is 7 ×
            // 86400000 = 604800000 ms since the last login.
            if (lastLoginTimeMillis == 0L || ApiTimestamp.getCurrentTimeMillis() - lastLoginTimeMillis > activeDays * 86400000L) {
                LogUtils.e("JTSystemInfoHelper", "over activeDays:${info.trigger.activeDays}, lastLoginTimeMillis:$lastLoginTimeMillis, currentTimeMillis:${ApiTimestamp.getCurrentTimeMillis()}")
                return
            }
        }

        val oneMins = 60000L

        // The first pass finds the smallest message delay (kept in maxDelayTime) and an offset
        // that moves every send to beginTime or later. With now = 1,000,000 ms, beginTime = 1600 s
        // and delays of 0 and 5 minutes, the offset becomes 600,000, and the 5-minute message at
        // 1,900,000 needs no more. The offset only grows, and it ends as beginTime - now -
        // smallest delay.
        var maxDelayTime = Long.MAX_VALUE
        var delayTimeOffset = 0L
        info.imInfos.forEach {
            val parameters = JSONHelper.fromJson(it.mtcImParametersKey.infoKey, JTRemoteImSystemInfoParameters::class.java)
            // A missing delayMins, or parameters that do not parse, means no delay.
            val delayTime = (parameters?.delayMins ?: 0L) * oneMins
            maxDelayTime = min(maxDelayTime, delayTime)
            if (info.trigger.beginTime != null && currentTime + delayTime + delayTimeOffset < info.trigger.beginTime!! * 1000) {
                delayTimeOffset = info.trigger.beginTime!! * 1000 - currentTime - delayTime
                LogUtils.d("JTSystemInfoHelper", "update delayTimeOffset:$delayTimeOffset, beginTime:${info.trigger.beginTime!! * 1000}, currentTime:${currentTime}, delayTime:${delayTime}")
            }
        }
        info.imInfos.forEach {
            val parameters = JSONHelper.fromJson(it.mtcImParametersKey.infoKey, JTRemoteImSystemInfoParameters::class.java)
            val delayTime = (parameters?.delayMins ?: 0L) * oneMins
            // The second pass skips any message whose shifted send time reaches endTime; every
            // other message gets its endTime filled in and is enqueued with its delay plus the
            // offset.
            if (info.trigger.endTime != null && currentTime + delayTime + delayTimeOffset >= info.trigger.endTime!! * 1000) {
                LogUtils.e("JTSystemInfoHelper", "skip system info message, beginTime:${(info.trigger.beginTime ?: 0L) * 1000}, endTime:${info.trigger.endTime!! * 1000}, expireTime:${(info.trigger.expireTime ?: 0L) * 1000}, currentTime:${currentTime}, delayTime:${delayTime}, delayTimeOffset:${delayTimeOffset}")
                return@forEach
            }
            fillEndTime(it, currentTime, maxDelayTime + delayTimeOffset)
            // Runs before enqueueing, because enqueueSystemInfoWork serializes the message,
            // including any endTime written into it.
            enqueueSystemInfoWork(JTApp.sContext, it, delayTime + delayTimeOffset, info.trigger.inVipTypes, info.trigger.activityId)
        }
    }

    /**
     * Adds endTime only when linkInfo has none and timingDays is positive, as seconds from (now +
     * maxDelayTime + timingDays days) / 1000. For example, now 1,000,000 ms, maxDelayTime 600,000
     * and timingDays 1 give 88,000. linkInfo is a JSON string nested in infoKey and is written
     * back as a string; any parse error leaves infoKey unchanged.
     */
    private fun fillEndTime(it: ImSystemInfo, currentTime: Long, maxDelayTime: Long) {
        val infoJson = it.mtcImParametersKey.infoKey ?: return
        try {
            val jsonWrap = JSONObject(infoJson)
            val linkInfoJson = jsonWrap.optString("linkInfo").takeIf { linkInfoJson -> linkInfoJson.isNotEmpty() } ?: return
            val linkInfo = JSONObject(linkInfoJson)
            if (!linkInfo.has("endTime") && linkInfo.optInt("timingDays") > 0) {
                linkInfo.put("endTime", (currentTime + maxDelayTime + linkInfo.optInt("timingDays") * 86400000L) / 1000L)
            } else {
                return
            }
            jsonWrap.put("linkInfo", linkInfo.toString())
            it.mtcImParametersKey.infoKey = jsonWrap.toString()
        } catch (ignore: Throwable) {
        }
    }

}
