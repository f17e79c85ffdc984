/*
 * Runs speech to text for a voice call's log entry after a chain of checks, each of which can end
 * the flow by returning. Membership is checked first and may start the purchase flow. The fragment
 * must still be added, and imdnFrom must equal the current profile's ueUid. A language id is then
 * taken from oldTransData, or from a dialog on retry, and replaced through a second dialog when
 * its info is disabled. Resources may need a confirmed download. Only then is the call log looked
 * up and passed to startSpeechToText on the IO dispatcher.
 */
package unnamed

import android.app.Activity

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import io.realm.Case
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirstOrNull
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.cyvabex.kids.android.R

import kotlinx.coroutines.withContext
import com.zenrimex.cyvabex.realm.RealmHelper

internal suspend fun ChatSupportFragment.speechToTextRetryCoroutine(imdnFrom: String, oldTransData: String?, isRetry: Boolean, uid: String, imdnId: String, callLogCoroutineScope: SpeechToTextCallback) {
    if (!FamilyJoinChecker.isJoined()) {
        // Speech to text is a membership benefit: the membership page, as the new chat's large group offers it.
        val result = JTRxVipPurchase(this).launchPurchaseFlow(PurchaseTracker.formatFrom("stt", "im")).awaitFirstOrNull()
        // Both a successful purchase result and a membership after it are required.
        if (result == null || result.result != Activity.RESULT_OK || !FamilyJoinChecker.isJoined()) {
            return
        }
    }
    // This is checked after the purchase flow, which suspends, so the fragment may have been
    // detached in the meantime.
    if (!isAdded || JTProfileManager.getInstance().ueUid != imdnFrom) {
        return
    }
    val sttBiz = STTBiz.get()
    var sttId = if (!isRetry) {
        oldTransData
    } else {
        showSpeechToTextLanguageDialog(oldTransData, R.string.speech_to_text_retry) ?: return
    }
    var sttInfo = sttBiz.getSTTInfo(sttId) ?: return
    if (sttInfo.isDisabled) {
        //stt_id change
        sttId = showSpeechToTextLanguageDialog(sttId, null) ?: return
        sttInfo = sttBiz.getSTTInfo(sttId) ?: return
    }
    if (sttInfo.resources.isNotEmpty()) {
        val (download, sttIdChanged) = confirmSpeechToTextDownload(
            sttInfo,
            oldTransData != null
        )
        if (!download) {
            return
        }
        // The confirm step can return an id other than sttId, and only then is the info reloaded
        // for it.
        if (sttIdChanged != sttId) {
            sttInfo = sttBiz.getSTTInfo(sttIdChanged) ?: return
        }
    }
    //start stt
    var callLog: CallLog? = null
    if (isVoiceCall()) {
        val person = this.person
        if (person.uid == uid) {
            // The query takes the first Voice log for this imdnId and uid that has a fileUrl and
            // whose state is none of the listed codes.
            callLog = RealmHelper.getInstance().where(CallLog::class.java)
                .equalTo("imdnId", imdnId, Case.SENSITIVE)
                .equalTo("uid", uid, Case.SENSITIVE)
                .equalTo("type", "Voice", Case.SENSITIVE)
                .isNotNull("fileUrl")
                .not()
                .`in`("state", arrayOf(100, 109, 110, 111, 112, 113, 114))
                .findFirst()
        }
    }
    if (callLog == null) {
        return
    }
    // Detached copy, so the call log can be used off the realm's thread.
    val callLogCopy = RealmHelper.getInstance().copyFromRealm(callLog)
    withContext(Dispatchers.IO) {
        sttBiz.startSpeechToText(sttInfo, callLogCopy, callLogCoroutineScope)
    }
}
