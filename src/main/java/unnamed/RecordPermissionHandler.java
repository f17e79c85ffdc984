/*
 * Handles a record-permission result for one call, for video or voice as chosen at construction.
 * accept sends the outcome as stream data on the call through MtcCall. test claims the call's
 * matching sequence state and releases its listeners.
 */
package unnamed;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.cyvabex.cloud.lemon.MtcCall;

import java.util.Iterator;

public final class RecordPermissionHandler implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    public final JTCall call;
    public final boolean isVideo;

    public RecordPermissionHandler(JTCall call, boolean isVideo) {
        this.call = call;
        this.isVideo = isVideo;
    }

    @Override
    public void accept(Object obj) {
            Boolean granted = (Boolean) obj;
            // Key and value follow isVideo and the grant, e.g. a denied video request sends
            // video_record_key with video_record_value_permission_denied.
            MtcCall.Mtc_CallSendStreamData(this.call.callId, true, this.isVideo ? "video_record_key" : "voice_record_key", this.isVideo ? granted.booleanValue() ? "video_record_value_permission_granted" : "video_record_value_permission_denied" : granted.booleanValue() ? "voice_record_value_permission_granted" : "voice_record_value_permission_denied");

    }

    @Override
    public boolean test(Object obj) {
            Boolean granted = (Boolean) obj;
            int state = this.isVideo ? 2 : 1;
            JTCall call = this.call;
            // Compare-and-set from 2 for video or 1 for voice to 0, so only the first test for
            // that state succeeds; later ones return false without touching the listeners.
            if (!call.sequenceId.compareAndSet(state, 0)) {
                return false;
            }
            Iterator iterator = call.listeners.iterator();
            while (iterator.hasNext()) {
                ((PlaybackCallbacks) iterator.next()).onRelease();
            }
            return true;

    }
}
