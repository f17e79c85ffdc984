package unnamed;

import com.zenrimex.cyvabex.rx.RxMtcUe;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * An account lookup of the cloud account (type, id), built by StateHelper.createSecondary; kind 28
 * asks whether an account of that type and id (a user name, a phone number) exists. The status
 * goes to the subscriber.
 */
public final class FriendSource implements ObservableOnSubscribe<Object> {
    public final int kind;
    public final Object type;
    public final Object id;

    public FriendSource(int kind, Object type, Object id) {
        this.kind = kind;
        this.type = type;
        this.id = id;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        switch (kind) {
            case 28:
                emitter.setDisposable(RxMtcUe.Mtc_UeQueryAccountX((String) type, (String) id)
                        .subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
                break;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
