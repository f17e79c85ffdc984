package hb

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import io.reactivex.Observable
import org.json.JSONObject
import unnamed.UserRealmEntry

/**
 * The parent's answer to a kid's friend request (a "kidsFriendControl" log), sent to the kid the way
 * JTKidsParentControlManager.approveCall answers a parental-control request: the log's content
 * with "allowed" set; once the kid's side takes it, the stored request records the answer.
 */
object CallLogActions {

    @JvmStatic
    fun approveKidsFriend(callLog: CallLog): Observable<Boolean> = answer(callLog, true)

    @JvmStatic
    fun denyKidsFriend(callLog: CallLog) {
        answer(callLog, false).onErrorReturnItem(false).subscribe()
    }

    private fun answer(callLog: CallLog, allowed: Boolean): Observable<Boolean> {
        val json = JSONObject(callLog.getContent()).put("allowed", allowed.toString())
        val imdnId = callLog.getImdnId()
        return MtcUserManager.sendParentalControl2Kid(Person.fromCallLog(callLog), json.toString())
            .doOnNext { sent ->
                if (sent) {
                    RealmHelper.getInstance().executeTransactionAsync {
                        it.where(UserRealmEntry::class.java).equalTo("imdnId", imdnId).findFirst()?.allowed = allowed.toString()
                    }
                }
            }
    }
}
