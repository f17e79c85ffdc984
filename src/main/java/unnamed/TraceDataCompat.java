package unnamed;

import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;

/** The purchase trace data of an intent, read with the typed getSerializableExtra of API 33+. */
public final class TraceDataCompat {

    private TraceDataCompat() {
    }

    /** Only a HashMap is taken; anything else under the key reads as null. */
    public static Serializable getTraceData(Intent intent) {
        return intent.getSerializableExtra("arg_trace_data", HashMap.class);
    }
}
