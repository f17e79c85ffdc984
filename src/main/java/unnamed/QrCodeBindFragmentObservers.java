package unnamed;

import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeBindNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The QR bind page's observers: kind 1 leaves the page once the presenter reports the bind done. */
public final class QrCodeBindFragmentObservers implements Function1<Object, Object> {
    public final JTParentAccountQRCodeBindNavFragment fragment;
    public final int kind;

    public QrCodeBindFragmentObservers(JTParentAccountQRCodeBindNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (Boolean.TRUE.equals(value)) {
            fragment.handleBack();
        }
        return Unit.INSTANCE;
    }
}
