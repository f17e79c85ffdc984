package purchase

import android.content.Intent
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import io.reactivex.Observable

/**
 * Opens the membership purchase page from a screen.
 */
object PurchaseNavigator {

    /**
     * Starts the purchase page when subscribed: [from] is the page's source ("arg_from"),
     * [pushFrom] the plan it shows ("arg_type"), [forbidEntry] the plans it must not lead to.
     * Emits true once the page is started.
     */
    @JvmStatic
    fun start(fragment: Fragment, from: String, pushFrom: String, forbidEntry: Array<String>): Observable<Boolean> {
        return Observable.fromCallable {
            val intent = Intent(fragment.requireContext(), JTVipPurchaseSupportActivity::class.java)
                .putExtra("arg_from", from)
                .putExtra("arg_type", pushFrom)
                .putExtra("arg_forbid_entry", forbidEntry)
            fragment.startActivity(intent)
            true
        }
    }
}
