/*
 * Filters analytics events and hands the accepted ones to a measurement client. An event passes
 * only if its origin is not in AnalyticsRules.EXCLUDED_ORIGINS and both the parameter check and
 * the event check accept it. A "_ae" event from "clx" also gets "_r" set to 1 before a
 * LogEventTask is enqueued.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsLogger implements EventLogger {
    public static volatile AnalyticsLogger instance;
    public final EmojiUpdateConsumer delegate;

    public AnalyticsLogger(EmojiUpdateConsumer emojiUpdateConsumer) {
        Validate.checkNotNull(emojiUpdateConsumer);
        this.delegate = emojiUpdateConsumer;
        new ConcurrentHashMap();
    }

    public final void logEvent(String origin, String name, Bundle bundle) {
        if (!AnalyticsRules.EXCLUDED_ORIGINS.contains(origin) && AnalyticsRules.checkParams(name, bundle) && AnalyticsRules.checkEvent(origin, name, bundle)) {
            if ("clx".equals(origin) && "_ae".equals(name)) {
                bundle.putLong("_r", 1);
            }
            // delegate.target must hold a MeasurementClient, or this cast throws.
            MeasurementClient measurement = (MeasurementClient) delegate.target;
            measurement.enqueue(new LogEventTask(measurement, origin, name, bundle, true, 2));
        }
    }
}
