package unnamed;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * SlsLogUtil.sendLog's step in the app scope: one log in the event store (the "eventProducer"
 * client) with the common fields, eventName, the extra text and the params; flushed at once when
 * asked. Without credentials (no client) nothing is sent.
 */
public final class SlsLogTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    private final String event;
    private final String extra;
    private final boolean flush;
    private final Map params;

    public SlsLogTask(String event, String extra, boolean flush, Map params, Continuation<?> completion) {
        this.event = event;
        this.extra = extra;
        this.flush = flush;
        this.params = params;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        LogProducerClient client = (LogProducerClient) SlsLogUtil.eventProducer.getValue();
        if (client == null) {
            return Unit.INSTANCE;
        }
        Log log = new Log();
        SlsLogUtil.putCommonFields(log);
        log.putContent("eventName", event);
        if (extra != null) {
            log.putContent("extra", extra);
        }
        SlsLogUtil.putMapFields(log, params);
        client.addLog(log, flush ? 1 : 0);
        return Unit.INSTANCE;
    }
}
