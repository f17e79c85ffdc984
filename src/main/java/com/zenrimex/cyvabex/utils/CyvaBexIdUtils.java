/*
 * Validates a candidate user ID and turns the resulting numeric code into a localized message.
 * checkCyvaBexIdStandard runs its checks in a fixed order and returns the code of the first one
 * that fails, or 0 when every check passes; getResultString maps that code to text. The
 * reserved-word and bad-word lists are loaded from app resources into static arrays on first use
 * and reused after that.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;
import com.cyvabex.R;

import java.util.regex.Pattern;

public abstract class CyvaBexIdUtils {

    /**
     * Result codes from checkCyvaBexIdStandard. 0 means the ID passed and -1 means it was null or
     * empty; neither has a named constant.
     */
    public static final int ALREADY_EXIST = 1;
    public static final int USERNAME_TOO_SHORT = 2;
    public static final int USERNAME_TOO_LONG = 3;
    public static final int ENCRYPTED_DATA_ERROR = 4;
    public static final int USERNAME_NO_LETTER_AT_START = 5;
    public static final int LOCAL_NETWORK_ERROR = 6;

    /**
     * Both arrays stay null until the first hasReservedWords or hasBadWords call loads them
     * through JTApp.sContext, so that context must be set before then.
     */
    public static String[] mReservedWords;
    public static String[] mBadWords;
    public static int mType = -1;

    public static void setType(int type) {
        CyvaBexIdUtils.mType = type;
    }

    /**
     * Each check runs only if the earlier ones passed. With filtering, the ID must start with a
     * letter and be at least 6 long; without it, a leading digit is allowed and 3 is the minimum.
     * For example, "ab-cd" with filtering passes the character and first-letter checks, then
     * returns USERNAME_TOO_SHORT because 5 < 6.
     */
    public static int checkCyvaBexIdStandard(String cyvabexId, boolean filterCensoredWords) {
        if (TextUtils.isEmpty(cyvabexId)) {
            return -1;
        }
        // Only ASCII letters, digits, underscore, hyphen and dot pass, so a space or a non-ASCII
        // letter returns ENCRYPTED_DATA_ERROR before any length check.
        if (!isStandardCharacters(cyvabexId)) {
            return ENCRYPTED_DATA_ERROR;
        }
        final String firstChar = String.valueOf(cyvabexId.charAt(0));
        if (filterCensoredWords) {
            if (!isLetter(firstChar)) {
                return USERNAME_NO_LETTER_AT_START;
            }
        } else {
            if (!isLetterOrDigital(firstChar)) {
                return USERNAME_NO_LETTER_AT_START;
            }
        }
        // The character check above allows only ASCII, so length() here equals the number of
        // visible characters.
        if ((filterCensoredWords ? cyvabexId.length() < 6 : cyvabexId.length() < 3)) {
            return USERNAME_TOO_SHORT;
        }
        if (cyvabexId.length() > 32) {
            return USERNAME_TOO_LONG;
        }
        if (filterCensoredWords) {
            // A reserved or banned-word match is reported as ALREADY_EXIST, so the user sees the
            // "taken" message rather than a content message.
            if (hasReservedWords(cyvabexId) || hasBadWords(cyvabexId)) {
                return ALREADY_EXIST;
            }
        }
        return 0;
    }

    /**
     * Returns null for -1 and for unknown codes. The "32" must match the limit in
     * checkCyvaBexIdStandard.
     */
    public static String getResultString(Context context, int result, String cyvabexId) {
        String resultString = null;
        switch (result) {
            case 0:
                resultString = context.getString(R.string.Username_available);
                break;

            case ALREADY_EXIST:
                resultString = context.getString(R.string.Username_is_taken_format, cyvabexId);
                break;

            case USERNAME_TOO_SHORT:
                resultString = context.getString(R.string.Username_is_too_short);
                break;

            case USERNAME_TOO_LONG:
                resultString = context.getString(R.string.Username_is_too_long, "32");
                break;

            case ENCRYPTED_DATA_ERROR:
                resultString = context.getString(R.string.Username_nonstandard_characters);
                break;

            case USERNAME_NO_LETTER_AT_START:
                resultString = context.getString(R.string.Username_start_with_letter);
                break;

            case LOCAL_NETWORK_ERROR:
                resultString = context.getString(R.string.Network_failed_try_again_later);
                break;

            default:
                break;
        }

        return resultString;
    }

    /**
     * Compares against whole list entries only and is case-sensitive, so "Admin" does not match an
     * entry "admin".
     */
    public static boolean hasReservedWords(String cyvabexId) {
        if (mReservedWords == null) {
            mReservedWords = JTApp.sContext.getResources().getStringArray(R.array.reserved_username);
        }
        for (String keyword : mReservedWords) {
            if (TextUtils.equals(keyword, cyvabexId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Substring test, case-sensitive: an ID matches if any list entry appears anywhere inside it.
     */
    public static boolean hasBadWords(String cyvabexId) {
        if (mBadWords == null) {
            mBadWords = JTApp.sContext.getResources().getStringArray(R.array.bad_words_username);
        }
        for (String keyword : mBadWords) {
            if (cyvabexId.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called with a one-character string to test the first character; the pattern is compiled
     * again on every call.
     */
    public static boolean isLetter(String cyvabexId){
        String regex = "^[a-zA-Z]+$";
        return Pattern.compile(regex).matcher(cyvabexId).matches();
    }

    public static boolean isLetterOrDigital(String cyvabexId){
        String regex = "^[0-9a-zA-Z]+$";
        return Pattern.compile(regex).matcher(cyvabexId).matches();
    }

    /**
     * 判断justalkId只能由字母、数字、中横线、下横线、点组成
     */
    public static boolean isStandardCharacters(String cyvabexId) {
        // The hyphen is escaped and the dot is literal inside the character class.
        String regex = "^[0-9a-zA-Z_\\-.]+$";
        return Pattern.compile(regex).matcher(cyvabexId).matches();
    }

}
