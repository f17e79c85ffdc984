/*
 * Builds the ordered row list for a user picker from Realm query results. One constructor lays out
 * a conversations section and then a friends section, each headed by a title row only when its
 * results are non-empty. The other constructor puts an optional all-members group row ahead of one
 * row per member, with no titles. Each Realm object is detached with copyFromRealm before it is
 * wrapped, so the rows stay usable after the source Realm closes.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.content.Context;

import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.cyvabex.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class PickUserAdapterData {

    /**
     * Public and mutable; getData returns this same list, not a copy.
     */
    public final List<PickUserAdapterItem> data = new ArrayList<>();

    /**
     * Example: 2 conversations and 3 friends give 7 rows, in this order: title, 2 conversations,
     * title, 3 friends.
     */
    public PickUserAdapterData(RealmResults<Conversation> conversations, RealmResults<ServerFriend> friends) {
        if (!conversations.isEmpty()) {
            data.add(new PickUserAdapterItem(PickUserAdapterItem.ITEM_TYPE_TITLE, R.string.Recents_contact));
            Realm realm = conversations.getRealm();
            for (Conversation c : conversations) {
                Conversation conversation = realm.copyFromRealm(c);
                // The member list is read from the managed c, not from the copy, and set on the
                // copy's group only when c has a group whose member list is non-null.
                if (c.getServerGroup() != null && c.getServerGroup().getServerMembers() != null) {
                    conversation.getServerGroup().setUnManagedServerMembers(c.getServerGroup().copySortedServerMemberList());
                }
                data.add(new PickUserAdapterItem(PickUserAdapterItem.ITEM_TYPE_CONVERSATION, conversation));
            }
        }
        if (!friends.isEmpty()) {
            data.add(new PickUserAdapterItem(PickUserAdapterItem.ITEM_TYPE_TITLE, R.string.Friends));
            Realm realm = friends.getRealm();
            for (ServerFriend friend : friends) {
                data.add(new PickUserAdapterItem(PickUserAdapterItem.ITEM_TYPE_FRIEND, realm.copyFromRealm(friend)));
            }
        }
    }

    public PickUserAdapterData(Context context, ServerGroup serverGroup, RealmResults<ServerMember> members) {
        if (serverGroup != null) {
            // serverGroup must be Realm-managed, since its own Realm makes the copy. Renaming the
            // detached copy to the All string leaves the stored group's name unchanged.
            ServerGroup group = serverGroup.getRealm().copyFromRealm(serverGroup);
            group.setUnManagedServerMembers(serverGroup.copySortedServerMemberList());
            group.setName(context.getString(R.string.All));
            data.add(new PickUserAdapterItem(PickUserAdapterItem.ITEM_TYPE_GROUP_ALL, group));
        }
        if (!members.isEmpty()) {
            Realm realm = members.getRealm();
            for (ServerMember member : members) {
                data.add(new PickUserAdapterItem(PickUserAdapterItem.ITEM_TYPE_MEMBER, realm.copyFromRealm(member)));
            }
        }
    }

    public List<PickUserAdapterItem> getData() {
        return data;
    }
}
