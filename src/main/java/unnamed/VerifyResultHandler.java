package unnamed;

import android.util.Log;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * A failed verification's end. kind 16 (DeepLinkHandler.verifyQRCode): the error is logged and
 * the link counts as not handled (false).
 */
public final class VerifyResultHandler implements Function {
    public final int kind;
    public final FragmentActivity activity;
    public final Object extra;

    public VerifyResultHandler(int kind, FragmentActivity activity, Object extra) {
        this.kind = kind;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public Object apply(Object error) {
        switch (kind) {
            case 16:
                Logger.log(Log.DEBUG, "JTAppLink", "verifyQRCode failed: " + error);
                return Observable.just(Boolean.FALSE);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
