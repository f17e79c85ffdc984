/*
 * Runs the second stage of tab search: it takes live Realm query results and builds detached
 * copies in four lists, removing overlap between them. Conversations are taken first, and their
 * uids block matching friends and groups. Member hits are reduced to one per group, and each kept
 * member also removes its group from the group list. newEmptyInstance gives an empty result with
 * an empty keyword.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.utils.FeatureUtilsKt;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装返回数据。
 */
public class TabSearchRet {

    public String keyword = "";
    public final List<Conversation> conversationList = new ArrayList<>();
    public final List<ServerFriend> serverFriendList = new ArrayList<>();
    public final List<ServerGroup> serverGroupList = new ArrayList<>();
    public final List<ServerMember> serverMemberList = new ArrayList<>();

    public static TabSearchRet newEmptyInstance() {
        return new TabSearchRet();
    }

    /**
     * Must run where realm can be read, since managed objects are read and then copied with
     * copyFromRealm. When groups are unsupported, group conversations are skipped and the member
     * and group lists stay empty.
     */
    public static TabSearchRet newFilterInstance(Realm realm, String keyword, RealmResults<Conversation> conversationRealmResults,
                                                 RealmResults<ServerFriend> serverFriendRealmResults,
                                                 RealmResults<ServerGroup> serverGroupRealmResults,
                                                 RealmResults<ServerMember> serverMemberRealmResults) {
        TabSearchRet ret = TabSearchRet.newEmptyInstance();
        List<String> filterUidList = new ArrayList<>();
        List<String> filterGroupIdList = new ArrayList<>();
        ret.keyword = keyword;
        final boolean groupSupported = FeatureUtilsKt.isSupportGroup();
        for (Conversation conversation : conversationRealmResults) {
            if (!groupSupported && MtcExtUtils.Mtc_GroupIsValidGroupId(conversation.getUid())) {
                continue;
            }
            // The copy is changed below, while the managed object is still used to read the
            // group's members.
            Conversation newConversation = realm.copyFromRealm(conversation);
            ServerGroup serverGroup = conversation.getServerGroup();
            if (serverGroup != null && serverGroup.getServerMembers() != null) {
                // The first member whose name contains the keyword, ignoring case, supplies the
                // member name shown for this group conversation.
                ServerMember serverMember = serverGroup.getServerMembers().where().contains("name", keyword,
                        Case.INSENSITIVE).findFirst();
                if (serverMember != null) {
                    newConversation.setDisplayMemberName(serverMember.getName());
                }
                newConversation.getServerGroup().setUnManagedServerMembers(
                        serverGroup.copySortedServerMemberList());
            }
            ret.conversationList.add(newConversation);
            filterUidList.add(conversation.getUid());
        }
        // Friends whose uid already appears as a conversation are left out, so each person appears
        // once.
        for (ServerFriend serverFriend : serverFriendRealmResults.where().not().in("uid",
                filterUidList.toArray(new String[0])).findAll()) {
            ServerFriend newServerFriend = realm.copyFromRealm(serverFriend);
            ret.serverFriendList.add(newServerFriend);
        }
        if (groupSupported) {
            for (ServerMember serverMember : serverMemberRealmResults) {
                final String groupId = serverMember.getIdPrefix();
                // Keeps at most one member per group, and none for a group that is already listed
                // as a conversation. Example: if two members of group H match, only the first is
                // kept; a matching member of a group that has a conversation is dropped.
                if (!filterUidList.contains(groupId) && !filterGroupIdList.contains(groupId)) {
                    ServerGroup serverGroup = serverMember.getGroup();
                    ServerMember newServerMember = realm.copyFromRealm(serverMember);
                    newServerMember.serverGroup = realm.copyFromRealm(serverGroup);
                    newServerMember.serverGroup.setUnManagedServerMembers(
                            serverGroup.copySortedServerMemberList());
                    filterGroupIdList.add(newServerMember.getIdPrefix());
                    ret.serverMemberList.add(newServerMember);
                }
            }
            // Groups already represented by a conversation or by a member row are excluded.
            for (ServerGroup group : serverGroupRealmResults.where().not().in("id", filterUidList.toArray(new String[0])).and().not().in("id",
                    filterGroupIdList.toArray(new String[0])).findAll()) {
                ServerGroup newServerGroup = realm.copyFromRealm(group);
                newServerGroup.setUnManagedServerMembers(group.copySortedServerMemberList());
                ret.serverGroupList.add(newServerGroup);
            }
        }

        return ret;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<Conversation> getConversationList() {
        return conversationList;
    }

    public List<ServerFriend> getServerFriendList() {
        return serverFriendList;
    }

    public List<ServerGroup> getServerGroupList() {
        return serverGroupList;
    }

    public List<ServerMember> getServerMemberList() {
        return serverMemberList;
    }

}
