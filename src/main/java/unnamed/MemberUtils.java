package unnamed;

import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.db.ServerMemberExtKtKt;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.JTProfileManager;

/**
 * What a group member shows: its name, whether it owns the group and its avatar.
 */
public final class MemberUtils {

    /** relationType of a group's owner (the one findOwnerMember looks for). */
    public static final int RELATION_OWNER = 257;

    private MemberUtils() {
    }

    public static String getDisplayName(ServerMember member) {
        return ServerMemberExtKtKt.displayName(member);
    }

    public static boolean isOwner(ServerMember member) {
        return member.getRelationType() == RELATION_OWNER;
    }

    /** The current user's own avatar, else the member's friend avatar; empty when neither is known. */
    public static String getAvatarUrl(ServerMember member) {
        String url = null;
        if (JTProfileManager.getInstance().getUeUid().equals(member.getUid())) {
            url = JTProfileManager.getInstance().getAvatarUrl();
        } else {
            ServerFriend friend = member.getServerFriend();
            if (friend != null) {
                url = friend.getAvatarUrl();
            }
        }
        return url == null ? "" : url;
    }
}
