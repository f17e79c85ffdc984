package unnamed;

import android.app.Activity;

import com.zenrimex.cyvabex.events.AuthCodeTracker;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.model.AuthCodeTypeResponse;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.sms.RxAuthCode;
import com.zenrimex.cyvabex.sms.firebase.RxFirebaseAuthentication;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The request steps of AuthFlows, as RxAuthCode takes them. Kind 0 asks the server which way the
 * one-time code goes (getAuthCodeType for the phone and usage, at the current resend count). Kind 1
 * checks a code the way the list entry at the shared index names it: Firebase (type 0) through the
 * pending verification, the server's SMS code (type 1) otherwise.
 */
public final class AuthRequestFunction implements Function<Object, Observable> {
    public final String first;
    public final String second;
    public final int kind;

    public AuthRequestFunction(String first, String second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Observable apply(Object item) {
        Pair3 source = (Pair3) item;
        if (kind == 0) {
            return ApiClientHelper.Companion.getINSTANCE().getAuthCodeType(first, RxAuthCode.sResendCnt.get(), second)
                    .compose(RxUtilsKt.ioTransformer());
        }
        Activity activity = (Activity) source.first;
        Pair3 code = (Pair3) source.second;
        String phone = (String) code.first;
        String authCode = (String) code.second;
        int type = (Integer) ((List) code.third).get(((AtomicInteger) source.third).get());
        if (type == 0) {
            // No pending Firebase verification: reason 2 moves on to the next type in the list.
            if (RxFirebaseAuthentication.getVerificationEvent() == null) {
                return Observable.error(new JTException(2));
            }
            if (RxFirebaseAuthentication.getVerificationEvent().isCompleted()) {
                return Observable.just(true);
            }
            AuthCodeTracker.verify("firebase", phone, authCode);
            return RxFirebaseAuthentication.verifySmsCode(activity, authCode).map(s -> true)
                    .doOnNext(b -> AuthCodeTracker.verifyOk("firebase"))
                    .doOnError(e -> AuthCodeTracker.verifyFail("firebase", e.toString()));
        }
        AuthCodeTracker.verify("yunpian", phone, authCode);
        return ApiClientHelper.Companion.getINSTANCE().verifySMSCode(phone, AuthCodeTypeResponse.TYPE_YUNPIAN, authCode)
                .compose(RxUtilsKt.ioTransformer())
                .doOnNext(b -> AuthCodeTracker.verifyOk("yunpian"))
                .doOnError(e -> AuthCodeTracker.verifyFail("yunpian", e.toString()));
    }
}
