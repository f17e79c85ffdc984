package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriendManager;

import io.reactivex.functions.Function;

/**
 * The contact sync after a parent account bind (KidBindParentPresenter.onFriendsLoaded), around
 * PersonFunction(10) which adds the bound parent to the contacts; the kind says which step: 12
 * hands the parent's Person on, 13 then refreshes the friend list from the server (it answers
 * true once the changes are in, false on a failure).
 */
public final class ContactsFunction implements Function<Object, Object> {
    public final int kind;

    public ContactsFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        if (kind == 13) {
            return ServerFriendManager.refresh();
        }
        return item;
    }
}
