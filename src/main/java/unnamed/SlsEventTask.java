package unnamed;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent;

import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * SlsLogUtil.sendEvent's step in the app scope: one log in the feedback store (the "producer"
 * client) with the common fields, category = event, reason = details, description = extra, the
 * params and the trigger; a user-triggered one is flushed at once. Without credentials (no
 * client) nothing is sent.
 */
public final class SlsEventTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    private final JTAliyunSLSAgent.JTTrigger trigger;
    private final String event;
    private final String details;
    private final String extra;
    private final Map params;

    public SlsEventTask(JTAliyunSLSAgent.JTTrigger trigger, String event, String details, String extra, Map params,
            Continuation<?> completion, int arity) {
        this.trigger = trigger;
        this.event = event;
        this.details = details;
        this.extra = extra;
        this.params = params;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        LogProducerClient client = (LogProducerClient) SlsLogUtil.producer.getValue();
        if (client == null) {
            return Unit.INSTANCE;
        }
        Log log = new Log();
        SlsLogUtil.putCommonFields(log);
        log.putContent("category", event);
        if (details != null) {
            log.putContent("reason", details);
        }
        if (extra != null) {
            log.putContent("description", extra);
        }
        SlsLogUtil.putMapFields(log, params);
        log.putContent("trigger", trigger.name().toLowerCase(Locale.ROOT));
        client.addLog(log, trigger == JTAliyunSLSAgent.JTTrigger.App ? 0 : 1);
        return Unit.INSTANCE;
    }
}
