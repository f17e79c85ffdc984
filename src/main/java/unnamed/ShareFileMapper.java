package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrimex.cyvabex.db.ROFileUrl;

import java.io.File;
import java.io.FileNotFoundException;

import io.reactivex.functions.Function;

/**
 * The file of a chat photo (kind 0) or video (kind 1) to share: the local file its ROFileUrl
 * points at. A file not on this device fails the share.
 */
public final class ShareFileMapper implements Function {
    public final Activity activity;
    public final int kind;

    public ShareFileMapper(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) throws Exception {
        String local = ((ROFileUrl) o).getLocalUriString();
        File file = TextUtils.isEmpty(local) ? null : new File(Uri.parse(local).getPath());
        if (file == null || !file.exists()) {
            throw new FileNotFoundException("no local file to share: " + local);
        }
        return file;
    }
}
