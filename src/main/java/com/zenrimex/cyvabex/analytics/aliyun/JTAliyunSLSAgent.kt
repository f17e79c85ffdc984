/*
 * Sends analytics events and user feedback reports to Aliyun Log Service through two lazily built
 * LogProducerClient instances, one for events and one for feedback. Both clients get the same
 * device and app tags from configureClient and keep unsent logs in their own file. Each send runs
 * in a new IO coroutine. It stamps the log with the shared network and app-state tags, adds user
 * profile data when someone is logged in, and then appends the caller's extras. Events whose names
 * appear in the remotely configured untracked list are dropped before any log is built.
 */
package com.zenrimex.cyvabex.analytics.aliyun

import android.os.Build

import androidx.annotation.Keep

import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerResult
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.config.JTConfigManager
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.initializer.sCredential
import com.zenrimex.cyvabex.oss.JTOSSManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.settings.EnvironmentActivity
import com.cyvabex.cloud.lemon.MtcAcv
import com.cyvabex.cloud.lemon.MtcConstants

import com.cyvabex.ui.MtcDiag

import com.cyvabex.ui.JTConnectivityManager
import com.cyvabex.ui.LanguageUtil
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import com.zenrimex.cyvabex.JTApp

import java.io.File
import java.util.Locale
import java.util.UUID

import kotlin.random.Random

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import unnamed.Clock




import unnamed.Logger

import com.zenrimex.cyvabex.getDeviceId
import com.zenrimex.cyvabex.getVersionCode

import java.util.TimeZone

import com.zenrimex.cyvabex.events.getVipType


object JTAliyunSLSAgent {

    /**
     * Written by the app-state and network setters and read by fillBaseFields from different
     * threads, so every access synchronizes on this map.
     */
    private val commonTags = HashMap<String, String>()
    /**
     * Holds per-user tags that are merged into each log only while a logged-in user exists. It
     * uses its own lock, separate from commonTags.
     */
    private val userTags = HashMap<String, String>()

    /**
     * Sets defaults so logs sent before the first state update still carry both keys. It also
     * subscribes to config updates so a changed untracked-event list invalidates the cache.
     */
    init {
        commonTags["network"] = "unknown"
        commonTags["appState"] = "background"

        JTConfigManager.addConfigUpdateListener { resetUntrackedEvents(it) }
    }

    @JvmStatic
    fun setAppStateForeground() {
        synchronized(commonTags) { commonTags["appState"] = "foreground" }
    }

    @JvmStatic
    fun setAppStateBackground() {
        synchronized(commonTags) { commonTags["appState"] = "background" }
    }

    @JvmStatic
    fun updateNetworkState() {
        // Uses -2 when there is no active network. Any type code other than the three mapped ones
        // is recorded as "unknown".
        val network = when (JTConnectivityManager.getInstance().run { connectivityManager.activeNetwork?.let { getNetworkType(it) } ?: -2 }) {
            -2 -> "none"
            0 -> "mobile"
            256 -> "wifi"
            else -> "unknown"
        }
        synchronized(commonTags) { commonTags["network"] = network }
    }

    @JvmStatic
    fun clearUserTags() {
        synchronized(userTags) { userTags.clear() }
    }

    /**
     * putAll only adds or overwrites keys and never removes any. Stale tags from a previous user
     * remain until clearUserTags runs.
     */
    @JvmStatic
    fun updateUserTags() {
        val profileManager = JTProfileManager.getInstance()

        val newTags = mapOf(
            "userId" to profileManager.getUeUid()
        )
        synchronized(userTags) { userTags.putAll(newTags) }
    }

    /**
     * Ignores the set it receives and only clears the cache, so the next read of untrackedEvents
     * fetches the list from JTConfigManager again.
     */
    private fun resetUntrackedEvents(events: Set<String>) {
        untrackedEventsCache = null
    }

    @Volatile
    private var untrackedEventsCache: List<String>? = null
    /**
     * When caching is disabled, every read goes to JTConfigManager. Otherwise the first read fills
     * the volatile cache. Two threads reading at the same time may both fetch before either stores
     * the list.
     */
    private val untrackedEvents: List<String>
        get() {
            if (!JTConfigManager.isUntrackedEventsCacheEnabled()) {
                return JTConfigManager.getSlsUntrackedEvents()
            }

            return untrackedEventsCache ?: JTConfigManager.getSlsUntrackedEvents().also {
                untrackedEventsCache = it
            }
        }

