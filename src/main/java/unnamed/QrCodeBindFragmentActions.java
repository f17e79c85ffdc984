package unnamed;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountBindNavHostSupportFragment;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeBindNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The QR bind page's small producers: kind 0 the factory of its presenter (ViewModelFactory kind
 * 1), kind 1 the sign-up host the page sits in (the nav host's parent) or null, kind 2 the Skip
 * menu item.
 */
public final class QrCodeBindFragmentActions implements Function0<Object> {
    public final JTParentAccountQRCodeBindNavFragment fragment;
    public final int kind;

    public QrCodeBindFragmentActions(JTParentAccountQRCodeBindNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new ViewModelFactory(fragment, 1);
            case 1: {
                Fragment navHost = fragment.getParentFragment();
                Fragment host = navHost != null ? navHost.getParentFragment() : null;
                return host instanceof JTKidsSignUpParentAccountBindNavHostSupportFragment ? host : null;
            }
            default:
                fragment.onSkip();
                return Unit.INSTANCE;
        }
    }
}
