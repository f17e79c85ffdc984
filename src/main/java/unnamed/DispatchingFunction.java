/*
 * Holds three two-argument lambdas in one Function2, picked by id: a channel write, a check that a
 * key split into parts is long enough, and a comparator that orders media folders. Unknown ids
 * throw IllegalStateException, and every exception leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import android.util.Log;
import com.zenrimex.cyvabex.bean.UserPropQueryInfo;
import com.zenrimex.cyvabex.mediafolder.MediaFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyvabex.inapppurchase.IAPResult;

// Two-argument lambdas sharing one class; the id selects which body runs.
public final class DispatchingFunction implements kotlin.jvm.functions.Function2 {
    public final int id;

    public DispatchingFunction(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        try {
            switch (this.id) {
                case 11: {
                    FileChannel send = (FileChannel) p1;
                    ByteBuffer byteBuffer = (ByteBuffer) p2;
                    // Returns the boxed count of bytes written by this single write call, which
                    // may not drain the buffer.
                    return send.write(byteBuffer);
                }
                case 15: {
                    List parts = (List) p1;
                    int index2 = (Integer) p2;
                    int required = index2 + 1;
                    // Index 2 needs at least 3 parts, so a size of 3 returns TRUE and a size of 2
                    // logs a debug line and returns FALSE.
                    if (parts.size() >= required) {
                        return Boolean.TRUE;
                    }
                    Logger.log(Log.DEBUG, "JTVipBenefitConfig",
                            CollectionUtil.concatBuilder(parts.size(), "invalid key parts size:", required, " < ",
                                    ", parts:").append(parts).toString());
                    return Boolean.FALSE;
                }
                case 25: {
                    MediaFolder leftItem = (MediaFolder) p1;
                    MediaFolder rightItem = (MediaFolder) p2;
                    // Arguments are swapped so larger dates sort first: left=100 and right=200
                    // give a positive result, which puts right ahead of left.
                    return Long.compare(rightItem.latestMediaDateAdded, leftItem.latestMediaDateAdded);
                }
                default: throw new IllegalStateException("kind " + this.id);
            }
        } catch (Throwable thrown) {
            // Checked IOExceptions from the write escape without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