    /**
     * Kotlin's lazy stores a null result too. If credentials are missing on first use, this client
     * stays null for the life of the process and feedback is never sent.
     */
    private val feedbackClient by lazy {
        createFeedbackClient()
    }

    /**
     * Same as feedbackClient: a null result from missing credentials is cached and never retried.
     */
    private val eventClient by lazy {
        createEventClient()
    }

    /**
     * The event client has no send callback, unlike the feedback client, so send results for
     * events are not logged.
     */
    private fun createEventClient(): LogProducerClient? {
        val accessKeyId = sCredential.optString("aliyun_sls_access_key_id")
        val accessKeySecret = sCredential.optString("aliyun_sls_access_key_secret")
        if (accessKeyId.isEmpty() || accessKeySecret.isEmpty()) return null

        // Environment 3 sends events to the test project
        val isUat = EnvironmentActivity.EnvironmentSettingsFragment.getEnvironmentIndex(JTApp.sContext) == 3
        val endpoint = if (isUat) "https://cn-shanghai.log.aliyuncs.com" else "https://us-west-1.log.aliyuncs.com"
        val project = if (isUat) "test-example-intl-service-log" else "example-logs"
        val logStore = "talk_app_client_event"
        val topic = if (isUat) "test_talk_app_client_event" else "talk_app_client_event"

        val clientConfig = LogProducerConfig(
            JTApp.sContext,
            endpoint,
            project,
            logStore,
            accessKeyId,
            accessKeySecret
        )

        return LogProducerClient(configureClient(clientConfig, topic))
    }

    @JvmStatic
    fun sendFeedback(category: String, reason: String?) {
        sendReport(category = category, reason = reason)
    }

    @JvmStatic
    fun sendFeedbackDetailed(category: String, reason: String?, description: String?) {
        sendReport(category = category, reason = reason, description = description)
    }

    @JvmStatic
    fun sendReport(
        category: String,
        reason: String? = null,
        description: String? = null,
        extras: Map<String, Any?>? = null,
        email: String? = null,
        trigger: JTTrigger = JTTrigger.App
    ) {
        // Every call starts its own coroutine on a new scope. Nothing cancels it, and calls are
        // not ordered relative to each other.
        CoroutineScope(Dispatchers.IO).launch {
            val client = feedbackClient ?: return@launch

            // Pack the log directory and upload it so the report can link to it
            val logFile = File(JTApp.sContext.cacheDir, MtcDiag.getFeedbackFileName(JTApp.sContext, true, null))
            val packResult = MtcAcv.Mtc_AcvPack(
                logFile.absolutePath,
                JSONObject().apply {
                    val paths = JSONArray()
                    paths.put(JTApp.sContext.applicationInfo.dataDir)
                    put("Paths", paths)
                }.toString()
            )
            var logLink: String? = null

            // The upload is attempted only when packing returns ZOK. On any other result the
            // report goes out without a logLink.
            if (packResult == MtcConstants.ZOK) {
                val logKey = ROFileUrl()
                // blockingLast waits on this IO thread until the upload stream finishes. Any
                // thrown error is swallowed, so logLink stays null and the report is still sent.
                runCatching {
                    val result = JTOSSManager.upload("log", logFile.absolutePath, "tgz")
                        .blockingLast()
                    logLink = result.uriString
                }
            }

            val log = Log()
            fillBaseFields(log)

            log.putContent("category", category)
            // Optional fields are added only when non-null and non-empty. An empty reason is
            // therefore left out entirely rather than sent as "".
            if (reason.isNullOrEmpty().not()) {
                log.putContent("reason", reason)
            }
            if (description.isNullOrEmpty().not()) {
                log.putContent("description", description)
            }
            if (extras != null) {
                putExtras(log, extras)
            }
            if (email.isNullOrEmpty().not()) {
                log.putContent("email", email)
            }
            if (logLink.isNullOrEmpty().not()) {
                log.putContent("logLink", logLink)
            }
            // The enum name is lowercased, so JTTrigger.User is sent as "user".
            log.putContent("trigger", trigger.name.lowercase())

            // Passes 0 for App-triggered reports and 1 for User or Server ones.
            client.addLog(log, if (trigger == JTTrigger.App) 0 else 1)
        }
    }

    @Keep
    enum class JTFeedbackCategory(val value: String) {
        Account("account"),
        Call("call"),
        IM("im"),
        GROUP("group"),
        Other("other")
    }

    @Keep
    enum class JTTrigger {
        User, App, Server
    }

