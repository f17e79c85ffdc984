package unnamed;

import com.zenrimex.cyvabex.events.AuthCodeTracker;

import io.reactivex.Observable;

/**
 * One Rx callback type for several chains, kind picking the branch; first and second are what the
 * chain hands in. The SMS code request of RxResponseMapper (case 11) uses: 25 and 27 as the
 * success step of the Firebase and YunPian requests (tracks the sent code), 24 and 26 as their
 * error step (tracks the failure and passes the error on).
 */
public final class CallHistoryTask implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    public final Object first;
    public final Object second;
    public final int kind;

    public CallHistoryTask(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 25:
                AuthCodeTracker.requestOk("firebase");
                return;
            case 27:
                AuthCodeTracker.requestOk("yunpian");
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        switch (kind) {
            case 24:
                AuthCodeTracker.requestFail("firebase", error.toString());
                return Observable.error(error);
            case 26:
                AuthCodeTracker.requestFail("yunpian", error.toString());
                return Observable.error(error);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
