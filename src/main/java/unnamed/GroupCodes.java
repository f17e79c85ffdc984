package unnamed;

import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;

import android.text.TextUtils;

/**
 * Questions the screens ask of a group: its members (by uid, and the owner, who created and
 * organizes it), whether it is a family, muted or pinned, its member keys and its two ringtones
 * (IM and call).
 */
public final class GroupCodes {

    private GroupCodes() {
    }

    /** The member with this uid, or null. */
    public static ServerMember findMember(ServerGroup group, String uid) {
        for (ServerMember member : group.getServerMembers()) {
            if (TextUtils.equals(member.getUid(), uid)) {
                return member;
            }
        }
        return null;
    }

    public static ServerMember getOwner(ServerGroup group) {
        return group.getOwner();
    }

    public static ServerMember getCreator(ServerGroup group) {
        return group.getOwner();
    }

    public static ServerMember getOrganizer(ServerGroup group) {
        return group.getOwner();
    }

    public static boolean isFamily(ServerGroup group) {
        return group.isFamily();
    }

    public static boolean isFamilyGroup(ServerGroup group) {
        return group.isFamily();
    }

    /** A group whose settings only its admin controls (permission type admin). */
    public static boolean isManagedGroup(ServerGroup group) {
        return group.isPermissionTypeAdmin();
    }

    public static boolean isMuted(ServerGroup group) {
        return group.isMute();
    }

    public static boolean isImMuted(ServerGroup group) {
        return group.isMute();
    }

    public static boolean isImPushMuted(ServerGroup group) {
        return group.isMute();
    }

    public static boolean isSticky(ServerGroup group) {
        return group.isPinned();
    }

    /** The primary key of the group's member with this uid. */
    public static String memberKey(ServerGroup group, String uid) {
        return ServerMember.generateId(group.getId(), uid);
    }

    public static void setImRingtone(ServerGroup group, RORingtone ringtone) {
        group.setRingtone(ringtone);
    }

    public static void setCallRingtone(ServerGroup group, RORingtone ringtone) {
        group.setAlternateRingtone(ringtone);
    }

    /** The group as the owner of its custom ringtones' notification channels. */
    public static CoroutineScopeHolder getChannelTarget(ServerGroup group) {
        return CoroutineScopeHolder.of(group);
    }

    public static CoroutineScopeHolder relationOf(ServerGroup group) {
        return CoroutineScopeHolder.of(group);
    }
}
