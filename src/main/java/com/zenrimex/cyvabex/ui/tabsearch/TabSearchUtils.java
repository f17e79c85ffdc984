/*
 * Builds the four live Realm queries for tab search: conversations, friends, visible groups and
 * group members. Each one matches the keyword as a substring, using the case setting the caller
 * passes. Their result types match the arguments that TabSearchRet.newFilterInstance filters and
 * deduplicates.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public abstract class TabSearchUtils {

    /**
     * A conversation qualifies when its type is not None or it is sticky. It must then match one
     * of two branches. The first combines the uid pattern, the name and the group's sort key. The
     * second takes friends with relationType 13 and matches their name, nickname or sort key.
     * Results list sticky conversations first, then the newest timestamp first.
     */
    public static RealmResults<Conversation> getConversationList(Realm realm, String keyword, Case sensitivity) {
        return realm.where(Conversation.class)
                .beginGroup()
                .notEqualTo("type", "None")
                .or()
                .equalTo("sticky", 1)
                .endGroup()
                .beginGroup()
                    .beginGroup()
                        .like("uid", "9999-*")
                        .contains("name", keyword, sensitivity)
                        .or()
                        .contains("serverGroup.sortKey", keyword, sensitivity)
                    .endGroup()
                    .or()
                    .beginGroup()
                        .equalTo("serverFriend.relationType", 13)
                        .beginGroup()
                            .contains("name", keyword, sensitivity)
                            .or()
                            .contains("serverFriend.nickName", keyword, sensitivity)
                            .or()
                            .contains("serverFriend.sortKey", keyword, sensitivity)
                        .endGroup()
                    .endGroup()
                .endGroup()
                .sort(new String[]{"sticky", "timestamp"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING})
                .findAll();
    }

    /**
     * A friend matches if any of name, nickname, CyvaBex id or sort key contains the keyword.
     */
    public static RealmResults<ServerFriend> getServerFriendList(Realm realm, String keyword, Case sensitivity) {
        return ServerFriendManager.getFriendList(realm)
                .where()
                .contains("name", keyword, sensitivity)
                .or()
                .contains("nickName", keyword, sensitivity)
                .or()
                .contains("cyvabexId", keyword, sensitivity)
                .or()
                .contains("sortKey", keyword, sensitivity)
                .findAll();
    }

    /**
     * Searches only the groups that ServerGroupHelpers returns as visible, matching by name or
     * sort key.
     */
    public static RealmResults<ServerGroup> getServerGroupList(Realm realm, String keyword, Case sensitivity) {
        return ServerGroupHelpers.getAllVisibleGroups(realm, false)
                .where()
                .contains("name", keyword, sensitivity)
                .or()
                .contains("sortKey", keyword, sensitivity)
                .findAll();
    }

    /**
     * Matches members by name or sort key across all groups, so several members of one group can
     * match; newFilterInstance later keeps one per group.
     */
    public static RealmResults<ServerMember> getServerMemberList(Realm realm, String keyword, Case sensitivity) {
        return ServerGroupHelpers.getAllServerMembers(realm)
                .where()
                .contains("name", keyword, sensitivity)
                .or()
                .contains("sortKey", keyword, sensitivity)
                .findAll();
    }

}
