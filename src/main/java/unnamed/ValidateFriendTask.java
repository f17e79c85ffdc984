package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriendManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The background step before a chat opens with a person who waits for an answer: the friend
 * relations are brought up to date (a delta refresh from the stored refresh time, or a full one
 * when fullRefresh), so that the chat shows whether uid is still ownUid's friend. Nothing is done
 * for the own uid. Runs as a coroutine block (launched on the IO dispatcher) and completes
 * without suspending.
 */
public final class ValidateFriendTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String ownUid;
    public final String uid;
    public final boolean fullRefresh;

    public ValidateFriendTask(String ownUid, String uid, boolean fullRefresh, Continuation<? super Unit> continuation) {
        this.ownUid = ownUid;
        this.uid = uid;
        this.fullRefresh = fullRefresh;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        if (uid != null && !uid.equals(ownUid)) {
            // refresh never errors: a failure ends as FALSE.
            (fullRefresh ? ServerFriendManager.refresh(0L) : ServerFriendManager.refresh()).blockingLast(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
