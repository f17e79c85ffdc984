/*
 * Builds and ships Aliyun SLS producer logs. configure fills a LogProducerConfig with device and
 * app tags, batching limits and an on-disk store. putCommonFields and putMapFields copy shared and
 * per-call fields into a Log. sendEvent and sendLog hand their work to SlsEventTask and
 * SlsLogTask, launched asynchronously on the app coroutine scope. The static commonFields and
 * userFields maps are shared by every log, and the static initializer adds a state listener to the
 * MtcDelegate callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent;
import com.zenrimex.cyvabex.events.VipTrackerKt;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import java.io.File;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SlsLogUtil {
    public static final HashMap commonFields;
    public static final HashMap userFields;
    public static final Lazy producer;
    public static final Lazy eventProducer;
    public static volatile List sinks;

    static {
        // Lazy, so each producer is built only when it is first read.
        producer = LazyKt.lazy(ProducerClients::feedback);
        eventProducer = LazyKt.lazy(ProducerClients::events);
        HashMap hashMap = new HashMap();
        // These defaults are in place until something replaces them, and every log receives them
        // through putCommonFields.
        hashMap.put("network", "unknown");
        hashMap.put("appState", "background");
        commonFields = hashMap;
        hashMap = new HashMap();
        userFields = hashMap;
        SlsStateListener listener = new SlsStateListener();
        List listeners = MtcDelegate.sCallbacks;
        // The contains check, which goes by SlsStateListener's equals, keeps a second copy out of
        // the shared callback list.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static final void putCommonFields(Log log) {
        try {
            log.putContents(commonFields);
            String userId = AccountManager.getUserId();
            // A null user id throws NullPointerException here; an empty one skips every user field
            // and the profile.
            userId.getClass();
            boolean bl = userId.length() > 0;
            if (bl) {
                log.putContents(userFields);
                JTProfileManager profile = JTProfileManager.getInstance();
                JSONObject object = new JSONObject();
                object.put("vipType", VipTrackerKt.getVipType());
                // The sign-up date is scaled by 1000, so 1700000000 becomes 1700000000000.
                object.put("registerTime", profile.getSignUpDate() * 1000L);
                object.put("registerCC", profile.mLocalProps.optString("loginCountry"));
                object.put("gender", profile.mLocalProps.optString("Basic.Gender"));
                object.put("birthday", profile.getBasicBirthday());
                log.putContent("userProfile", object);
            }
            // The timestamp is added to every log, whether a user id is present or not.
            log.putContent("eventTimestamp", Clock.now());
        } catch (Throwable thrown) {
            // JSON puts can throw the checked JSONException, which leaves the method unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Copies each entry using the putContent overload that matches the value's type, and a nested
     * Map becomes a JSONObject. A null map is a no-op. Values of other types, including null,
     * Short and Byte, are skipped without error. Keys are cast to String, so a non-String key
     * throws ClassCastException.
     */
    public static final void putMapFields(Log log, Map map) {
        if (map != null) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    log.putContent(key, (String) value);
                    continue;
                }
                if (value instanceof Integer) {
                    log.putContent(key, ((Number) value).intValue());
                    continue;
                }
                if (value instanceof Long) {
                    log.putContent(key, ((Number) value).longValue());
                    continue;
                }
                if (value instanceof Boolean) {
                    log.putContent(key, ((Boolean) value).booleanValue());
                    continue;
                }
                if (value instanceof Float) {
                    log.putContent(key, ((Number) value).floatValue());
                    continue;
                }
                if (value instanceof Double) {
                    log.putContent(key, ((Number) value).doubleValue());
                    continue;
                }
                if (value instanceof JSONObject) {
                    log.putContent(key, (JSONObject) value);
                    continue;
                }
                if (value instanceof JSONArray) {
                    log.putContent(key, (JSONArray) value);
                    continue;
                }
                if (!(value instanceof Map)) continue;
                log.putContent(key, new JSONObject((Map) value));
            }
        }
    }

    public static final void recordEvent(String event, String details, String extra) {
        event.getClass();
        // Mask 56 sets bits 8, 16 and 32: params become null and the trigger becomes App. Details
        // and extra pass through because bits 2 and 4 are clear.
        SlsLogUtil.sendEvent(event, details, extra, null, null, 56);
    }

    public static void sendEvent(String event, String details, String extra, Map params, JTAliyunSLSAgent.JTTrigger trigger, int mask) {
        // Each set mask bit swaps one argument for its default: 2 drops details, 4 drops extra, 8
        // drops params and 0x20 forces the App trigger. With bit 0x20 clear, a null trigger fails
        // the check below.
        String detailsArg = (mask & 2) != 0 ? null : details;
        String extraArg = (mask & 4) != 0 ? null : extra;
        Map paramsArg = (mask & 8) != 0 ? null : params;
        JTAliyunSLSAgent.JTTrigger triggerArg = (mask & 0x20) != 0 ? JTAliyunSLSAgent.JTTrigger.App : trigger;
        event.getClass();
        triggerArg.getClass();
        SlsEventTask task = new SlsEventTask(triggerArg, event, detailsArg, extraArg, paramsArg, null, 1);
        // The Deferred returned by async is discarded, and the call returns without waiting for
        // the task.
        BuildersKt.async(DispatcherProvider.appScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
    }

    public static final String newSessionId() {
        kotlin.random.Random.Default defaultRandom = kotlin.random.Random.Default;
        kotlin.random.Random randomSource = defaultRandom;
        randomSource.getClass();
        byte[] bytes = new byte[8];
        randomSource.nextBytes(bytes);
        // Eight random bytes become 16 lowercase hex digits. %02x prints a Byte as its unsigned
        // value, so byte -1 becomes ff and each byte always gives two digits.
        return kotlin.collections.ArraysKt.joinToString(bytes, "", "", "", -1, "", b -> String.format("%02x", b));
    }

    public static final void sendLog(String event, Map params, boolean flush, String extra) {
        SlsLogTask task = new SlsLogTask(event, extra, flush, params, null);
        BuildersKt.async(DispatcherProvider.appScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
    }

    public static void sendLogWithDefaults(int mask, String event, Map params) {
        // Bit 2 drops params and bit 4 turns flushing off. Mask 0 sends params with flush true;
        // mask 6 sends no params and no flush.
        SlsLogUtil.sendLog(event, (mask & 2) != 0 ? null : params, (mask & 4) == 0, null);
    }

    public static void configure(LogProducerConfig config, String storeName) {
        Context context = config.getContext();
        context.getClass();
        config.addTag("deviceId", JTUtilsKt.getDeviceId(context));
        // A fresh random UUID on each configure call, so each configured producer carries its own
        // processId.
        config.addTag("processId", UUID.randomUUID().toString());
        config.addTag("deviceModel", Build.MODEL);
        config.addTag("systemVersion", Build.VERSION.RELEASE);
        Locale locale = LocaleHelper.getSystemLocale();
        config.addTag("systemLang", locale.toString());
        config.addTag("systemCountry", locale.getCountry());
        String timezone;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The offset is split into whole hours and leftover minutes, both truncated toward
            // zero. For example, +19800 gives hours 5 and minutes 30, printed as "UTC+05:30";
            // -12600 gives -3 and -30, printed as "UTC-03:30" through Math.abs; +3600 has no
            // minutes and prints as "UTC+1".
            long offsetSeconds = ZoneId.systemDefault().getRules().getOffset(Instant.now()).getTotalSeconds();
            long hours = offsetSeconds / 3600L;
            long minutes = offsetSeconds / 60L % 60L;
            timezone = minutes == 0L ? String.format(Locale.US, "UTC%+d", Arrays.copyOf(new Object[]{Long.valueOf(hours)}, 1))
                    : String.format(Locale.US, "UTC%+03d:%02d",
                    Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(Math.abs(minutes))}, 2));
        } else {
            // Older API levels get the same split from TimeZone's offset in milliseconds.
            long offsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis());
            long hours = offsetMillis / 3600000L;
            long minutes = offsetMillis / 60000L % 60L;
            timezone = minutes == 0L ? String.format(Locale.US, "UTC%+d", Arrays.copyOf(new Object[]{Long.valueOf(hours)}, 1))
                    : String.format(Locale.US, "UTC%+03d:%02d",
                    Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(Math.abs(minutes))}, 2));
        }
        config.addTag("timezone", timezone);
        config.addTag("appPlatform", ProHelper.getInstance().getPlatform());
        Context versionContext = config.getContext();
        versionContext.getClass();
        config.addTag("appVersion", PackageUtils.getVersionName(versionContext));
        Context buildContext = config.getContext();
        buildContext.getClass();
        config.addTag("appBuild", String.valueOf(JTUtilsKt.getVersionCode(buildContext)));
        Context packageContext = config.getContext();
        packageContext.getClass();
        config.addTag("appPackage", JTUtilsKt.getPackageName(packageContext));
        config.addTag("appProduct", ProHelper.getInstance().getProduct());
        config.addTag("appSeries", ProHelper.getInstance().getAppSeries());
        // Batching limits: 1048576 bytes is 1 MiB per packet, with at most 1024 logs per packet,
        // and 67108864 bytes is a 64 MiB buffer cap.
        config.setPacketLogBytes(1048576);
        config.setPacketLogCount(1024);
        config.setPacketTimeout(3000);
        config.setMaxBufferLimit(67108864);
        config.setConnectTimeoutSec(20);
        config.setSendTimeoutSec(20);
        config.setDestroyFlusherWaitSec(2);
        config.setDestroySenderWaitSec(2);
        config.setCompressType(1);
        config.setNtpTimeOffset(3);
        config.setMaxLogDelayTime(604800);
        config.setDropDelayLog(0);
        config.setDropUnauthorizedLog(0);
        config.setCallbackFromSenderThread(false);
        // Logs are also kept in files under the app's files directory: at most 10 files of 1 MiB
        // each, holding up to 65536 logs.
        config.setPersistent(1);
        File filesDir = config.getContext().getFilesDir();
        // storeName is joined straight onto log_data.dat after a separator, so a storeName of "x_"
        // gives filesDir + "/x_log_data.dat". Distinct store names therefore keep separate files.
        String path = String.format("%s%slog_data.dat", Arrays.copyOf(new Object[]{File.separator, storeName}, 2));
        config.setPersistentFilePath(filesDir + path);
        config.setPersistentForceFlush(0);
        config.setPersistentMaxFileCount(10);
        config.setPersistentMaxFileSize(1048576);
        config.setPersistentMaxLogCount(65536);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
