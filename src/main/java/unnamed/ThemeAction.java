package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.theme.ThemeBean;
import com.zenrimex.cyvabex.theme.ThemeManager;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import com.zenrimex.cyvabex.vip.VipUtilsKt;

import kotlin.jvm.functions.Function1;

/**
 * The theme preview's Done steps (DispatchSupplier kind 5), as the settings ThemePreviewActivity
 * saves a theme. kind 3: a theme that is not granted opens the membership purchase page and stops
 * here (false); kind 4: the checked theme is stored and applied, and the main screen restarts with
 * it.
 */
public final class ThemeAction implements Function1 {
    public final ThemePreviewFragment fragment;
    public final int kind;

    public ThemeAction(ThemePreviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        FragmentActivity activity = fragment.requireActivity();
        switch (kind) {
            case 3:
                if (!(Boolean) value) {
                    new JTRxVipPurchase(activity).launchPurchaseFlow(PurchaseTracker.formatFrom("themes", "me"), VipUtilsKt.isVipPurchaseViewShown()).subscribe();
                }
                return value;
            case 4: {
                ThemeBean theme = fragment.getCheckedTheme();
                ThemeManager.getInstance().changeThemeIdAndApply(theme);
                ThemeManager.getInstance().reset();
                activity.startActivity(MainSupportActivity.getRestartIntent(activity));
                activity.overridePendingTransition(0, com.cyvabex.kids.android.R.anim.v_fragment_exit);
                return kotlin.Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
