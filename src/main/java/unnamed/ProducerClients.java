package unnamed;

import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.zenrimex.cyvabex.initializer.JTSyncInitializerKt;
import com.zenrimex.cyvabex.settings.AppEnvironment;

/**
 * The Aliyun log clients that SlsLogUtil sends through (moved from ProviderFactory kinds 11 and
 * 12, the merged dispatcher that stays out): the feedback log and the client event log. Both need
 * the access key id and secret from the synced credential; without either, no client is built
 * (null).
 */
public final class ProducerClients {

    private ProducerClients() {
    }

    /** The feedback log's client; failed sends are logged. */
    public static LogProducerClient feedback() {
        // optString gives an empty string for a missing key, so both credentials must be present
        // and non-empty or null is returned and no client is built.
        String keyId = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_id");
        String keySecret = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_secret");
        if (keyId.length() == 0 || keySecret.length() == 0) {
            return null;
        }
        LogProducerConfig config = new LogProducerConfig(AppContext2.getApplication(),
                "https://us-west-1.log.aliyuncs.com", "jus-logs", "talk_app_feedback", keyId, keySecret);
        SlsLogUtil.configure(config, "talk_app_feedback");
        return new LogProducerClient(config, (resultCode, reqId, errorMessage, logBytes, compressedBytes) -> {
            if (LogProducerResult.fromInt(resultCode) != LogProducerResult.LOG_PRODUCER_OK) {
                Logger.error("SlsLogUtil", "feedback log send failed: " + LogProducerResult.fromInt(resultCode) + " " + errorMessage);
            }
        });
    }

    /** The client event log's client. */
    public static LogProducerClient events() {
        String keyId = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_id");
        String keySecret = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_secret");
        if (keyId.length() == 0 || keySecret.length() == 0) {
            return null;
        }
        // The custom environment switches endpoint, project and the store name passed to
        // configure together; the store name inside the config stays the same.
        boolean customEnvironment = AppEnvironment.isCustomEnvironment();
        LogProducerConfig config = new LogProducerConfig(AppContext2.getApplication(),
                customEnvironment ? "https://cn-shanghai.log.aliyuncs.com" : "https://us-west-1.log.aliyuncs.com",
                customEnvironment ? "test-cyvabex-intl-service-log" : "jus-logs",
                "talk_app_client_event", keyId, keySecret);
        SlsLogUtil.configure(config, customEnvironment ? "test_talk_app_client_event" : "talk_app_client_event");
        return new LogProducerClient(config);
    }
}
