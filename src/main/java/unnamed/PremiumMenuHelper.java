package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;

/**
 * The premium entry of a settings header's toolbar, for users without VIP: an always-shown
 * premium icon whose click opens the app's purchase flow.
 */
public final class PremiumMenuHelper {

    private PremiumMenuHelper() {
    }

    /** The context must be the hosting FragmentActivity (the purchase flow runs in it). */
    public static void addPremiumEntry(Context context, Menu menu) {
        MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.Premium_badge_title)
                .setIcon(R.drawable.ic_premium_circle_16);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(clicked -> {
            new JTRxVipPurchase((FragmentActivity) context)
                    .launchPurchaseFlow(PurchaseTracker.formatFrom("sounds", "im"))
                    .subscribe(result -> { }, error -> Logger.error("PremiumMenuHelper", "purchase fail", error));
            return true;
        });
    }
}
