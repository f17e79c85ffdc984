package unnamed;

import com.zenrimex.cyvabex.im.JTMessager;
import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.Realm;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine block that deletes the chat with uid once the delete-chat dialog is confirmed
 * (ActionDispatcher kind 27): its messages and the conversation go, as on a friend's details page.
 */
public final class SaveMediaAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final String uid;

    public SaveMediaAction(String uid, Continuation<?> completion) {
        this.uid = uid;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        try (Realm realm = RealmHelper.getInstance()) {
            JTMessager.INSTANCE.deleteChats(realm, uid);
        }
        return Unit.INSTANCE;
    }
}
