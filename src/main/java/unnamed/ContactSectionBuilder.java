/*
 * Flattens a ContactSource2 into one ordered list of ContactListItem rows for display, each tagged
 * with a type number. Type 1 is a header whose payload is a string resource id, and types 2 to 5
 * carry conversations, friends, groups and members.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContactSectionBuilder {
    public final ArrayList items = new ArrayList();
    public final String title;

    public ContactSectionBuilder(ContactSource2 source) {
        String str = source.title;
        ArrayList arrayList = source.friends;
        ArrayList arrayList2 = source.members;
        ArrayList arrayList3 = source.groups;
        this.title = str;
        Iterator it = source.conversations.iterator();
        while (it.hasNext()) {
            // Conversations come first and get no header row.
            this.items.add(new ContactListItem(2, (Conversation) it.next()));
        }
        // The Friends header is added only when at least one friend follows it.
        if (!arrayList.isEmpty()) {
            this.items.add(new ContactListItem(1, Integer.valueOf(R.string.Friends)));
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                this.items.add(new ContactListItem(3, (ServerFriend) it2.next()));
            }
        }
        // A single group header covers both groups and members, so it appears when either list has
        // entries. Example: no friends, one group and two members give the conversations, then the
        // group header, the group and the two members.
        if (arrayList3.isEmpty() && arrayList2.isEmpty()) {
            return;
        }
        this.items.add(new ContactListItem(1, Integer.valueOf(R.string.title_group)));
        if (!arrayList3.isEmpty()) {
            Iterator it3 = arrayList3.iterator();
            while (it3.hasNext()) {
                this.items.add(new ContactListItem(4, (ServerGroup) it3.next()));
            }
        }
        if (arrayList2.isEmpty()) {
            return;
        }
        Iterator it4 = arrayList2.iterator();
        while (it4.hasNext()) {
            this.items.add(new ContactListItem(5, (ServerMember) it4.next()));
        }
    }
}
