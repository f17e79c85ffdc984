/*
 * Wraps Google sign-in as an RxJava Observable: subscribing starts RxGoogleAuth for the login
 * fragment and relays its events, turning each SocialUserInfo into a SocialAccountItem that holds
 * only the user id.
 */
package unnamed;

import com.zenrimex.cyvabex.auth.google.RxGoogleAuth;
import com.zenrimex.cyvabex.social.SocialUserInfo;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * A social sign-in started from the login page (CyvaBexIdLoginStep kind 16). kind 2: Google
 * sign-in; the signed-in account is passed on as a SocialAccountItem.
 */
public final class FragmentLoginTask implements ObservableOnSubscribe {
    public final CyvaBexIdLoginNavFragment fragment;
    public final int kind;

    public FragmentLoginTask(CyvaBexIdLoginNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 2:
                // Setting the inner subscription as the emitter's disposable lets disposal of the
                // outer Observable cancel the Google request, and tryOnError skips an error that
                // arrives after disposal.
                emitter.setDisposable(new RxGoogleAuth(fragment).request().subscribe(
                        info -> emitter.onNext(new SocialAccountItem(((SocialUserInfo) info).getId())),
                        error -> emitter.tryOnError((Throwable) error),
                        emitter::onComplete));
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
