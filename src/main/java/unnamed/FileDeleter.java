/*
 * A singleton function object standing for File.delete: invoke casts its argument to File and
 * returns delete's boolean result, boxed.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class FileDeleter extends MethodRefBase implements Function1 {
    public static final FileDeleter DELETE = new FileDeleter(1, File.class, "delete", "delete()Z", 0);

    public FileDeleter(int arity, Class cls, String name, String signature, int flags) {
        super(arity, cls, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        File file = (File) obj;
        // A null argument fails with NullPointerException here, before any delete is attempted.
        file.getClass();
        return Boolean.valueOf(file.delete());
    }
}
