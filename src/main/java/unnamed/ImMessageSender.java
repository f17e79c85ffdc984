package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.realm.RealmHelper;

import io.reactivex.ObservableEmitter;
import io.realm.Realm;
import kotlin.Unit;

/**
 * Puts a message that the app itself receives (e.g. the JuShopping link card from the system
 * account 9999~1000, ShoppingInfoConsumer) into the chat store, as a received CallLog.
 */
public final class ImMessageSender {

    private ImMessageSender() {
    }

    /**
     * The arguments are CallLog.create's, with the emitter after the time: it gets Unit once the
     * message is stored (a duplicate is not stored again), then completes.
     */
    public static void sendMessage(int msgId, long timestamp, ObservableEmitter emitter, String uid, String uri,
                                   String name, String senderUid, String senderName, String content, String imdnId,
                                   String type, String userData, boolean go2notification) {
        try (Realm realm = RealmHelper.getRealm()) {
            realm.executeTransaction(r -> MessageStorage.addMessage(r, CallLog.create(r, msgId, uid, uri, name, type,
                    content, userData, timestamp, senderUid, senderName, imdnId, go2notification)));
        } catch (Throwable error) {
            emitter.onError(error);
            return;
        }
        emitter.onNext(Unit.INSTANCE);
        emitter.onComplete();
    }
}
