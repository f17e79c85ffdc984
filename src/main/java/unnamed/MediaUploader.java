package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.oss.JTOSSManager;

import java.io.FileNotFoundException;

import io.reactivex.Observable;

/**
 * Uploads a message's file to the OSS (JTOSSManager) and reports it as OssResponse: progress, then
 * the uploaded file's URI.
 */
public final class MediaUploader {
    private MediaUploader() {
    }

    /**
     * usage is the OSS usage ("im", "stickers"); localPath the file to send, else the message file's
     * own stored path; extension the one used when the path has none. messageId names the message
     * whose file this is.
     */
    public static Observable load(String usage, ROFileUrl fileUrl, String localPath, String extension, int messageId) {
        String path = !TextUtils.isEmpty(localPath) ? localPath : FileUrlFactory.resolvePath(fileUrl);
        if (path == null) {
            return Observable.error(new FileNotFoundException("no local file for message " + messageId));
        }
        return JTOSSManager.Companion.upload(usage, path, extension)
                .map(response -> response.percent >= 100 ? new OssResponse(response.uriString) : new OssResponse(response.percent));
    }
}
