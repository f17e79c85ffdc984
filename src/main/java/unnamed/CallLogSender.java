package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.realm.RealmHelper;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

/**
 * Keeps a friend's changed settings: the edited (unmanaged) copy is written back to the realm and
 * the friend entry is updated on the server (ImRingtoneNotificationFragment awaits it after
 * setting the friend's message or call ringtone).
 */
public final class CallLogSender {

    private CallLogSender() {
    }

    public static Single<Boolean> uploadRingtones(ServerFriend friend) {
        return Single.fromCallable(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                realm.executeTransaction(r -> r.insertOrUpdate(friend));
            }
            return true;
        }).flatMap(saved -> MtcUserManager.updateServerFriendImpl(friend).first(false))
                .subscribeOn(Schedulers.io());
    }
}
