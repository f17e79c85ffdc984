package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

/**
 * File work run off the main thread, by kind: 6, the doodle a kid asks to share (DoodleShare):
 * its path, once the file is there to be uploaded.
 */
public final class FileTaskLambda implements Callable<Object> {
    public final int kind;
    public final File file;
    public final Context context;

    public FileTaskLambda(int kind, File file, Context context) {
        this.kind = kind;
        this.file = file;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        if (kind != 6) {
            throw new IllegalStateException("kind " + kind);
        }
        if (!file.isFile() || file.length() == 0) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.getPath();
    }
}
