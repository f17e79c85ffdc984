package unnamed;

import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.RxMtcUe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * An account relationship request of the cloud account (type, id); the kind says which: 1 asks that
 * an account goes by it (the kid's ID once its parent's phone code is checked: ParentPhoneLoginCallbacks
 * 1; none fails as the SDK's log-in does, 57604), 2 binds
 * it to the account (an e-mail, a parent phone: StateHelper.createPrimary), 3 unbinds it (a parent
 * account removed from a friend's page), 5 changes the account password (type the old one, id the
 * new one; a wrong old password fails with code 9): stored for the log-in, then taken by the account
 * as the client renews its log-in (Mtc_CliRefresh). Each emits true once the account has taken the request.
 */
public final class KeyValueParam implements ObservableOnSubscribe<Object> {
    public final int kind;
    public final Object type;
    public final Object id;

    public KeyValueParam(int kind, Object type, Object id) {
        this.kind = kind;
        this.type = type;
        this.id = id;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        Observable request;
        switch (kind) {
            case 1:
                request = RxMtcUe.Mtc_UeQueryAccountX((String) type, (String) id).map(status -> {
                    if (status != 0) {
                        throw new JTException(57604, "no account " + id);
                    }
                    return Boolean.TRUE;
                });
                break;
            case 2:
                request = RxMtcUe.Mtc_UeBindRelationshipX((String) type, (String) id).map(info -> Boolean.TRUE);
                break;
            case 3:
                request = RxMtcUe.Mtc_UeUnbindRelationshipX((String) type, (String) id);
                break;
            case 5:
                if (!type.equals(MtcUeDb.Mtc_UeDbGetPassword())) {
                    emitter.onError(new JTException(9, "old password incorrect"));
                    return;
                }
                MtcUeDb.Mtc_UeDbSetPassword((String) id);
                // The stored password reaches the account as the client renews its log-in.
                if (MtcCli.Mtc_CliRefresh() != MtcConstants.ZOK) {
                    MtcUeDb.Mtc_UeDbSetPassword((String) type);
                    emitter.onError(new JTException(-102));
                    return;
                }
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                return;
            default:
                emitter.onError(new IllegalStateException("KeyValueParam: no account request of kind " + kind));
                return;
        }
        emitter.setDisposable(request.subscribe(emitter::onNext, error -> emitter.onError((Throwable) error), emitter::onComplete));
    }
}
