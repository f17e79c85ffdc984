/*
 * Hands a function either its own string or, for "cpu", a path to a generated config. The config
 * is written to a temporary file, which is unlinked as soon as a read-only descriptor is open. The
 * function then reaches the file through the process's /proc/self/fd entry. Every exit path closes
 * the descriptor and deletes the file. clampToUnitStore writes a clamped value into an output
 * array and uses its return value to report whether the input was usable.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.jvm.functions.Function1;

public abstract class ConfigFileUtils {
    /**
     * For "cpu", writes a temporary config file and passes it to the function as a path to its
     * open file descriptor; any other value is passed to the function unchanged.
     */
    public static final Object withConfigFile(String str, Function1 function1) throws IOException {
        if (str.equals("cpu")) {
            File createTempFile = File.createTempFile("cpu", ".config");
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                Charset charset = kotlin.text.Charsets.UTF_8;
                FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                try {
                    fileOutputStream.write("EnableCpuMemArena=0\nEnableMemPattern=0\n".getBytes(charset));
                } catch (Throwable error) {
                    // A write failure lands here: closeFinally closes the stream while keeping the
                    // failure, and the rethrow reaches the outer handler, which deletes the file.
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        kotlin.io.CloseableKt.closeFinally(fileOutputStream, error);
                        throw rethrown;
                    }
                }
                fileOutputStream.close();
                // The descriptor must be opened before the delete below, because after it the open
                // descriptor is the only way to reach the contents.
                parcelFileDescriptor = ParcelFileDescriptor.open(createTempFile, ParcelFileDescriptor.MODE_READ_ONLY);
                try {
                    createTempFile.delete();
                } catch (Throwable ignored) {
                }
                // Passes a string such as "cpu:/proc/self/fd/57". The descriptor stays open only
                // until the function returns, so the function must read the file before then.
                Object invoke = function1.invoke("cpu:/proc/self/fd/" + parcelFileDescriptor.getFd());
                try {
                    parcelFileDescriptor.close();
                } catch (Throwable ignored) {
                }
                try {
                    createTempFile.delete();
                } catch (Throwable ignored) {
                }
                return invoke;
            } catch (Throwable failure) {
                // Any failure here, including one thrown by the function, closes the descriptor if
                // it was opened, deletes the file and rethrows.
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (Throwable ignored) {
                    }
                }
                try {
                    createTempFile.delete();
                } catch (Throwable ignored) {
                }
                throw failure;
            }
        }
        return function1.invoke(str);
    }

    /**
     * Clamps the value into [0, 1] and stores it at the index; stores NaN and returns 0 when the
     * value lay outside that range by more than a small tolerance, else returns 1.
     */
    public static final int clampToUnitStore(float value, float[] out, int index) {
        float clamped = 0.0f;
        // A NaN value passes this test unchanged, is stored as NaN and returns 0.
        if (!(value < 0.0f)) {
            clamped = value;
        }
        if (clamped > 1.0f) {
            clamped = 1.0f;
        }
        // For 1.5 the clamp gives 1.0; the gap of 0.5 exceeds the tolerance, so NaN is stored and
        // 0 returned. For 1.000001 the gap stays under 1.05e-6, so 1.0 is stored and 1 returned.
        float abs = Math.abs(clamped - value);
        boolean valid = true;
        float tolerance = 1.05e-06f;
        if (abs > tolerance) {
            clamped = Float.NaN;
        }
        out[index] = clamped;
        if (Float.isNaN(clamped)) {
            valid = false;
        }
        return valid ? 1 : 0;
    }
}
