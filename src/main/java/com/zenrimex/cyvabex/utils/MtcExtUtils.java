/*
 * Converts user identifiers between the local form, a bare phone number, and the server form with
 * the "phone:" prefix, and classifies ids by prefix: "9999_" for users, "9999~" for public
 * accounts and "9999-" for groups. The Mtc_ wrappers add empty-string checks before delegating to
 * MtcUser, returning false, null or "" instead of passing empty input through. A shared atomic
 * flag records the wake state, so wakeUp acts only when that state actually changes.
 */
package com.zenrimex.cyvabex.utils;

import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.contact.Utils;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcCliCfg;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.ui.MtcUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MtcExtUtils {

    public static String uidServer2Local(String uid) {
        // phone:<number> => <number>
        return !TextUtils.isEmpty(uid) && uid.startsWith("phone:") ? uid.replaceFirst("phone:", "") : uid;
    }

    /**
     * Ids with the "9999_" prefix pass through unchanged. Anything else is formatted as a phone
     * number and gets the "phone:" prefix only if the formatted number is non-empty and valid;
     * otherwise the input comes back as it was.
     */
    public static String uidLocal2Server(String uid) {
        // 9999_1 => 9999_1
        if (Mtc_UserIsValidUid(uid)) {
            return uid;
        }
        // <number> => phone:<number>
        String phone = Utils.formatNumber(JTApp.sContext, uid);
        return !TextUtils.isEmpty(phone) && MtcUtils.isValidNumber(phone) ? "phone:" + phone : uid;
    }

    // 9999_1 => null
    // phone:<number> => <number>
    public static String uri2Phone(String uri) {
        return "phone".equals(Mtc_UserGetIdTypeX(uri)) ? Mtc_UserGetId(uri) : null;
    }

    public static String formatParentPhoneAccountId(String accountId, String subId) {
        return accountId + "#" + subId;
    }

    /**
     * Reverses formatParentPhoneAccountId: "abc#2" gives "abc". Empty input or input without '#'
     * gives "".
     */
    public static String parseParentPhoneAccountId(String pieAccountId) {
        if (TextUtils.isEmpty(pieAccountId)) {
            return "";
        }
        int i = pieAccountId.indexOf("#");
        if (i == -1) {
            return "";
        }
        return pieAccountId.substring(0, i);
    }

    public static boolean isPublicAccountUid(String uid) {
        return !TextUtils.isEmpty(uid) && uid.startsWith("9999~");
    }

    public static boolean Mtc_UserIsValidUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        return uid.startsWith("9999_");
    }

    public static boolean Mtc_UserIsValidUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return MtcUser.Mtc_UserIsValidUri(uri);
    }

    public static boolean Mtc_GroupIsValidGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return groupId.startsWith("9999" + "-");
    }

    /**
     * A null from MtcUser is turned into "", so callers can concatenate or compare the result
     * without a null check.
     */
    public static String Mtc_UserFormUriX(String idType, String id) {
        String uri = MtcUser.Mtc_UserFormUriX(idType, id);
        return uri == null ? "" : uri;
    }

    public static String Mtc_UserGetIdTypeX(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (MtcUser.Mtc_UserIsValidUri(uri)) {
            return MtcUser.Mtc_UserGetIdTypeX(uri);
        } else {
            return null;
        }
    }

    public static String Mtc_UserGetId(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        return MtcUser.Mtc_UserGetId(uri);
    }

    /**
     * Starts true, so the first wakeUp(true) is a no-op until a wakeUp(false) has been applied.
     */
    public static final AtomicBoolean sWakeUp = new AtomicBoolean(true);

    public static boolean isWakeUp() {
        return sWakeUp.get();
    }

    /**
     * compareAndSet(!wakeup, wakeup) succeeds only when the stored state is the opposite of the
     * request, so repeated calls with the same value return early without logging or touching the
     * client. When awake, the wait before suspend is set to 0; when going to sleep, the given
     * value is applied.
     */
    public static void wakeUp(boolean wakeup, int waitMsBeforeSuspend, String reason) {
        if (!sWakeUp.compareAndSet(!wakeup, wakeup)) {
            return;
        }
        LogUtils.d("MtcExtUtils", "wakeUp(" + wakeup + ", " + waitMsBeforeSuspend + ") from " + reason);
        MtcCli.Mtc_CliWakeup(wakeup);
        MtcCliCfg.Mtc_CliCfgSetWaitMsBeforeSuspend(wakeup ? 0 : waitMsBeforeSuspend);
        JTApp.onWakeUp(wakeup);
        // The wake-up's fuller form: once started and logged in, the first wake-up refreshes the friends.
        unnamed.AccountIds.applyWakeUp(reason, waitMsBeforeSuspend, wakeup);
    }
}
