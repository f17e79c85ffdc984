/*
 * Sends a parent's allow or deny answer for a kid's request, stored in a call log, back to the
 * kid, and records the answer locally once the send reports success. approveCall must run on the
 * main thread: it copies the request JSON, adds the decision, sends it, and passes each result it
 * gets back to approve2. approve2 updates the matching KidsParentControl row in Realm, but only
 * when the send result was true.
 */
package com.zenrimex.cyvabex.parental.parentalcontrols.manager

import androidx.annotation.Keep
import com.zenrimex.cyvabex.isMainThread
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import io.reactivex.Observable
import unnamed.KidsParentControl
import unnamed.Logger
import org.json.JSONObject

object JTKidsParentControlManager {

    @Keep
    enum class JTKidsParentControlFrom {
        Unknown,
        EditName,
        ParentPhone,
        Password,
        Blocklist,
        ParentalPasscode,
        DeleteAccount,
        AddFriends,
        MyQRCode,
        LiveLocation,
        KidsTube,
        ParentAccount,
        Moment,
        Logout,
        ClickLink,
        Location,
        RemoveParent,
        BlockParent,
        ShareGroup,
        ClickPhone,
        Purchase,
        TalkiePods,
        RemoveTalkiePods,
        KidsBooks,
        Signup,
        Login,
        SensitiveControl,
        FriendControl,
        SystemTrigger,
        AskParentsOpen,
        DoodleShare,
        JoinPremiumFamily
    }

    /**
     * This is a data class, so two responses are equal only when both the imdnId and the allowed
     * flag match.
     */
    data class JTKidsParentControlResponse(val imdnId: String, val allowed: Boolean)

    // true权限许可，false禁止
    private fun approve2(allowed: Boolean, imdnId: String, response: Boolean) {
        /**
         * When the send result is false, the local row is left unchanged and only a warning is
         * logged.
         */
        if (response) {
            // This runs in an async Realm transaction, and its success and error callbacks only
            // log. The notEqualTo filter skips a row that already holds this value, so repeating
            // the same answer writes nothing. Only the first matching row is changed, and the flag
            // is stored as the text "true" or "false".
            RealmHelper.getInstance().executeTransactionAsync({
                it.where(KidsParentControl::class.java).equalTo("imdnId", imdnId)
                    .notEqualTo("allowed", allowed.toString()).findFirst()?.setAllowed(allowed.toString())
            }, {
                Logger.log("JTKidsParentControlManager", "approve($allowed).ok:$imdnId")
            }, {
                Logger.error("JTKidsParentControlManager", "approve($allowed).fail:$imdnId", it)
            })
        } else {
            Logger.warn("JTKidsParentControlManager", "approve($allowed).fail:$imdnId")
        }
    }

    /**
     * The local update is chained with doOnNext, so it runs only when a caller subscribes to the
     * returned Observable and it emits.
     */
    fun approveCall(callLog: CallLog, allowed: Boolean): Observable<Boolean> {
        // Calling this off the main thread throws IllegalStateException.
        check(isMainThread())
        // The kid's request data, which came as the info's user data (MtcUserManager.sendParentalControl);
        // JSONObject throws JSONException if it is not valid JSON, and this happens before anything is sent.
        JSONObject(callLog.getUserData()).apply {
            // put replaces any existing "allowed" key. With allowed = true, the key holds the
            // string "true", not a JSON boolean, which matches the text form stored locally.
            put("allowed", allowed.toString())
        }.let {
            val imdnId = callLog.getImdnId()
            Logger.log("JTKidsParentControlManager", "approve($allowed):$imdnId")
            return MtcUserManager.sendParentalControl2Kid(Person.fromCallLog(callLog), it.toString())
                .doOnNext { response -> approve2(allowed, imdnId, response) }
        }
    }

    /**
     * Any code can read this, but only this object can assign it.
     */
    var lastImdnId: String? = null
        private set
}
