package unnamed;

import com.zenrimex.cyvabex.manager.MtcFileManager;

import kotlin.jvm.functions.Function1;

/**
 * Work on a picked media file. Kind 3 (the user center's new avatar): uploads the file as the
 * avatar, which stores the new avatar URLs in the profile; answers the uploaded friend record, or
 * the path when the upload failed or gave nothing (the avatar then stays as it was).
 */
public final class MediaFunction implements Function1<Object, Object> {

    public final int kind;

    public MediaFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object path) {
        try {
            return MtcFileManager.uploadAvatar((String) path).blockingLast(path);
        } catch (RuntimeException e) {
            return path;
        }
    }
}
