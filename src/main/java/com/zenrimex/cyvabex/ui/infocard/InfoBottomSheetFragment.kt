/*
 * Shows either a person card or a group card inside a bottom-sheet dialog, chosen by the arg_type
 * value each companion method writes. onViewCreated reads the arguments and places the matching
 * child fragment in the container. Dismissing the sheet finishes the hosting activity, which ends
 * InfoActivity together with its card. GroupInfoFragment closes itself by casting its parent
 * fragment to this class, so it must be hosted here.
 */
package com.zenrimex.cyvabex.ui.infocard

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.dialog.BaseDialogFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.utils.ViewUtils
import com.cyvabex.R
import com.cyvabex.databinding.FragmentInfoBottomSheetBinding
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class InfoBottomSheetFragment : BaseDialogFragment() {

    val binding by FragmentViewDataBindingProperty<FragmentInfoBottomSheetBinding>()

    @LayoutRes
    override fun getLayoutId() = R.layout.fragment_info_bottom_sheet

    override fun getTrackFrom(): String = ""

    override fun isBottomSheetDialog(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the shared dialog width to the container before any child fragment is added.
        ViewUtils.setJTDialogWidth(binding.container)
        // Reads 0 when the key is missing, which gives the person card; any value other than 0 or
        // 1 leaves the container empty.
        val infoType = requireArguments().getInt("arg_type")

        when (infoType) {
            // Person info card
            0 -> {
                // commitAllowingStateLoss lets the child be added even if state has already been
                // saved, at the cost of that transaction not being saved.
                childFragmentManager.beginTransaction()
                        .replace(R.id.container, InfoFragment.newInstance(
                                BundleCompat.getParcelable(requireArguments(), "arg_person", Person::class.java)!!,
                                requireArguments().getString("arg_from_path"),
                                requireArguments().getInt("arg_conversation_mask"),
                                requireArguments().getString("arg_group_id"),
                                requireArguments().getBoolean("arg_is_friend_request"),
                                requireArguments().getBoolean("arg_show_friend_functions", true))
                        ).commitAllowingStateLoss()
            }
            // Group info card
            1 -> {
                childFragmentManager.beginTransaction()
                        .replace(R.id.container, GroupInfoFragment.newInstance(
                                BundleCompat.getParcelable(requireArguments(), "arg_person", Person::class.java)!!,
                                requireArguments().getString("arg_from_path"),
                                requireArguments().getInt("arg_conversation_mask"))
                        ).commitAllowingStateLoss()
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal ends the hosting activity, including one started by
        // GroupInfoFragment.finish(true).
        activity?.finish()
    }

    companion object {
        /**
         * Writes arg_type 0; showFriendFunctions may be null, and onViewCreated then reads it as
         * true.
         */
        fun showPersonInfoCardDialog(
                activity: FragmentActivity,
                person: Person,
                conversationMask: Int,
                isFriendRequest: Boolean,
                groupId: String?,
                fromPath: String?,
                showFriendFunctions: Boolean?) {
            val infoBottomSheetFragment = InfoBottomSheetFragment()
            infoBottomSheetFragment.arguments = bundleOf(
                    "arg_person" to person,
                    "arg_conversation_mask" to conversationMask,
                    "arg_is_friend_request" to isFriendRequest,
                    "arg_group_id" to groupId,
                    "arg_from_path" to fromPath,
                    "arg_show_friend_functions" to showFriendFunctions,
                    "arg_type" to 0
            )
            // Separate tags keep person and group sheets apart in the activity's fragment manager.
            infoBottomSheetFragment.show(activity.supportFragmentManager,
                    "PersonInfoBottomSheetFragment")
        }

        /**
         * The group card needs only the person, the origin path and the conversation mask, and is
         * written with arg_type 1.
         */
        fun showGroupInfoCardDialog(activity: FragmentActivity, person: Person, fromPath: String?,
                                    conversationMask: Int) {
            val infoBottomSheetFragment = InfoBottomSheetFragment()
            infoBottomSheetFragment.arguments = bundleOf(
                    "arg_person" to person,
                    "arg_from_path" to fromPath,
                    "arg_conversation_mask" to conversationMask,
                    "arg_type" to 1
            )
            infoBottomSheetFragment.show(activity.supportFragmentManager,
                    "GroupInfoBottomSheetFragment")
        }
    }
}
