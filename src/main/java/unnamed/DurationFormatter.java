package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.utils.BlockImplKt;

import java.util.Locale;

/**
 * Names and durations as the screens show them: a friend's display name (the remark set by this
 * user, then the name handed in, then the friend's own nickname and name, then the ids), the
 * friend's flags, and minute and elapsed-time texts.
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    public static String getDisplayName(ServerFriend friend, String defaultName) {
        if (friend == null) {
            return defaultName == null ? "" : defaultName;
        }
        String[] candidates = {friend.getRemark(), defaultName, friend.getNickName(), friend.getName(),
                friend.getCyvabexId(), friend.getPhone(), friend.getUid()};
        for (String candidate : candidates) {
            if (!TextUtils.isEmpty(candidate) && !TextUtils.isEmpty(candidate.trim())) {
                return candidate;
            }
        }
        return "";
    }

    public static String name(ServerFriend friend, String defaultName) {
        return getDisplayName(friend, defaultName);
    }

    public static String formatName(ServerFriend friend, String defaultName) {
        return getDisplayName(friend, defaultName);
    }

    public static String formatDisplayName(ServerFriend friend, String defaultName) {
        return getDisplayName(friend, defaultName);
    }

    public static String getFriendDisplayName(ServerFriend friend, String defaultName) {
        return getDisplayName(friend, defaultName);
    }

    public static String displayName(ServerFriend friend, String defaultName) {
        return getDisplayName(friend, defaultName);
    }

    public static String format(ServerFriend friend, String defaultName) {
        return getDisplayName(friend, defaultName);
    }

    public static String getName(ServerFriend friend) {
        return getDisplayName(friend, null);
    }

    /** The title of a notification about this friend, such as an incoming call. */
    public static String formatTitle(ServerFriend friend) {
        return getDisplayName(friend, null);
    }

    public static boolean isMuted(ServerFriend friend) {
        return friend.isMute();
    }

    public static boolean isImMuted(ServerFriend friend) {
        return friend.isMute();
    }

    public static void setImRingtone(ServerFriend friend, RORingtone ringtone) {
        friend.setRingtone(ringtone);
    }

    public static void setCallRingtone(ServerFriend friend, RORingtone ringtone) {
        friend.setNotificationRingtone(ringtone);
    }

    /** The friend as the owner of its custom ringtones' notification channels. */
    public static CoroutineScopeHolder getChannelTarget(ServerFriend friend) {
        return CoroutineScopeHolder.of(friend);
    }

    public static boolean isPinned(ServerFriend friend) {
        return friend.getSticky() > 0;
    }

    /** A friend request this user sent that the other side has not accepted yet. */
    public static boolean isWaitingAccept(ServerFriend friend) {
        return !friend.isFriend() && !friend.isBlacklisted() && friend.getInviteTime() > 0;
    }

    /** Blocked by relation or by the stranger setting (see BlockImpl). */
    public static boolean isExcluded(ServerFriend friend) {
        return BlockImplKt.shouldBlock(friend);
    }

    /** The phone number that reaches this friend, or the CyvaBex id when there is none. */
    public static String formatContact(ServerFriend friend) {
        return !TextUtils.isEmpty(friend.getPhone()) ? friend.getPhone() : (friend.getCyvabexId() == null ? "" : friend.getCyvabexId());
    }

    public static String getPhoneNumber(Person peer) {
        return peer == null ? null : peer.phone;
    }

    /** Minutes as the scheduled-conference screens write them (45, 2 h, 1 h 30). */
    public static String formatMinutes(Context context, int minutes) {
        return ConfScheduledUtils.getDuration(context, minutes);
    }

    /** Elapsed milliseconds as minutes and seconds: 75,500 gives "1:15". */
    public static String format(long elapsedMs) {
        long seconds = elapsedMs / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
