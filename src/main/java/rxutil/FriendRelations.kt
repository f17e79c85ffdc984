package rxutil

import com.zenrimex.cyvabex.rx.RxMtcBuddy
import io.reactivex.Observable
import org.json.JSONObject

/**
 * The relation another user holds with the account, as the server's relation check answers it
 * (its "RelationType", as the app's relation lists name it; -1 when none).
 */
object FriendRelations {

    @JvmStatic
    fun fetchRelation(uid: String): Observable<Int> {
        @Suppress("UNCHECKED_CAST")
        val check = RxMtcBuddy.Mtc_BuddyCheckRelation(uid) as Observable<Any>
        return check.map { info -> JSONObject(info as String).optInt("RelationType", -1) }
    }
}
