/*
 * Dialog that announces a feature, built entirely from its arguments: title, optional summary,
 * description, tip, button texts, image and colors, with each optional view shown only when its
 * argument is present. Button clicks push true or false to subject and dismiss, a cancel pushes
 * false, and every dismissal completes subject. Tracking uses a string list from the arguments:
 * index 0 is the page event, 1 the action event, 2 and 3 the OK and cancel action names, and the
 * rest extra values.
 */
package com.zenrimex.cyvabex.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.zenrimex.cyvabex.events.Tracker
import com.zenrimex.cyvabex.fix.FixLinkMovementMethod
import com.zenrimex.cyvabex.helpers.ProHelper
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNewFeatureGuideBinding
import io.reactivex.subjects.PublishSubject

class NewFeatureGuideDialogFragment: BaseDialogFragment() {

    /**
     * Set by the caller before showing; while it is null, choices are not reported.
     */
    var subject: PublishSubject<Boolean>? = null

    override fun getLayoutId() = R.layout.fragment_new_feature_guide

    private var trackParams: ArrayList<String>? = null
    /**
     * Cleared by any tracked action, so blankClose is recorded on dismissal only when no OK,
     * cancel or back action was tracked first.
     */
    private var trackBlank = true

    override fun getTrackFrom() = "newFeatureGuide"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so the page event is tracked when the fragment is created, before the
        // view is bound.
        trackParams = arguments?.getStringArrayList(ARG_TRACK_PARAMS)
        trackPage()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DataBindingUtil.bind<FragmentNewFeatureGuideBinding>(requireView())?.apply {
            tvCancel.setOnClickListener {
                trackCancel()
                subject?.onNext(false)
                dismiss()
            }
            tvOk.setOnClickListener {
                trackOk()
                // onNext runs before dismiss(), so the choice reaches subject before onDismiss
                // completes it.
                subject?.onNext(true)
                dismiss()
            }
            requireArguments().run {
                tvTitle.text = getString(ARG_TITLE)
                getString(ARG_SUMMARY)?.let {
                    tvSummary.visibility = View.VISIBLE
                    tvSummary.text = it
                }
                getString(ARG_DESCRIPTION)?.let {
                    tvDescription.visibility = View.VISIBLE
                    tvDescription.text = it
                }
                getCharSequence(ARG_TIP)?.let {
                    tvTip.visibility = View.VISIBLE
                    tvTip.text = it
                    tvTip.movementMethod = FixLinkMovementMethod.getInstance()
                }
                getString(ARG_CONFIRM_TEXT)?.let {
                    tvOk.visibility = View.VISIBLE
                    tvOk.text = it
                }
                getString(ARG_CANCEL_TEXT)?.let {
                    tvCancel.visibility = View.VISIBLE
                    tvCancel.text = it
                }
                // -1 marks an absent int argument, so passing -1 as the image, background or
                // button color leaves the layout's default.
                getInt(ARG_IMG_RES_ID, -1).let {
                    if (it != -1) {
                        ivImage.visibility = View.VISIBLE
                        ivImage.setImageResource(it)
                    }
                }
                getInt(ARG_BG_COLOR, -1).let {
                    if (it != -1) {
                        viewDialogRootView.setCardBackgroundColor(it)
                    }
                }
                getInt(ARG_BTN_COLOR, -1).let {
                    if (it != -1) {
                        ProHelper.getInstance().drawFillRoundButton(requireContext(), tvOk, it)
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        trackBlank()
        subject?.onComplete()
    }

    /**
     * A cancel is followed by onDismiss, so subscribers get false and then completion, and
     * blankClose is not tracked because trackBack already cleared trackBlank.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        trackBack()
        subject?.onNext(false)
    }

    private fun trackPage() {
        trackParams?.let {
            Tracker.track(it[0], getTrackValues(it))
        }
    }

    private fun trackOk() {
        trackParams?.let {
            trackAction(it, it[2])
        }
    }

    private fun trackCancel() {
        trackParams?.let {
            trackAction(it, it[3])
        }
    }

    private fun trackBack() {
        trackParams?.let {
            trackAction(it, "androidBack")
        }
    }

    private fun trackBlank() {
        if (trackBlank) {
            trackParams?.let {
                trackAction(it, "blankClose")
            }
        }
    }

    /**
     * Example: params ["page", "guide", "ok", "cancel", "src", "home"] with the OK button tracks
     * event "guide" with values ["src", "home", "action", "ok"].
     */
    private fun trackAction(params: ArrayList<String>, action: String) {
        trackBlank = false
        val event = params[1]
        val trackValues = getTrackValues(params)
        trackValues.add("action")
        trackValues.add(action)
        Tracker.track(event, trackValues)
    }

    private fun getTrackValues(params: ArrayList<String>): MutableList<String> {
        // Lists of four or fewer entries are passed whole as values, since they have nothing
        // beyond index 3.
        return (if (params.size > 4) params.subList(4, params.size) else params).toMutableList()
    }

    companion object {
        const val ARG_TRACK_PARAMS = "arg_track_params"
        const val ARG_TITLE = "arg_title"
        const val ARG_SUMMARY = "arg_summary"
        const val ARG_DESCRIPTION = "arg_description"
        const val ARG_TIP = "arg_tip"
        const val ARG_CONFIRM_TEXT = "arg_confirm_text"
        const val ARG_CANCEL_TEXT = "arg_cancel_text"
        const val ARG_IMG_RES_ID = "arg_img_res_id"
        const val ARG_BG_COLOR = "arg_bg_color"
        const val ARG_BTN_COLOR = "arg_btn_color"
    }
}
