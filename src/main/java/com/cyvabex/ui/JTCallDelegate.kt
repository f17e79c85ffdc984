package com.cyvabex.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.cyvabex.R
import com.zenrimex.cyvabex.manager.CallManager
import com.zenrimex.cyvabex.manager.ConfManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.zenrimex.cyvabex.utils.ToastUtils

/**
 * Where the screens start calls: a 1:1 CyvaBex call, a CyvaBex call out to a phone number, the
 * phone's own dialer, and a new conference; each refuses (with a prompt) while another call or
 * conference is on.
 */
class JTCallDelegate {

    companion object {

        /** A 1:1 CyvaBex call to the person; trackFrom names the entry for the call tracker. */
        @JvmStatic
        fun call(context: Context, person: Person, isVideo: Boolean, trackFrom: String?) {
            if (checkAnyCallingWithPrompt(context)) {
                return
            }
            CallManager.getInstance().callOut(context, person, isVideo, trackFrom ?: "")
        }

        /**
         * A CyvaBex voice call out to the person's phone number (the callee need not have CyvaBex).
         * The extra values (entry kind, web type ...) only refine the tracking source.
         */
        @JvmStatic
        fun callCyvaBexOut(context: Context, person: Person, from: String?, vararg extras: String?) {
            if (checkAnyCallingWithPrompt(context)) {
                return
            }
            // The out-call number first, as supportParentOutCall checks it, else the phone.
            val phone = if (!person.outPhone.isNullOrBlank()) person.outPhone else person.phone
            if (TextUtils.isEmpty(person.uri) && !TextUtils.isEmpty(phone)) {
                person.setUri(MtcExtUtils.Mtc_UserFormUriX("phone", phone))
            }
            val source = (listOf(from) + extras.toList()).filterNot { it.isNullOrEmpty() }.joinToString("_")
            // CallManager calls the person's uid: the phone's uri, not the person's own account.
            val callee = if (TextUtils.isEmpty(person.uri)) person else Person.copy(person).setUid(person.uri)
            CallManager.getInstance().callOut(context, callee, false, source)
        }

        /** Asks for the microphone (and the camera for video) first, then calls. */
        @SuppressLint("CheckResult")
        @JvmStatic
        fun callWithCheckPermission(fragment: Fragment, person: Person, video: Boolean, from: String?) {
            val request = if (video) {
                JTPermissions.requestForVideoCall(fragment)
            } else {
                JTPermissions.requestForVoiceCall(fragment)
            }
            request.filter { it.granted }
                .subscribe({
                    val context = fragment.context ?: return@subscribe
                    call(context, person, video, from)
                }, { })
        }

        /** Opens the phone's dialer on the number; true when it was started. */
        @JvmStatic
        fun regularCall(context: Context, phone: String?): Boolean {
            if (TextUtils.isEmpty(phone)) {
                return false
            }
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone)))
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return try {
                context.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                false
            } catch (e: SecurityException) {
                false
            }
        }

        /**
         * True (after a prompt) when a call or a conference is already on, so no other may start.
         * groupId: the group whose conference the caller wants; not used to let a second one in.
         */
        @JvmStatic
        @JvmOverloads
        fun checkAnyCallingWithPrompt(context: Context, groupId: String? = null): Boolean {
            if (ConfManager.getInstance().isCalling(true)) {
                ToastUtils.show(context, context.getString(R.string.already_in_conference))
                return true
            }
            if (CallManager.getInstance().isCalling(true)) {
                ToastUtils.show(context, context.getString(R.string.Ongoing_calls))
                return true
            }
            return false
        }

        /**
         * Starts a new conference (with the group uid, or none for a quick one); the participants
         * and the person to share the conference with are optional. False when another call or
         * conference is on.
         */
        @JvmStatic
        fun callConf(
            context: Context,
            uid: String?,
            video: Boolean,
            participants: List<*>?,
            isLargeMeeting: Boolean,
            password: String?,
            person: Person?
        ): Boolean {
            if (checkAnyCallingWithPrompt(context, uid)) {
                return false
            }
            ConfManager.getInstance().create(video, uid, null, participants, isLargeMeeting, password, person)
            return true
        }
    }
}
