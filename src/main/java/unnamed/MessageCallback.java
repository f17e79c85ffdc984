package unnamed;

import android.net.Uri;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.manager.MtcUserManager;

/**
 * The steps of ChatMessageSender's local-file and resend chains, by kind, as MtcUserManager's
 * sendPhoto/sendVideo/resendX do them: 20 and 26 take the picked file's path from its local uri;
 * 21 (video) and 27 (photo) attach the file to the log with its content json; 24, 25 and 28 send
 * the stored log (File as an info message, the text-like types as text, Photo as a photo).
 */
public final class MessageCallback implements io.reactivex.functions.Consumer, io.reactivex.functions.BiFunction {

    public final int kind;

    public MessageCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 20:
            case 26: {
                ROFileUrl fileUrl = (ROFileUrl) value;
                fileUrl.setFilePath(Uri.parse(fileUrl.getLocalUriString()).getPath());
                return;
            }
            case 24:
                MtcUserManager.sendInfoImpl((CallLog) value);
                return;
            case 25:
                MtcUserManager.sendTextImpl((CallLog) value);
                return;
            case 28:
                MtcUserManager.sendPhotoImpl((CallLog) value);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public Object apply(Object file, Object log) {
        ROFileUrl fileUrl = (ROFileUrl) file;
        CallLog callLog = (CallLog) log;
        Uri uri = Uri.parse(fileUrl.getLocalUriString());
        callLog.setFileUrl(fileUrl);
        switch (kind) {
            case 21:
                callLog.setContent(MtcUserManager.outVideoUriToJson(uri).toString());
                return callLog;
            case 27:
                callLog.setContent(MtcUserManager.outPhotoUriToJson(uri, 0, 0));
                return callLog;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
