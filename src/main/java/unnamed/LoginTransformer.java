package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Transformer of the third-party login chain (CyvaBexIdLoginNavFragment.loginWithThirdParty).
 * Kind 1: the login result is handed on on the main thread, where the steps after it touch the views.
 */
public final class LoginTransformer implements ObservableTransformer {
    private final int kind;

    public LoginTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        switch (kind) {
            case 1:
                return upstream.observeOn(AndroidSchedulers.mainThread());
            default:
                return upstream;
        }
    }
}
