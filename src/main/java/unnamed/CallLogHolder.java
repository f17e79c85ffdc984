/*
 * Wraps one CallLog in an immutable holder with a public field.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

public final class CallLogHolder {
    public final CallLog callLog;

    public CallLogHolder(CallLog callLog) {
        this.callLog = callLog;
    }
}