    @JvmStatic
    fun generateSpanId(): String {
        val randomBytes = Random.nextBytes(8)
        return randomBytes.joinToString("") { byte ->
            "%02x".format(byte)
        }
    }

    /**
     * Always targets the same project and store regardless of environment. Its callback logs every
     * send result through logSendResult.
     */
    private fun createFeedbackClient(): LogProducerClient? {
        val accessKeyId = sCredential.optString("aliyun_sls_access_key_id")
        val accessKeySecret = sCredential.optString("aliyun_sls_access_key_secret")
        if (accessKeyId.isEmpty() || accessKeySecret.isEmpty()) return null

        val endpoint = "https://us-west-1.log.aliyuncs.com"
        val project = "example-logs"
        val logStore = "talk_app_feedback"
        val topic = "talk_app_feedback"

        val clientConfig = LogProducerConfig(
            JTApp.sContext,
            endpoint,
            project,
            logStore,
            accessKeyId,
            accessKeySecret
        )

        val callback = LogProducerCallback { resultCode, reqId, errorMessage, logBytes, compressedBytes ->
            logSendResult(resultCode, reqId, errorMessage, logBytes, compressedBytes)
        }

        return LogProducerClient(configureClient(clientConfig, topic), callback)
    }

    private fun logSendResult(resultCode: Int, reqId: String?, errorMessage: String?, logBytes: Int, compressedBytes: Int) {
        // Locale.US keeps the %d numbers free of locale-specific digits. resultCode is turned into
        // its LogProducerResult value before formatting.
        val message =
            "send log resultCode: %1\$s, reqId: %2\$s, errorMessage: %3\$s, logBytes: %4\$d, compressedBytes: %5\$d".format(
                Locale.US,
                LogProducerResult.fromInt(resultCode),
                reqId,
                errorMessage,
                logBytes,
                compressedBytes
            )
        Logger.log("JTAliyunSLSAgent", message)
    }

    @JvmStatic
    fun trackEvent(eventName: String, extras: Map<String, Any?>?) {
        sendEvent(eventName, extras)
    }

    @JvmStatic
    fun trackEventWithSpan(eventName: String, extras: Map<String, Any?>?, includeSpanId: Boolean) {
        sendEvent(eventName, extras, includeSpanId)
    }

