package unnamed;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.auth.google.RxGoogleAuth;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.social.SocialUserInfo;

import io.reactivex.Observable;

/** Account sign-ins that screens await. */
public final class AccountHelper {

    private AccountHelper() {
    }

    /**
     * Google sign-in through the fragment's headless auth fragment: emits the signed-in user once,
     * or fails with JTException(-122) when the user cancels.
     */
    @SuppressWarnings("unchecked")
    public static Observable<SocialUserInfo> signInWithGoogle(Fragment fragment) {
        return (Observable<SocialUserInfo>) new RxGoogleAuth(fragment).request();
    }

    /** An account error with the server's code and reason, for a step to throw. */
    public static JTException newError(int code, String reason) {
        return new JTException(code, reason);
    }
}
