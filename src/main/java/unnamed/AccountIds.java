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
    public static final AtomicBoolean wakeUpReady = new AtomicBoolean(true);

    public static boolean isServiceAccount(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The three prefixes "9999-", "9999_" and "9999~" are checked separately and are not
        // interchangeable.
        if (str.startsWith("9999-")) {
            return true;
        }
        return false;
    }

    public static boolean isServiceAccount2(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.startsWith("9999_");
    }

    public static String getUserIdTypeOrNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (MtcUser.Mtc_UserIsValidUri(str)) {
            return MtcUser.Mtc_UserGetIdTypeX(str);
        }
        return null;
    }

    public static String addPhonePrefix(String str) {
        // "9999_" ids are returned as they are, with no phone lookup.
        if (isServiceAccount2(str)) {
            return str;
        }
        String phoneNumberByE164 = com.zenrimex.cyvabex.contact.Utils.formatNumber(AppContext2.getContext(), str);
        // Falls back to the input when the lookup is empty or does not yield a phone number.
        if (TextUtils.isEmpty(phoneNumberByE164) || !DisplayMetricsHelper.isPhoneNumber(phoneNumberByE164)) {
            return str;
        }
        return StringFormatter.concat("phone:", phoneNumberByE164);
    }

    public static String removePhonePrefix(String str) {
        if (TextUtils.isEmpty(str) || !str.startsWith("phone:")) {
            return str;
        }
        // replaceFirst takes a regex, but "phone:" has no metacharacters. The startsWith check
        // ensures only the leading prefix is removed.
        return str.replaceFirst("phone:", "");
    }

    public static String buildUserUri(String value1, String value2) {
        String s = MtcUser.Mtc_UserFormUriX(value1, value2);
        // A null from the native call becomes an empty string, so this never returns null.
        if (s == null)
            s = "";
        return s;
    }

    /** A "9999-" service account id (isServiceAccount). */
    public static boolean isServiceAccountHyphen(String str) {
        return isServiceAccount(str);
    }

    /** A "9999_" service account id (isServiceAccount2). */
    public static boolean isServiceAccountUnderscore(String str) {
        return isServiceAccount2(str);
    }

    /** A "9999~" account id. */
    public static boolean isSpecialAccountTilde(String str) {
        return !TextUtils.isEmpty(str) && str.startsWith("9999~");
    }

    /** An official account: the "9999~" ids the app posts as (JTDiscountMessageWorker's 9999~1001). */
    public static boolean isOfficialAccount(String str) {
        return isSpecialAccountTilde(str);
    }

    /** A valid user uid, as the cloud SDK forms them. */
    public static boolean isUserId(String str) {
        return !TextUtils.isEmpty(str) && MtcExtUtils.Mtc_UserIsValidUid(str);
    }

    /** A group's id, as the cloud SDK forms them. */
    public static boolean isGroupId(String str) {
        return !TextUtils.isEmpty(str) && MtcExtUtils.Mtc_GroupIsValidGroupId(str);
    }

    public static boolean isGroupUid(String str) {
        return isGroupId(str);
    }

    public static boolean isGroup(String str) {
        return isGroupId(str);
    }

    public static boolean isGroupAccount(String str) {
        return isGroupId(str);
    }

    public static boolean isSpecialAccount(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if ("0_1".equals(str) || str.startsWith("9999~")) {
            return true;
        }
        return false;
    }

    public static String buildKey(String str, String str2) {
        return StringUtils2.join(str, "#", str2);
    }

    public static void applyWakeUp(String str, int i, boolean z) {
        if (!FeatureFlags.ready) {
            Logger.log(Log.DEBUG, "MtcExtUtils", "skip wakeUp(" + z + "), ready=false, from=" + str + ", thread=" + Thread.currentThread().getName());
        } else if (wakeUpReady.compareAndSet(!z, z)) {
            Logger.log(Log.DEBUG, "MtcExtUtils", "wakeUp(" + z + ", " + i + "), ready=true, from=" + str + ", thread=" + Thread.currentThread().getName());
            MtcCli.Mtc_CliWakeup(z);
            // No wait on wake-up. When going to sleep, wait i ms before suspending.
            MtcCliCfg.Mtc_CliCfgSetWaitMsBeforeSuspend(z ? 0 : i);
            int i2 = JTApp.initState;
            if (z && FeatureFlags.isLoggedIn() && !MtcCli.Mtc_CliIsReconning()) {
                JTApp.onWakeUp(z);
                // The friend refresh starts at most once. No code here ever resets the flag.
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
