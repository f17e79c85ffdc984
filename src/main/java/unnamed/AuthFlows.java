/*
 * Builds the auth key strings and two reactive auth request flows. A static block derives each key
 * once at class load from one app-mode flag. Both flows start from a Single2 seeded with the
 * calling activity and phone data, run it through AuthRequestFunction, and attach a retry handler
 * built per call. The chained flow shares one AtomicInteger between its request and its retry
 * handler.
 */
package unnamed;

import com.zenrimex.cyvabex.exception.JTException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.Observable;

public abstract class AuthFlows {
    public static final String passwordKey;
    public static final AtomicInteger pendingCount = new AtomicInteger();
    public static final String loginKey;
    public static final String bindKey;
    public static final String changeKey;
    public static final String passcodeKey;

    static {
        String signup = "signup";
        String login = "login";
        String password = "password";
        String bind = "bind";
        String change = "change";
        String passcode = "passcode";
        String[] keys = {signup, login, password, bind, change, passcode};
        // Each of the six base names is rewritten in place, passed to StringUtils2.concat with
        // ".parent" when FeatureFlags2.isParentApp is set and ".phone" otherwise. Entries 1 to 5
        // then fill the public keys in array order, so reordering the array literal reassigns the
        // keys.
        for (int i = 0; i < 6; i++) {
            String key = keys[i];
            keys[i] = FeatureFlags2.isParentApp ? StringUtils2.concat(key, ".parent") : StringUtils2.concat(key, ".phone");
        }
        String key1 = keys[1];
        String key2 = keys[2];
        String key3 = keys[3];
        String key4 = keys[4];
        String key5 = keys[5];
        loginKey = key1;
        passwordKey = key2;
        bindKey = key3;
        changeKey = key4;
        passcodeKey = key5;
    }

    public static Observable createVerifyFlow(androidx.fragment.app.FragmentActivity verifyActivity, String phoneNumber, String countryCode, String passcode) {
        Observable singleSubscribeOnSelectCompletable = Single2.combine(

                Single2.from(new Pair3(verifyActivity, countryCode, phoneNumber)).pipe(new AuthRequestFunction(phoneNumber, passcode, 0)).chain(new AuthResultFunction(phoneNumber, phoneNumber, passcode)),

                Single2.from(new Pair3(verifyActivity, countryCode, phoneNumber)),
                new TaskDispatcher2(passcode, 27)).pipe(new RxResponseMapper(11));
        // A fresh AttemptCounter is made per call and starts at zero attempts, so retries made for
        // one flow never count against another.
        AttemptCounter verifyFlowResult = new AttemptCounter();
        verifyFlowResult.attempts = 0;
        return singleSubscribeOnSelectCompletable.retryWhen(verifyFlowResult);
    }

    public static Observable createChainedFlow(androidx.fragment.app.FragmentActivity activity, String key, String phoneNumber, String token, String keySecret, List validators) {
        // An empty validator list fails at once with JTException code 2, so no request is ever
        // built.
        if (validators.isEmpty()) {
            return Observable.error(new JTException(2, null));
        }
        // Starts at the last validator index and is passed to both the request pair and the retry
        // handler; for three validators it starts at 2.
        AtomicInteger atomicInteger = new AtomicInteger(validators.size() - 1);
        Observable validation = Single2.from(new Pair3(activity, new Pair3(key, phoneNumber, validators), atomicInteger))
                .pipe(new AuthRequestFunction(token, keySecret, 1));
        RxResponseMapper uncStream = new RxResponseMapper(14);
        Observable observableSourceOperatorM = validation.onErrorResumeNext(uncStream);
        SwitchingFunction remainingHandler = new SwitchingFunction(26, atomicInteger, null);
        return observableSourceOperatorM.retryWhen(remainingHandler);
    }
}
