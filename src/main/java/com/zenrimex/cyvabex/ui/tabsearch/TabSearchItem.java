/*
 * Wraps one row of the search list with its item type and payload, and turns data rows into a
 * Person for the caller.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;

/**
 * 封装页面展示数据。
 */
public class TabSearchItem implements MultiItemEntity {

    // 1: title, 2: conversation, 3: friend, 4: group, 5: group member
    public int itemType;
    public Object data;

    public TabSearchItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }

    /**
     * True for every row except titles, whose data is a string resource id rather than a model.
     */
    public boolean isDataType() {
        return itemType > 1;
    }

    /**
     * Returns null for titles and for unknown types. Group rows and member rows both build the
     * Person from a group's id and name, so a member match resolves to its group, not to the
     * member. The member's serverGroup must already be set, as newFilterInstance does.
     */
    public Person getNewPerson() {
        Person person = null;
        switch (itemType) {
            case 1:
                break;
            case 2:
                person = Person.create((Conversation) data);
                break;
            case 3:
                person = Person.create((ServerFriend) data);
                break;
            case 4: {
                ServerGroup serverGroup = (ServerGroup) data;
                person = Person.create(null, serverGroup.getId(), serverGroup.getName());
            }
            break;
            case 5: {
                ServerMember serverMember = (ServerMember) data;
                ServerGroup serverGroup = serverMember.serverGroup;
                person = Person.create(null, serverGroup.getId(), serverGroup.getName());
            }
            break;
        }
        return person;
    }

}
