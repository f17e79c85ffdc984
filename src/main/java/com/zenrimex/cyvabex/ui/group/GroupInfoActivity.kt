/*
 * Shows the group info card for a person. launch packs a Person and a conversation mask into an
 * Intent. On first creation the activity reads them back and passes them to
 * InfoBottomSheetFragment.showGroupInfoCardDialog. The other overrides configure the base
 * activity, including dialog styling and unspecified orientation.
 */
package com.zenrimex.cyvabex.ui.group

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.infocard.InfoBottomSheetFragment
import com.cyvabex.R
import com.cyvabex.databinding.ActivityInfoVdBinding

class GroupInfoActivity : BaseActivityKt<ActivityInfoVdBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_info_vd
    }

    override fun onDidCreate(savedInstanceState: Bundle?) {
        super.onDidCreate(savedInstanceState)

        // Runs only on first creation, so a recreation after a configuration change does not show
        // the card again.
        if (savedInstanceState == null) {
            // The !! throws if there is no Person extra; launch always supplies one.
            val person: Person = IntentCompat.getParcelableExtra(
                intent, "arg_person",
                Person::class.java
            )!!
            InfoBottomSheetFragment.showGroupInfoCardDialog(
                this, person, intent.getStringExtra("arg_from_path"),
                intent.getIntExtra("arg_conversation_mask",0)
            )
        }
    }

    override fun getOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun getClassName(): String {
        return GroupInfoActivity::class.java.simpleName
    }

    override fun realmRequest(): Boolean {
        return false
    }

    override fun isDialogStyle(): Boolean {
        return true
    }

    override fun getTrackFrom(): String {
        return "groupInfo"
    }

    companion object {
        @JvmOverloads
        fun launch(fragment: Fragment, person: Person, conversationMask: Int = 0) {
            val intent = Intent(fragment.requireContext(), GroupInfoActivity::class.java)
            intent.putExtra("arg_person", person)
            intent.putExtra("arg_conversation_mask", conversationMask)
            fragment.startActivity(intent)
        }
    }
}
