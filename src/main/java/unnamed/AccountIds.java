/*
 * Classifies account id strings by prefix and by the cloud SDK's validity checks, converts ids to
 * and from a "phone:"-prefixed form, builds user URIs, and switches the SDK client between awake
 * and suspended. The classifiers are static checks that return false on null or empty input.
 * applyWakeUp is the only stateful part: it reads FeatureFlags.ready, swaps the shared wakeUpReady
 * flag, and on a real wake-up may start a one-time friend refresh through JTApp's static flags.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcCliCfg;
import com.cyvabex.cloud.lemon.MtcUser;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.Observable;

public abstract class AccountIds {
    /**
     * Last wake state pushed to the SDK. It starts true, so applyWakeUp(..., true) does nothing
     * until a call with false has flipped it.
     */
    public static final AtomicBoolean wakeUpReady = new AtomicBoolean(true);

    public static boolean isServiceAccount(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (id.startsWith("9999-")) {
            return true;
        }
        return false;
    }

    public static boolean isServiceAccount2(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return id.startsWith("9999_");
    }

    /**
     * Null for an empty uri or one the SDK rejects as invalid, so callers must handle null before
     * using the id type.
     */
    public static String getUserIdTypeOrNull(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (MtcUser.Mtc_UserIsValidUri(uri)) {
            return MtcUser.Mtc_UserGetIdTypeX(uri);
        }
        return null;
    }

    /**
     * Ids starting with "9999_" pass through unchanged. Other ids are formatted as a phone number;
     * if that gives nothing or fails the phone-number check the original id comes back, otherwise
     * "phone:" plus the formatted number.
     */
    public static String addPhonePrefix(String id) {
        if (isServiceAccount2(id)) {
            return id;
        }
        String phoneNumberByE164 = com.zenrimex.cyvabex.contact.Utils.formatNumber(AppContext2.getContext(), id);
        if (TextUtils.isEmpty(phoneNumberByE164) || !DisplayMetricsHelper.isPhoneNumber(phoneNumberByE164)) {
            return id;
        }
        return StringFormatter.concat("phone:", phoneNumberByE164);
    }

    public static String removePhonePrefix(String id) {
        // Only a leading "phone:" is removed, and only once: "phone:phone:1" becomes "phone:1".
        // replaceFirst takes a regex, but "phone:" has no special characters, so it matches
        // literally.
        if (TextUtils.isEmpty(id) || !id.startsWith("phone:")) {
            return id;
        }
        return id.replaceFirst("phone:", "");
    }

    public static String buildUserUri(String value1, String value2) {
        // Never returns null: a null from the SDK becomes an empty string.
        String s = MtcUser.Mtc_UserFormUriX(value1, value2);
        if (s == null)
            s = "";
        return s;
    }

    /** A "9999-" service account id (isServiceAccount). */
    public static boolean isServiceAccountHyphen(String id) {
        return isServiceAccount(id);
    }

    /** A "9999_" service account id (isServiceAccount2). */
    public static boolean isServiceAccountUnderscore(String id) {
        return isServiceAccount2(id);
    }

    /** A "9999~" account id. */
    public static boolean isSpecialAccountTilde(String id) {
        return !TextUtils.isEmpty(id) && id.startsWith("9999~");
    }

    /** An official account: the "9999~" ids the app posts as (JTDiscountMessageWorker's 9999~1001). */
    public static boolean isOfficialAccount(String id) {
        return isSpecialAccountTilde(id);
    }

    /** A valid user uid, as the cloud SDK forms them. */
    public static boolean isUserId(String id) {
        return !TextUtils.isEmpty(id) && MtcExtUtils.Mtc_UserIsValidUid(id);
    }

    /** A group's id, as the cloud SDK forms them. */
    public static boolean isGroupId(String id) {
        return !TextUtils.isEmpty(id) && MtcExtUtils.Mtc_GroupIsValidGroupId(id);
    }

    public static boolean isGroupUid(String id) {
        return isGroupId(id);
    }

    public static boolean isGroup(String id) {
        return isGroupId(id);
    }

    public static boolean isGroupAccount(String id) {
        return isGroupId(id);
    }

    public static boolean isSpecialAccount(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // True for exactly "0_1" and for every "9999~" id, so this accepts everything
        // isSpecialAccountTilde does plus that one id.
        if ("0_1".equals(id) || id.startsWith("9999~")) {
            return true;
        }
        return false;
    }

    public static String buildKey(String str, String str2) {
        return StringUtils2.join(str, "#", str2);
    }

    public static void applyWakeUp(String from, int waitMs, boolean wakeUp) {
        // While FeatureFlags.ready is false the call is only logged and wakeUpReady is left
        // untouched.
        if (!FeatureFlags.ready) {
            Logger.log(Log.DEBUG, "MtcExtUtils", "skip wakeUp(" + wakeUp + "), ready=false, from=" + from + ", thread=" + Thread.currentThread().getName());
        } else if (wakeUpReady.compareAndSet(!wakeUp, wakeUp)) {
            Logger.log(Log.DEBUG, "MtcExtUtils", "wakeUp(" + wakeUp + ", " + waitMs + "), ready=true, from=" + from + ", thread=" + Thread.currentThread().getName());
            MtcCli.Mtc_CliWakeup(wakeUp);
            // No wait on wake-up. When going to sleep, wait waitMs ms before suspending.
            MtcCliCfg.Mtc_CliCfgSetWaitMsBeforeSuspend(wakeUp ? 0 : waitMs);
            int i2 = JTApp.initState;
            // Follow-up work runs only on wake-up while logged in and while the SDK is not
            // reconnecting. friendRefreshStarted is set before the refresh is built, so later
            // wake-ups skip it while the flag stays true.
            if (wakeUp && FeatureFlags.isLoggedIn() && !MtcCli.Mtc_CliIsReconning()) {
                JTApp.onWakeUp(wakeUp);
                if (!JTApp.friendRefreshStarted) {
                    JTApp.friendRefreshStarted = true;
                    Observable single = Single2.delayed(com.zenrimex.cyvabex.friend.ServerFriendManager.refresh(JTProfileManager.getInstance().getServerFriendRefreshTime()), MomentQueries.ioScheduler(), MomentQueries.mainScheduler());
                    LinkedHashMap registry = SyncRegistry.entries;
                    single.compose(new MultiTaskHandler(26)).subscribe();
                }
            }
        }
    }
}
