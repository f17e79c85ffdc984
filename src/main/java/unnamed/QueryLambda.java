package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.realm.RealmHelper;

import kotlin.jvm.functions.Function0;

/**
 * Realm queries read lazily, by kind: 28, the user's parents (the friends a parental request goes
 * to), live, as the parental-control manager finds them.
 */
public final class QueryLambda implements Function0 {
    public final int kind;

    public QueryLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 28) {
            throw new IllegalStateException("kind " + kind);
        }
        // Asynchronous: the request (ParentalRequestFragment.onChange) acts on the query's INITIAL answer.
        return ServerFriendManager.getParent(RealmHelper.getInstance(), true);
    }
}
