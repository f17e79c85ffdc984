package com.zenrimex.cyvabex.talkie

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import unnamed.TalkieGuideDialogFragment

/**
 * Opens the talkie's guide sheet (TalkieGuideDialogFragment) over a fragment and hands its outcome
 * back as a fragment result under requestKey: "arg_result_key_guide_complete" is true when the
 * guide was completed.
 */
object TalkieGuideDialog {

    /** The whole guide, shown before the talkie starts the first time. */
    @JvmStatic
    fun show(fragment: Fragment, requestKey: String) {
        open(fragment, requestKey, null)
    }

    /** Only the guide's permission pages with these ids (2 microphone, 3 notification/overlay). */
    @JvmStatic
    fun showPermissions(fragment: Fragment, requestKey: String, ids: IntArray) {
        open(fragment, requestKey, ids)
    }

    private fun open(fragment: Fragment, requestKey: String, ids: IntArray?) {
        val fm = fragment.childFragmentManager
        val dialog = TalkieGuideDialogFragment()
        if (ids != null) {
            dialog.arguments = bundleOf("arg_guide_item_ids" to ids)
        }
        fm.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f === dialog) {
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    if (TalkieManager.talkieGuide === dialog) TalkieManager.talkieGuide = null
                    fm.setFragmentResult(requestKey, bundleOf("arg_result_key_guide_complete" to dialog.dismissResult))
                }
            }
        }, false)
        TalkieManager.talkieGuide = dialog
        dialog.show(fm, requestKey)
    }
}
