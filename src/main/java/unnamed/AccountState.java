package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.purchase.PendingPurchaseInfo;
import com.zenrimex.cyvabex.vip.VipUtilsKt;

import io.reactivex.Observable;

/**
 * The store purchases a logged-out user already made: they wait in VipUtils' pending list until an
 * account is there to report them to. The benefits page checks it before a new purchase starts.
 */
public final class AccountState {
    public static final AccountState INSTANCE = new AccountState();

    private AccountState() {
    }

    /** The pending purchase of this VIP type, or null; with pendingOnly false there is none to look at here. */
    public static PendingPurchaseInfo findPurchase(String vipType, boolean pendingOnly) {
        if (!pendingOnly) {
            return null;
        }
        for (PendingPurchaseInfo info : VipUtilsKt.getPendingPurchaseInfoList()) {
            if (info.getType().equals(vipType)) {
                return info;
            }
        }
        return null;
    }

    /** Tells the user the plan is already bought; emits true when confirmed. */
    public static Observable<Boolean> showPurchaseDialog(Context context, FragmentManager fm, String vipType) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fm);
        builder.message = context.getString(R.string.you_have_already_purchased_this_item);
        builder.positiveText = context.getString(R.string.OK);
        return DialogBuilderKt.show(builder).filter(Boolean::booleanValue);
    }
}
