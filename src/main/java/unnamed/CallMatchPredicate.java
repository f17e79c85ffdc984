/*
 * Rx predicate over a captured object, held in the inherited lock field, whose test depends on
 * kind. Kinds 0, 1 and 3 match CallEvents of type 2 whose serverCallId equals the captured
 * JTCall's. Kind 2 does the same for type 1 events. Any other kind compares the roomId of a
 * ConfQuery with that of a captured ConfInfo.
 */
package unnamed;

import com.zenrimex.cyvabex.event.CallEvent;
import android.text.TextUtils;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;

public final class CallMatchPredicate extends CapturingPredicate implements io.reactivex.functions.Predicate {

    public final int kind;

    public CallMatchPredicate(Object obj, int i) {
        super(obj);
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        boolean matched = false;
        // The captured object is cast inside each branch, so a kind that does not fit the captured
        // type throws ClassCastException at test time.
        Object captured = this.lock;
        switch (this.kind) {
            case 0: {
                CallEvent event = (CallEvent) obj;
                // TextUtils.equals treats two null ids as equal, so a null serverCallId on both
                // the event and the call still counts as a match.
                if (event.type == 2 && TextUtils.equals(event.serverCallId, ((JTCall) captured).serverCallId)) {
                    matched = true;
                }
                return matched;
            }
            case 1: {
                CallEvent event = (CallEvent) obj;
                if (event.type == 2 && TextUtils.equals(event.serverCallId, ((JTCall) captured).serverCallId)) {
                    matched = true;
                }
                return matched;
            }
            case 2: {
                CallEvent event = (CallEvent) obj;
                if (event.type == 1 && TextUtils.equals(event.serverCallId, ((JTCall) captured).serverCallId)) {
                    matched = true;
                }
                return matched;
            }
            case 3: {
                CallEvent event = (CallEvent) obj;
                if (event.type == 2 && TextUtils.equals(event.serverCallId, ((JTCall) captured).serverCallId)) {
                    matched = true;
                }
                return matched;
            }
            default:
                return TextUtils.equals(((ConfQuery) obj).roomId, ((ConfInfo) captured).roomId);
        }
    }
}
