/*
 * Hosts a person's info card in a dialog-styled activity with no content of its own. The
 * launchUser overloads and the group-aware wrappers pack a Person and optional extras into the
 * intent. onDidCreate unpacks them and shows InfoBottomSheetFragment, whose dismissal finishes
 * this activity. Extras these launchers never write fall back to the defaults read in onDidCreate:
 * a null origin path, a zero mask and friend functions shown.
 */
package com.zenrimex.cyvabex.ui.infocard

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.core.content.IntentCompat
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.base.BaseFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.utils.KeyboardUtils
import com.cyvabex.R
import com.cyvabex.databinding.ActivityInfoVdBinding

class InfoActivity : BaseActivityKt<ActivityInfoVdBinding>() {
    @LayoutRes
    override fun getLayoutId() = R.layout.activity_info_vd

    override fun onDidCreate(savedInstanceState: Bundle?) {
        super.onDidCreate(savedInstanceState)

        // Runs only on first creation, so a recreated activity does not stack a second sheet on
        // top of the one the fragment manager restores.
        if (savedInstanceState == null) {
            // Throws when the intent has no person; every launcher here writes one.
            val extraPerson = IntentCompat.getParcelableExtra(intent, "arg_person", Person::class.java)!!
            val extraConversationMask = intent.getIntExtra("arg_conversation_mask", 0)
            val extraIsFriendRequest = intent.getBooleanExtra("arg_is_friend_request", false)
            val extraGroupId = intent.getStringExtra("arg_group_id")
            val extraFromPath = intent.getStringExtra("arg_from_path")
            val extraShowFriendFunctions = intent.getBooleanExtra("arg_show_friend_functions", true)
            InfoBottomSheetFragment.showPersonInfoCardDialog(
                this,
                extraPerson,
                extraConversationMask,
                extraIsFriendRequest,
                extraGroupId,
                extraFromPath,
                extraShowFriendFunctions
            )
        }
    }

    companion object {

        @JvmOverloads
        fun launchUser(context: Context, person: Person, groupId: String? = null, isFriendRequest: Boolean = false) {
            // The keyboard is hidden before the dialog-style activity opens over the calling
            // screen.
            KeyboardUtils.hideKeyboard(context)
            val intent = Intent(context, InfoActivity::class.java)
            intent.putExtra("arg_person", person)
            intent.putExtra("arg_group_id", groupId)
            intent.putExtra("arg_is_friend_request", isFriendRequest)
            context.startActivity(intent)
        }

        @JvmOverloads
        fun launchUser(fragment: BaseFragment, person: Person, conversationMask: Int = 0, groupId: String? = null, isFriendRequest: Boolean = false) {
            KeyboardUtils.hideKeyboard(fragment.requireContext())
            val intent = Intent(fragment.requireContext(), InfoActivity::class.java)
            intent.putExtra("arg_person", person)
            intent.putExtra("arg_conversation_mask", conversationMask)
            intent.putExtra("arg_group_id", groupId)
            intent.putExtra("arg_is_friend_request", isFriendRequest)
            fragment.startActivity(intent)
        }

        /** A conference participant's card (ConfCallingActivity): the card shows the person; nothing on it reads the conference. */
        fun start(context: Context, person: Person, confInfo: com.zenrimex.cloud.JCConferenceInfo?) {
            launchUser(context, person)
        }

        @JvmOverloads
        fun launchUserCompatGroup(context: Context, person: Person, groupId: String?, groupName: String? = null, memberName: String? = null) {
            if (groupId != null) {
                person.putUserInfoAddFrom("Group").putUserInfoGroupName(groupName).putUserInfoMemberName(memberName)
            }
            launchUser(context, person, groupId, false)
        }

        @JvmOverloads
        fun launchUserCompatGroup(fragment: BaseFragment, person: Person, groupId: String?, groupName: String? = null, memberName: String? = null) {
            if (groupId != null) {
                person.putUserInfoAddFrom("Group").putUserInfoGroupName(groupName).putUserInfoMemberName(memberName)
            }
            // Always passes a zero conversation mask and no friend-request flag, as the context
            // wrapper does.
            launchUser(fragment, person, 0, groupId, false)
        }
    }

    override fun realmRequest() = false

    override fun getOrientation() = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * Lets the activity present as a dialog, so the bottom sheet appears over the calling screen.
     */
    override fun isDialogStyle() = true

    override fun getTitleStr() = ""

    override fun getClassName(): String = "InfoActivity"

    override fun getTrackFrom(): String = "personInfo"
}
