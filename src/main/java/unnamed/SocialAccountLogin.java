package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.rx.RxMtcDelegate;

import io.reactivex.Observable;

/** Logs in with a social account (CyvaBexIdLoginStep kind 17). */
public final class SocialAccountLogin {

    private SocialAccountLogin() {
    }

    /** Logs the cloud SDK in as the account of this type ("google", ...): its password is fetched first; emits true once connected. */
    public static Observable login(Context context, String type, String account) {
        return RxMtcDelegate.login(context, type, account);
    }
}
