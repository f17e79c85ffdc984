package com.zenrimex.cyvabex.emoji;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Tells whether a text holds an emoji: a pictograph, dingbat, flag (regional indicator) or
 * keycap/variation sequence code point.
 */
public final class EmojiRegexUtil {

    private static final Pattern EMOJI = Pattern.compile(
            "[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{2B00}-\\x{2BFF}\\x{2300}-\\x{23FF}"
                    + "\\x{1F1E6}-\\x{1F1FF}\\x{FE0F}\\x{20E3}\\x{3030}\\x{303D}\\x{3297}\\x{3299}\\x{00A9}\\x{00AE}\\x{2122}]");

    private EmojiRegexUtil() {
    }

    public static boolean hasEmoji(String text) {
        return !TextUtils.isEmpty(text) && EMOJI.matcher(text).find();
    }
}
