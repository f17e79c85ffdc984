package unnamed;

import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.oss.JTOSSManager;

import kotlin.jvm.functions.Function1;

/**
 * Uploads, by kind: 6, the doodle of a DoodleShare request (as chat media, "im"), then gives the
 * request's data with the uploaded file's link (encrypted or plain, as the upload says). uid is
 * the parent asked, selfUid the kid.
 */
public final class UploadLambda implements Function1<Object, Object> {
    public final String uid;
    public final ParentalRequestFragment fragment;
    public final String selfUid;
    public final int kind;

    public UploadLambda(String uid, ParentalRequestFragment fragment, String selfUid, int kind) {
        this.uid = uid;
        this.fragment = fragment;
        this.selfUid = selfUid;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object path) {
        if (kind != 6) {
            throw new IllegalStateException("kind " + kind);
        }
        return JTOSSManager.Companion.upload("im", (String) path, "png").takeLast(1).map(response -> {
            JTIMParentalControlUserDataBean bean = ParentalUserDataCompanion.createDefault(JTIMParentalControlUserDataBean.Companion,
                    fragment.requestId, fragment.getFrom().name(), response.isEncrypted() ? null : response.getUriString(), null, null, null, 0);
            if (response.isEncrypted()) {
                bean.setEncryptedUrl(response.getUriString());
            }
            bean.setSenderUid(selfUid);
            bean.setReceiverUid(uid);
            return bean;
        });
    }
}
