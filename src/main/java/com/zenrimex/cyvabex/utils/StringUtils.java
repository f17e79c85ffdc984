package com.zenrimex.cyvabex.utils;

import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * Text helpers: the sort key of a name (its pinyin, as the friend search spells it) and whether a
 * media address is a file on this device.
 */
public final class StringUtils {

    private StringUtils() {
    }

    // Han characters become toneless pinyin, run together; other characters stay. A name that
    // cannot be converted is its own sort key.
    public static String toPinyin(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        try {
            return PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE);
        } catch (Throwable t) {
            return name;
        }
    }

    // A plain path or a file: address is local; an address with any other scheme is not.
    public static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("/") || path.startsWith("file:"));
    }

    // A real CyvaBex account uid ("9999_..."), not an empty, phone-number or public-account one.
    /**
     * The text without the code points that are not characters (unpaired surrogates, unassigned
     * and private-use code points, Unicode noncharacters), which a database may refuse.
     */
    public static String stripNonCharCodepoints(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            int type = Character.getType(codePoint);
            boolean nonCharacter = (codePoint & 0xFFFE) == 0xFFFE || (codePoint >= 0xFDD0 && codePoint <= 0xFDEF);
            if (type != Character.SURROGATE && type != Character.UNASSIGNED && type != Character.PRIVATE_USE && !nonCharacter) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    public static boolean isValidUid(String uid) {
        return MtcExtUtils.Mtc_UserIsValidUid(uid);
    }
}
