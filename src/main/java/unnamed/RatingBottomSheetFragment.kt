/*
 * Shows a rating bottom sheet whose title and subtitle are picked from the rate_type argument,
 * with a rating bar, a close button, a submit button and, for the call type, feedback tags built
 * from ratingTagLabels. onViewCreated fills in the texts, sets the rating listener, changes the
 * layout for the call type and subscribes to clicks on close, on submit and on the root view. Each
 * click subscription ends at DESTROY_VIEW, and onDestroyView also disposes ratingJob. Tag views
 * are built in code and added to tagContainer, each holding its label key as its view tag.
 */
package unnamed

import io.reactivex.functions.Action
import io.reactivex.internal.functions.Functions

import io.reactivex.internal.operators.observable.ObservableDoOnEach

import com.jakewharton.rxbinding2.view.RxView

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.updateLayoutParams
import com.google.android.flexbox.FlexboxLayout
import com.cyvabex.databinding.FragmentRatingBottomSheetBinding
import com.cyvabex.kids.android.R
import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.zenrimex.cyvabex.utils.getAttrResId
import io.reactivex.disposables.Disposable
import com.trello.rxlifecycle3.android.FragmentEvent

class RatingBottomSheetFragment : BaseBottomSheetFragment() {

    val binding: FragmentRatingBottomSheetBinding by FragmentViewBindingDelegate()

    val rateType: Int by lazy {
        // A missing Bundle or key falls back to the call type: no arguments gives 2.
        arguments?.getInt("rate_type", RATE_TYPE_CALL) ?: RATE_TYPE_CALL
    }

    private val tags: ArrayList<String> by lazy {
        // Lazy copy of the label keys in map order, built on first access.
        ArrayList(ratingTagLabels.keys)
    }

    val readOnly by lazy { rateType == RATE_TYPE_CALL }

    var ratingJob: Disposable? = null

    val tagViews = mutableListOf<AppCompatTextView>()

    override fun getLayoutId(): Int = R.layout.fragment_rating_bottom_sheet
    override fun getTrackFrom(): String = ""
    override fun isEmbedded() = true

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulled after dispose, so a later view starts with no old subscription.
        ratingJob?.let { it.dispose() }
        ratingJob = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.log(Log.DEBUG, TAG, "rateType=$rateType")
        // 标题
        binding.titleView.text = when (rateType) {
            // Any type other than call, sensitive content or live location gets the chat title,
            // e.g. 0 gives Rate_chat_title.
            RATE_TYPE_CALL -> getString(R.string.Rate_call_title)
            RATE_TYPE_SENSITIVE_CONTENT -> getString(R.string.Rate_sensitive_control_title)
            RATE_TYPE_LIVE_LOCATION -> getString(R.string.Rate_live_location_title)
            else -> getString(R.string.Rate_chat_title)
        }
        // 副标题
        binding.subtitleView.text = when (rateType) {
            RATE_TYPE_CALL -> ""
            RATE_TYPE_SENSITIVE_CONTENT -> getString(R.string.Rate_sensitive_control_subtitle)
            RATE_TYPE_LIVE_LOCATION -> getString(R.string.Rate_live_location_subtitle)
            else -> getString(R.string.Rate_chat_subtitle)
        }
        // 评分条监听
        binding.ratingBar.onRatingBarChangeListener = RatingChangeListener(this)

        // Call type: the subtitle is GONE and takes no space, while the tags, divider, container
        // and submit button are INVISIBLE and keep theirs. Submit is disabled, the rating bar gets
        // a 24dp bottom margin, and the tags are added to the hidden container.
        if (readOnly) {
            binding.subtitleView.gone()
            binding.tagGroup.invisible()
            binding.divider.invisible()
            binding.tagContainer.invisible()
            binding.submitButton.invisible()
            binding.submitButton.isEnabled = false
            binding.submitButton.text = getString(R.string.Submit_feedback)

            binding.ratingBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = 24.dp
            }
            initTags()
        }

        // The handler call is passed as ObservableDoOnEach's per-item callback, so it runs on each
        // click; the error and completion callbacks do nothing.
        ObservableDoOnEach<Any>(RxView.clicks(binding.closeButton), FunctionAdapter(7, Action { RateFeedbackHandler(this, 1).invoke(binding.closeButton) }), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)).subscribe()

        val submitButton = binding.submitButton
        // Runs SubmitButtonAction once, just before the submit button's first draw, and then
        // removes itself.
        OneShotPreDrawListener.add(submitButton, SubmitButtonAction(submitButton, 0))
        ObservableDoOnEach<Any>(RxView.clicks(submitButton), FunctionAdapter(8, Action { RateFeedbackHandler(this, 2).invoke(submitButton) }), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)).subscribe()

        // Clicks on the sheet's root view get their own handler in the same way.
        ObservableDoOnEach<Any>(RxView.clicks(view), FunctionAdapter(9, Action { RateFeedbackHandler(this, 3).invoke(view) }), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)).subscribe()

    }

    /**
     * Adds one tag view per label, six in all, in map order.
     */
    private fun initTags() {
        ratingTagLabels.forEach { (key, resourceId) ->
            createTag(key, resourceId)
        }
    }

    private fun createTag(title: String, resourceId: Int) {
        // Each tag is a single-line, wrap-content flex item with its text ellipsized at the end
        // and its colors taken from theme attributes; the label key is stored as its view tag for
        // the click listener.
        AppCompatTextView(requireContext()).apply {
            layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundResource(this@RatingBottomSheetFragment.getAttrResId(R.attr.JTRatingTagBg))
            setPadding(12.dp, 10.dp, 12.dp, 10.dp)
            setTextAppearance(requireContext(), R.style.JTTextAppearanceBodyMedium14)
            setTextColor(requireContext().getColorCompat(this@RatingBottomSheetFragment.getAttrResId(R.attr.JTRatingTagTextColor)))
            gravity = Gravity.CENTER
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            setText(getString(resourceId))
            tag = title
            setOnClickListener(TagClickListener(8, this@RatingBottomSheetFragment, this))
            binding.tagContainer.addView(this)
        }
    }

    companion object {

        const val TAG = "JTRatingBottomSheetFragment"

        const val RATE_TYPE_SENSITIVE_CONTENT = 4

        const val RATE_TYPE_LIVE_LOCATION = 8

        const val RATE_TYPE_CALL = 2

        /**
         * The keys double as view tags; the order of entries sets the display order.
         */
        private val ratingTagLabels = mapOf(
                "Audio echo" to R.string.Rate_call_tag_audio_echo,
                "Black screen" to R.string.Rate_call_tag_black_screen,
                "No sounds" to R.string.Rate_call_tag_no_sound,
                "Call interruption" to R.string.Rate_call_tag_call_interruption,
                "Lagging" to R.string.Rate_call_tag_lagging,
                "Blurry video" to R.string.Rate_call_tag_blurry_video
        )
    }
}

private fun View.gone() {
    visibility = View.GONE
}

private fun View.invisible() {
    visibility = View.INVISIBLE
}

private val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

private fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
