/*
 * Shows and removes a blocking progress dialog, with an optional message, through a host's
 * FragmentManager. The show overloads pack the message and the cancel flag into arguments passed
 * to DialogFragmentUtils, and onViewCreated reads them back. Call hide with the same kind of host
 * used for show: activity calls use the support manager and fragment calls use the child manager.
 */
package com.zenrimex.cyvabex.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils
import com.cyvabex.R

class ProgressDialogFragment : BaseDialogFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_progress_dialog
    override fun getTrackFrom(): String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or blank message leaves tvMessage with its layout visibility; only a non-blank
        // message is set and made visible.
        val message = requireArguments().getString("arg_message")
        if (!message.isNullOrBlank()) {
            view.findViewById<TextView>(R.id.tvMessage).apply {
                text = message
                visibility = View.VISIBLE
            }
        }
        // A missing flag reads as false, so the dialog cannot be cancelled unless show passed
        // true.
        isCancelable = requireArguments().getBoolean("arg_cancelable")
    }

    companion object {
        private fun showImpl(context: Context, manager: FragmentManager, message: String?, cancelable: Boolean) {
            DialogFragmentUtils.showDialogFragment(
                context, ProgressDialogFragment::class.java, manager, bundleOf(
                    "arg_message" to message,
                    "arg_cancelable" to cancelable
                )
            )
        }

        @JvmOverloads
        fun show(activity: FragmentActivity, message: String = "", cancelable: Boolean = false) {
            showImpl(activity, activity.supportFragmentManager, message, cancelable)
        }

        @JvmOverloads
        fun show(fragment: Fragment, message: String = "", cancelable: Boolean = false) {
            showImpl(fragment.requireContext(), fragment.childFragmentManager, message, cancelable)
        }

        private fun hideImpl(manager: FragmentManager) {
            // Looks the dialog up with its class name as the tag; if nothing is attached under
            // that tag, this does nothing. commitAllowingStateLoss lets the removal run even after
            // the host has saved its state.
            manager.findFragmentByTag(ProgressDialogFragment::class.java.name)?.let {
                manager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }

        fun hide(activity: FragmentActivity) {
            hideImpl(activity.supportFragmentManager)
        }

        fun hide(fragment: Fragment) {
            hideImpl(fragment.childFragmentManager)
        }
    }
}
