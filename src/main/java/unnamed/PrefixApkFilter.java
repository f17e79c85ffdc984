/*
 * Filename filter that, in mode 0, accepts names starting with the given prefix; any other mode
 * throws IllegalStateException on every call.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixApkFilter implements FilenameFilter {

    public final int mode;
    public final String prefix;

    public PrefixApkFilter(String prefix, int mode) {
        this.mode = mode;
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String name) {
        int mode = this.mode;
        String prefix = this.prefix;
        switch (mode) {
            case 0: {
                // The match is case-sensitive, and the directory argument is ignored.
                return name.startsWith(prefix);
            }
            default: throw new IllegalStateException("mode " + mode);
        }
    }
}
