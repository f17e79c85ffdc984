package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;

/**
 * The user-name checks of the sign-up, login and account pages, over CyvaBexIdUtils: a CyvaBex id
 * or user name's code (0 valid, else a CyvaBexIdUtils result code) and its message, and the word
 * lists a display name or nickname must avoid.
 */
public final class ErrorMessages {

    /** Set once the user center has resolved the account's user URI. */
    public static boolean userUriResolved;

    /** 0 when valid; an id (isId) is held to the strict rule (letter first, 6 to 32, no listed words). */
    public int validate(String text, boolean isId) {
        return CyvaBexIdUtils.checkCyvaBexIdStandard(text, isId);
    }

    /** The message of a validate() code (null for none). */
    public static String getMessage(Context context, int code, String text) {
        return CyvaBexIdUtils.getResultString(context, code, text);
    }

    /** A reserved name (an exact match of the reserved list). */
    public boolean isInvalid(String name) {
        return CyvaBexIdUtils.hasReservedWords(name);
    }

    /** A name that contains a listed bad word. */
    public boolean isBlocked(String name) {
        return CyvaBexIdUtils.hasBadWords(name);
    }

    public boolean containsBannedWord(String text) {
        return CyvaBexIdUtils.hasBadWords(text);
    }

    public boolean containsSensitiveWord(String text) {
        return CyvaBexIdUtils.hasReservedWords(text);
    }
}