    @JvmStatic
    fun sendEvent(
        eventName: String,
        extras: Map<String, Any?>? = null,
        includeSpanId: Boolean = false,
        suffix: String? = null
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The client is resolved before the filter runs, so without credentials nothing is
            // checked and nothing is sent.
            val client = eventClient ?: return@launch

            if (untrackedEvents.contains(eventName)) {
                return@launch
            }

            if (suffix.isNullOrEmpty().not()
                && untrackedEvents.contains("${eventName}_${suffix}")
            ) {
                return@launch
            }

            val log = Log()
            fillBaseFields(log)
            if (includeSpanId) {
                log.putContent("spanId", generateSpanId())
            }
            log.putContent("eventName", eventName)

            // Extras are added after the base fields and eventName. A key in extras that matches
            // one of those names is passed to putContent again.
            putExtras(log, extras)

            client.addLog(log)
        }
    }

    /**
     * The logged-user check reads MMKV on every send. Logged-out sends carry only the common tags
     * and eventTimestamp, with no userId or profile.
     */
    private fun fillBaseFields(log: Log) {
        synchronized(commonTags) { log.putContents(commonTags) }
        if (MMKVUtils.getLoggedUser().isNotEmpty()) {
            synchronized(userTags) { log.putContents(userTags) }
            val profileManager = JTProfileManager.getInstance()
            log.putContent("userProfile", JSONObject().apply {
                put("vipType", getVipType())
                // The sign-up value is multiplied by 1000 before sending, so 1700000000 becomes
                // 1700000000000.
                put("registerTime", profileManager.getSignUpDate() * 1000)
                put("registerCC", profileManager.getUeCountryCode())
                put("gender", profileManager.getGender())
                put("birthday", profileManager.getBasicBirthday())
            })
        }
        log.putContent("eventTimestamp", Clock.now())
    }

    private fun putExtras(log: Log, extras: Map<String, Any?>?) {
        // Only the listed types are written. Null values and values of any other type are skipped
        // without a trace. A nested Map is wrapped in a JSONObject first.
        extras?.forEach { (key, value) ->
            when (value) {
                is String -> log.putContent(key, value)
                is Int -> log.putContent(key, value)
                is Long -> log.putContent(key, value)
                is Boolean -> log.putContent(key, value)
                is Float -> log.putContent(key, value)
                is Double -> log.putContent(key, value)
                is JSONObject -> log.putContent(key, value)
                is JSONArray -> log.putContent(key, value)
                is Map<*, *> -> log.putContent(key, JSONObject(value))
            }
        }
    }

    /**
     * These tags are set once per client, when it is built. processId gets a fresh UUID each time
     * this runs, so the two clients carry different processId values.
     */
    private fun configureClient(clientConfig: LogProducerConfig, topic: String): LogProducerConfig {
        clientConfig.addTag("deviceId", getDeviceId(clientConfig.context))
        clientConfig.addTag("processId", UUID.randomUUID().toString())
        clientConfig.addTag("deviceModel", Build.MODEL)
        clientConfig.addTag("systemVersion", Build.VERSION.RELEASE)
        LanguageUtil.getAppLocale().let {
            clientConfig.addTag("systemLang", it.toString())
            clientConfig.addTag("systemCountry", it.country)
        }
        clientConfig.addTag("timezone", TimeZone.getDefault().id)
        clientConfig.addTag("appPlatform", ProHelper.getInstance().getPlatform())
        // Reads versionName from the package manager at build time. getPackageInfo throws if the
        // package cannot be found, and that would fail the lazy client creation.
        clientConfig.addTag("appVersion", clientConfig.context.packageManager.getPackageInfo(clientConfig.context.packageName, 0).versionName)
        clientConfig.addTag("appBuild", getVersionCode(clientConfig.context).toString())
        clientConfig.addTag("appPackage", clientConfig.context.packageName)
        clientConfig.addTag("appProduct", ProHelper.getInstance().getProduct())
        clientConfig.addTag("appSeries", ProHelper.getInstance().getAppSeries())

        /**
         * 每个日志聚合包的大小
         */
        clientConfig.setPacketLogBytes(1 * 1024 * 1024)

        /**
         * 每个日志聚合包中日志条数的最大值
         */
        clientConfig.setPacketLogCount(1024)

        /**
         * 聚合超时时间，超时后立即发送
         */
        clientConfig.setPacketTimeout(3000)

        /**
         * 最多缓存日志的总大小
         */
        clientConfig.setMaxBufferLimit(64 * 1024 * 1024)

        /**
         * http发送的连接超时时间
         */
        clientConfig.setConnectTimeoutSec(20)

        /**
         * http发送的发送超时时间
         */
        clientConfig.setSendTimeoutSec(20)

        /**
         * 销毁producer时，等待所有日志发送完成的超时时间
         */
        clientConfig.setDestroyFlusherWaitSec(2)

        /**
         * 销毁producer时，等待所有线程结束的时间。
         */
        clientConfig.setDestroySenderWaitSec(2)

        /**
         * 日志压缩格式
         * 1代表使用lz4进行压缩
         * 0代表不使用压缩
         */
        clientConfig.setCompressType(1)

        /**
         * 时间校准间隔
         */
        clientConfig.setNtpTimeOffset(3)

        /**
         * 仅发送一周内的日志
         */
        clientConfig.setMaxLogDelayTime(3600 * 24 * 7) // seconds in one week

        /**
         * 日志丢弃接口
         */
        clientConfig.setDropDelayLog(0) // not drop

        /**
         * 是否丢弃非法日志
         */
        clientConfig.setDropUnauthorizedLog(0) // not drop

        /**
         * 设置回调是否在发送线程中回调
         * 如果为 false 则在 producer 管理线程中回调
         */
        clientConfig.setCallbackFromSenderThread(false)

        /**
         * 本地文件存储功能
         */
        clientConfig.setPersistent(1)

        // No separator is placed between the topic and the file name. For topic
        // "talk_app_feedback" the result is "/talk_app_feedbacklog_data.dat", so each client keeps
        // its own persistence file.
        val filename = String.format(
            "%s%slog_data.dat",
            File.separator,
            topic
        )
        clientConfig.setPersistentFilePath(
            "${clientConfig.context.filesDir}$filename"
        )

        // Persistence caps are up to 10 files of 1048576 bytes (1 MiB) each and 65536 logs. Force
        // flush is turned off.
        clientConfig.setPersistentForceFlush(0)
        clientConfig.setPersistentMaxFileCount(10)
        clientConfig.setPersistentMaxFileSize(1048576)
        clientConfig.setPersistentMaxLogCount(65536)

        return clientConfig
    }
}
