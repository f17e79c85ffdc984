package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.realm.RealmHelper;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function0;

/** The initial values that lazy holders create on first use, by kind. */
@SuppressWarnings("rawtypes")
public final class CacheSizeConfig implements Function0 {

    public final int kind;

    public CacheSizeConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 2:
                // A video view's callback set: listeners may be added and removed while it is walked.
                return new CopyOnWriteArraySet<>();
            case 12:
                // The new-chat picker's friends (JTNewChatFriendsSupportFragment), live on the main realm.
                return ServerFriendManager.getFriendList(RealmHelper.getInstance());
            default:
                throw new IllegalStateException("CacheSizeConfig: no value for kind " + kind);
        }
    }
}
