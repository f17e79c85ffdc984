package com.zenrimex.cyvabex.format;

import android.text.format.Formatter;

import com.zenrimex.cyvabex.JTApp;

/**
 * Text forms of values shown to the user.
 */
public final class JTFormatter {

    private JTFormatter() {
    }

    /** A file size in the system's short human-readable form, e.g. 1536000 gives "1.5 MB". */
    public static String formatFileSize(long bytes) {
        return Formatter.formatShortFileSize(JTApp.sContext, bytes);
    }
}
