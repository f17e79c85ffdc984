/*
 * Screen for starting a new conference, with optional video, an optional password and a person
 * that may be passed in the arguments. A throttled tap on Start asks for video or voice permission
 * depending on the switch. Once permission is granted, it calls JTCallDelegate.callConf. When that
 * returns true the screen closes: it returns to the calls tab root if the previous screen is
 * JTNewChatFriendsSupportFragment, and pops back otherwise. The password field keeps only ASCII
 * letters and digits.
 */
package com.zenrimex.cyvabex.conf.quick

import android.os.Bundle
import android.text.InputFilter
import android.view.View

import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf

import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment
import com.zenrimex.cyvabex.utils.secondaryPopToRoot
import com.zenrimex.cyvabex.utils.JTPermissions
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportConfNewBinding
import com.cyvabex.ui.JTCallDelegate

import java.util.regex.Pattern

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ConfNewSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_conf_new) {

    val binding by FragmentViewDataBindingProperty<FragmentSupportConfNewBinding>()

    override fun getSupportToolbar() = binding.toolbar

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // Each inserted chunk loses every character outside a-z, A-Z and 0-9, so pasting "ab-1 c"
        // inserts "ab1c".
        binding.etPassword.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
            mPasswordPatten.matcher(source).replaceAll("").trim { it <= ' ' }
        })
        // flatMap waits for the permission result before placing the call, and taps stop being
        // handled once the view is destroyed.
        JTRxView.throttleClicks(binding.tvStart).flatMap {
            if (binding.switchVideo.isChecked) {
                JTPermissions.requestForVideoCall(this)
            } else {
                JTPermissions.requestForVoiceCall(this)
            }
        }.filter {
            it.granted
        }.doOnNext {
            if (JTCallDelegate.callConf(requireContext(), null, binding.switchVideo.isChecked, null, false, binding.etPassword.text.toString(), person)) {
                if (getPreFragment() is JTNewChatFriendsSupportFragment) {
                    secondaryPopToRoot(MainSupportActivity.TAB_CALLS)
                } else {
                    pop()
                }
            }
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    /**
     * Null when start was called without a person. It is read lazily, on first use, from the
     * arguments.
     */
    val person by lazy {
        BundleCompat.getParcelable(requireArguments(), ARG_PERSON, Person::class.java)
    }

    override fun getClassName() = "ConfNewSupportFragment"

    override fun getSupportHideSoftInput(): Boolean {
        return true
    }

    override fun realmRequest(): Boolean {
        return false
    }

    override fun getTrackFrom() = "newMeeting"

    companion object {
        private const val ARG_PERSON = "arg_person"

        private val mPasswordPatten = Pattern.compile("[^a-zA-Z0-9]")

        /**
         * Always sets arguments, even for a null person, so requireArguments in person does not
         * throw.
         */
        fun start(f: BaseSupportFragmentKt, person: Person? = null) {
            f.start(ConfNewSupportFragment().apply {
                arguments = bundleOf(ARG_PERSON to person)
            })
        }
    }
}
