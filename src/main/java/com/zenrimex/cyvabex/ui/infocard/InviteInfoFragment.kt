/*
 * Shows a dialog for a Person passed in the arguments, letting the user add them as a friend or
 * open their profile, and reports sign-up invite events. The companion showInviteInfoFragment
 * dismisses any dialog already shown under the class-name tag, then shows a new one that carries
 * the person under "arg_person". onViewCreated reads that person before binding the layout, so the
 * argument must be present. The trackCancel flag is shared by the click handlers and onDismiss.
 * The add and profile paths clear it, so other dismissals are reported as "cancel".
 */
package com.zenrimex.cyvabex.ui.infocard

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.dialog.BaseDialogFragment
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.cyvabex.R
import com.cyvabex.databinding.FragmentInviteInfoBinding

class InviteInfoFragment : BaseDialogFragment() {
    /**
     * Stays true unless an add succeeds or the avatar opens the profile; onDismiss reads it to
     * decide whether to log "cancel".
     */
    private var trackCancel = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_invite_info
    }

    override fun getTrackFrom(): String {
        return "inviteInfo"
    }

    private lateinit var person: Person

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SignUpLoginTracker.signUpInviteSignUpPage()

        arguments?.let {
            // Arguments must hold a Person under "arg_person", because the !! throws otherwise.
            person = BundleCompat.getParcelable(it, "arg_person", Person::class.java)!!
        }

        DataBindingUtil.bind<FragmentInviteInfoBinding>(view)?.apply {
            personInvite = person

            tvCancel.setOnClickListener { dismiss() }

            plbAdd.setOnClickListener {
                RxAddFriend(this@InviteInfoFragment).addFriend(
                        person,
                        this@InviteInfoFragment,
                        { plbAdd.startLoading(); isCancelable = false },
                        { plbAdd.stopLoading(); isCancelable = true }
                ).doOnNext {
                    // The emitted value is cast to Int. A positive value (for example 1) closes
                    // the dialog without cancel tracking, while 0 or less leaves it open.
                    if ((it as Int) > 0) {
                        trackCancel = false
                        dismiss()
                    }
                }.subscribe()
            }

            avatarView.setOnClickListener {
                // Cleared before dismiss so that onDismiss logs only the "detail" action here, not
                // "cancel".
                trackCancel = false
                SignUpLoginTracker.signUpInviteSignUpAction("detail")
                InfoActivity.launchUser(requireContext(), person)
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires for tvCancel and any other dismissal that did not clear the flag.
        if (trackCancel) {
            SignUpLoginTracker.signUpInviteSignUpAction("cancel")
        }
    }

    companion object {
        fun showInviteInfoFragment(activity: FragmentActivity, person: Person): InviteInfoFragment {
            val fm = activity.supportFragmentManager
            (fm.findFragmentByTag(InviteInfoFragment::class.java.name) as InviteInfoFragment?)?.dismiss()
            val fragment = InviteInfoFragment()
            fragment.arguments = bundleOf("arg_person" to person)
            fragment.show(fm, InviteInfoFragment::class.java.name)
            return fragment
        }
    }
}
