/*
 * Flattens a search result into the ordered rows of a multi-type list. Matching conversations come
 * first, with no header. Then comes a Friends title followed by the friends, then one group title
 * followed by the groups and then the group members. Title rows carry a string resource id as
 * their data; all other rows carry the model object.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装页面展示数据。
 */
public class TabSearchData {

    public final String keyword;

    public final List<TabSearchItem> data = new ArrayList<>();

    public TabSearchData(TabSearchRet tabSearchRet) {
        keyword = tabSearchRet.getKeyword();
        List<Conversation> conversationList = tabSearchRet.getConversationList();
        for (Conversation conversation : conversationList) {
            data.add(new TabSearchItem(2, conversation));
        }
        List<ServerFriend> serverFriendList = tabSearchRet.getServerFriendList();
        if (serverFriendList.size() > 0) {
            data.add(new TabSearchItem(1, R.string.Friends));
            for (ServerFriend serverFriend : serverFriendList) {
                data.add(new TabSearchItem(3, serverFriend));
            }
        }
        List<ServerGroup> serverGroupList = tabSearchRet.getServerGroupList();
        List<ServerMember> serverMemberList = tabSearchRet.getServerMemberList();
        // One shared title covers both groups and members, and it is added when either list is
        // non-empty. Example: 1 group and 2 members give title, group, member, member.
        if (serverGroupList.size() > 0 || serverMemberList.size() > 0) {
            //groups
            data.add(new TabSearchItem(1, R.string.title_group));
        }
        if (serverGroupList.size() > 0) {
            for (ServerGroup serverGroup : serverGroupList) {
                data.add(new TabSearchItem(4, serverGroup));
            }
        }
        if (serverMemberList.size() > 0) {
            for (ServerMember serverMember : serverMemberList) {
                data.add(new TabSearchItem(5, serverMember));
            }
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public List<TabSearchItem> getData() {
        return data;
    }

}
