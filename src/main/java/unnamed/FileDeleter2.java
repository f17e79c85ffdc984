/*
 * Deletes one named file from the app's private storage through a Context.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class FileDeleter2 {
    public final Context context;
    public final String fileName;
    public static final HashMap cache = new HashMap();

    public FileDeleter2(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * The boolean from Context.deleteFile is dropped, so a missing file goes unreported.
     */
    public final synchronized void deleteFile() {
        Context ctx = this.context;
        String name = this.fileName;
        ctx.deleteFile(name);
    }
}
