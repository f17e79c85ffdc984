package unnamed;

import android.util.Log;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.IMCallLogSendPercentEvent;
import com.zenrimex.cyvabex.rx.JTMtcIm;

import io.reactivex.Observable;

/**
 * Sends a call log to its peer as an info message (JTMtcIm.Mtc_ImSendInfo), as MtcUserManager's
 * invite, parental and video sends do. A log carrying an uploadDetail goes with that detail as its
 * user data; with reportProgress the send reports 100 on success and -1 on failure, as a video
 * send does. The stream emits the sent log, or ends in the send's error.
 */
public final class CallLogUploader {

    private CallLogUploader() {
    }

    public static Observable<CallLog> upload(CallLog log, String from, boolean reportProgress) {
        Logger.log(Log.DEBUG, "CallLogUploader", "upload " + log.getType() + " to " + log.getUid() + " from " + from);
        if (log.uploadDetail != null) {
            log.setExtraInfo(log.uploadDetail);
        }
        Observable<CallLog> sent = Observable.defer(() -> JTMtcIm.Mtc_ImSendInfo(log));
        if (!reportProgress) {
            return sent;
        }
        return sent.doOnNext(l -> IMCallLogSendPercentEvent.Companion.percent(l.getLogId(), 100))
                .doOnError(th -> IMCallLogSendPercentEvent.Companion.percent(log.getLogId(), -1));
    }
}
