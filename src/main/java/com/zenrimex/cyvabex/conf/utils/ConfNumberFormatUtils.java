/*
 * Converts conference numbers between their plain form and a hyphenated display form grouped as 3,
 * 3 and the rest, and checks their length.
 */
package com.zenrimex.cyvabex.conf.utils;

import android.text.TextUtils;

public abstract class ConfNumberFormatUtils {

    /**
     * 会议号转格式化
     */
    public static String format(CharSequence confNumber) {
        // Null or empty input yields an empty string rather than null.
        if (TextUtils.isEmpty(confNumber)) {
            return "";
        }
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < confNumber.length(); i++) {
            // Hyphens are dropped except at input positions 3 and 7, and a hyphen is inserted
            // before the 4th and 8th output characters. For example, 1234567890 becomes
            // 123-456-7890.
            if (i == (3) || i == (7) || confNumber.charAt(i) != '-') {
                output.append(confNumber.charAt(i));
                if ((output.length() == (4) || output.length() == (8))
                        && output.charAt(output.length() - 1) != '-') {
                    output.insert(output.length() - 1, '-');
                }
            }
        }
        // A trailing hyphen is removed, so an input of 123- comes out as 123.
        if (output.length() > 0 && output.charAt(output.length() - 1) == '-') {
            output.deleteCharAt(output.length() - 1);
        }
        return output.toString();
    }

    public static String unFormat(String conf) {
        if (conf != null) {
            return conf.replace("-", "");
        }
        return "";
    }

    public static boolean isValidConfNumber(String confNumber) {
        // Length is counted after hyphens are removed; null becomes empty and so fails.
        return unFormat(confNumber).length() >= 10;
    }
}
