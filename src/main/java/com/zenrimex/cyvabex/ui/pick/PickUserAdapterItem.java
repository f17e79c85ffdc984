/*
 * Wraps one picker row as an item type plus an untyped payload, exposed to a multi-type list
 * adapter through MultiItemEntity. The type decides the payload's class: a string resource id for
 * titles, and a Conversation, ServerFriend, ServerMember or ServerGroup for the other rows. getUid
 * and getNewPerson cast the payload by that type, so the two must be set together or a
 * ClassCastException follows.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;

public class PickUserAdapterItem implements MultiItemEntity {

    /**
     * Types run consecutively from 1 with the title first, which lets isDataType test every
     * non-title type with one comparison.
     */
    static final int ITEM_TYPE_BASE = 1;

    static final int ITEM_TYPE_TITLE = ITEM_TYPE_BASE + 0;
    static final int ITEM_TYPE_CONVERSATION = ITEM_TYPE_BASE + 1;
    static final int ITEM_TYPE_FRIEND = ITEM_TYPE_BASE + 2;
    static final int ITEM_TYPE_MEMBER = ITEM_TYPE_BASE + 3;
    static final int ITEM_TYPE_GROUP_ALL = ITEM_TYPE_BASE + 4;

    public int itemType;
    public Object data;

    public PickUserAdapterItem() {

    }

    public PickUserAdapterItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PickUserAdapterItem item = (PickUserAdapterItem) o;
        // Rows compare by uid alone, so two rows of different types with the same uid string count
        // as equal.
        return TextUtils.equals(getUid(), item.getUid());
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }

    public boolean isDataType() {
        return itemType > ITEM_TYPE_TITLE;
    }

    public Person getNewPerson() {
        switch (itemType) {
            case ITEM_TYPE_CONVERSATION:
                return Person.create((Conversation) data);
            case ITEM_TYPE_FRIEND:
                return Person.create((ServerFriend) data);
            case ITEM_TYPE_MEMBER:
                return Person.create((ServerMember) data);
            case ITEM_TYPE_GROUP_ALL:
                return Person.create((ServerGroup) data);
            default:
                // A title row has no person, so calling this on one throws.
                throw new RuntimeException("Can not get person from item type " + itemType);
        }
    }

    public String getUid() {
        switch (itemType) {
            case ITEM_TYPE_CONVERSATION:
                return ((Conversation) data).getUid();
            case ITEM_TYPE_FRIEND:
                return ((ServerFriend) data).getUid();
            case ITEM_TYPE_MEMBER:
                return ((ServerMember) data).getUid();
            case ITEM_TYPE_GROUP_ALL:
                return ((ServerGroup) data).getId();
            default:
                // Title rows land here and give their resource id as text, for example an id of 42
                // becomes "42".
                return String.valueOf(data);
        }
    }
}
