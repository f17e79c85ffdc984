package unnamed;

import com.zenrimex.cyvabex.http.model.AuthCodeTypeResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * AuthFlows' step after the server named the way of the one-time code: Firebase is request type 0,
 * any other answer (null included) the server's SMS, type 1, as RxAuthCode maps it.
 */
public final class AuthResultFunction implements Function<Object, Observable> {
    public final String phone;
    public final String phoneNumber;
    public final String usage;

    public AuthResultFunction(String phone, String phoneNumber, String usage) {
        this.phone = phone;
        this.phoneNumber = phoneNumber;
        this.usage = usage;
    }

    @Override
    public Observable apply(Object type) {
        return Observable.just(AuthCodeTypeResponse.TYPE_FIREBASE.equals(type) ? 0 : 1);
    }
}
