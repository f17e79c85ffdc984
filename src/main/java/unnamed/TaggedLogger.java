/*
 * Wraps android.util.Log for one tag, prefixing every message with a bracketed list of components
 * and formatting arguments with Locale.US. The constructor probes Log.isLoggable once and caches
 * the lowest enabled level, which gates debug and verbose. warn and both error methods call Log
 * without that check.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class TaggedLogger {
    public String prefix;
    public String tag;
    public int minLevel;

    public TaggedLogger(String tag, String ... components) {
        int count = components.length;
        String prefix;
        if (count == 0) {
            prefix = "";
        } else {
            // Components are comma-joined inside brackets with a trailing space, so a and b give
            // "[a,b] ". The comma test uses builder length, so an empty first component adds no
            // comma before the next.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append('[');
            for (int i = 0; i < count; i++) {
                String component = components[i];
                if (stringBuilder.length() > 1) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(component);
            }
            prefix = stringBuilder.append("] ").toString();
        }
        this.prefix = prefix;
        this.tag = tag;
        Object[] formatArgs = new Object[]{tag, 23};
        // A tag longer than 23 characters makes checkArgument throw an IllegalArgumentException.
        com.google.android.gms.common.internal.Preconditions.checkArgument(tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum", formatArgs);
        int level = Log.VERBOSE;
        // Levels are tried from VERBOSE (2) up to ASSERT (7). If none is loggable the loop ends at
        // 8, which turns off debug and verbose.
        while (level <= Log.ASSERT && !Log.isLoggable(this.tag, level)) {
            ++level;
        }
        this.minLevel = level;
    }

    public void debug(String format, Object ... args) {
        if (this.minLevel <= Log.DEBUG) {
            Log.d(this.tag, this.formatMessage(format, args));
        }
    }

    public void error(Exception exception, String format, Object ... args) {
        Log.e(this.tag, this.formatMessage(format, args), exception);
    }

    public void errorNoThrowable(String format, Object ... args) {
        Log.e(this.tag, this.formatMessage(format, args));
    }

    public String formatMessage(String format, Object ... args) {
        // String.format runs only when arguments are given, so a message with no arguments is used
        // as it is and any % in it is not parsed.
        if (args.length > 0) {
            format = String.format(Locale.US, format, args);
        }
        return this.prefix.concat(format);
    }

    public void verbose(String format, Object ... args) {
        if (this.minLevel <= Log.VERBOSE) {
            Log.v(this.tag, this.formatMessage(format, args));
        }
    }

    public void warn(String format, Object ... args) {
        Log.w(this.tag, this.formatMessage(format, args));
    }

    /**
     * Leaves prefix and tag null and minLevel 0, which passes the debug and verbose checks.
     */
    public TaggedLogger() {
    }
}
