/*
 * Shows a bottom-sheet rating dialog whose title and subtitle depend on a type argument and whose
 * behaviour depends on the star value picked. newInstance packs type and from into the arguments,
 * and the lazy properties read them back. onViewCreated fills the text, wires the rating bar and
 * binds three throttled click streams until DESTROY_VIEW. A three-star choice starts a timed
 * dismiss, while any other choice or onDestroyView cancels it, so dismissDisposable holds at most
 * one pending timer.
 */
package com.zenrimex.cyvabex.rating

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import com.zenrimex.cyvabex.dialog.BaseDialogFragment
import com.zenrimex.cyvabex.events.RateUsTracker
import com.zenrimex.cyvabex.model.RatingManager
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.trello.rxlifecycle3.android.FragmentEvent
import com.cyvabex.R
import com.cyvabex.databinding.FragmentRatingBottomSheetBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class JTRatingBottomSheetFragment : BaseDialogFragment() {

  val binding by FragmentViewDataBindingProperty<FragmentRatingBottomSheetBinding>()

  /**
   * Read on first access; requireArguments throws if the fragment was built without arguments, so
   * create it through newInstance.
   */
  val type by lazy { requireArguments().getInt(ARG_TYPE) }
  val from by lazy { requireArguments().getString(ARG_FROM) ?: "none" }
  private var dismissDisposable: Disposable? = null

  override fun getLayoutId() = R.layout.fragment_rating_bottom_sheet

  override fun getTrackFrom() = ""

  override fun isBottomSheetDialog() = true

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.tvTitle.setText(getTitle(type))
    binding.tvSubtitle.setText(getSubtitle(type))
    binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
      if (rating == 3F) startDelayDismiss() else stopDelayDismiss()
      val showEmoji = rating > 0F
      binding.groupEmoji.isGone = !showEmoji
      if (showEmoji) {
        binding.etvEmoji.text = getEmoji(rating)
        binding.tvEmojiDesc.text = getEmojiDescription(rating)
      }
      val emotionGood = rating >= 4F
      // The feedback link is gone at 0 stars, visible from above 0 up to below 4, and invisible
      // but still taking space at 4 or more.
      if (showEmoji) binding.tvFeedback.isInvisible = emotionGood else binding.tvFeedback.isGone = true
      if (emotionGood) {
        RateUsTracker.rateUs(from)
        // The sheet only closes when goRateAFive returns true; otherwise it stays open with the
        // high rating shown.
        val go = RatingManager.goRateAFive(context, "rate_dialog")
        if (go) dismiss()
      }
    }
    JTRxView.throttleClicks(binding.ivClose).doOnNext { dismiss() }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    JTRxView.throttleClicks(binding.tvFeedback).doOnNext {
      RateUsTracker.rateNegative(from)
      RatingManager.feedback(context)
      dismiss()
    }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    // Clicks that reach the root view also dismiss the sheet.
    JTRxView.throttleClicks(view).doOnNext {
      dismiss()
    }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cancels any pending timer so it cannot call dismiss after the view is gone.
    stopDelayDismiss()
  }

  fun getTitle(type: Int): String {
    // Types 2, 4 and 8 pick their own strings; every other value, including 0, gets the chat
    // strings.
    return when (type) {
      2 -> getString(R.string.Rate_call_title)
      4 -> getString(R.string.Rate_sensitive_control_title)
      8 -> getString(R.string.Rate_live_location_title)
      else -> getString(R.string.Rate_chat_title)
    }
  }

  fun getSubtitle(type: Int): String {
    return when (type) {
      2 -> getString(R.string.Rate_call_subtitle)
      4 -> getString(R.string.Rate_sensitive_control_subtitle)
      8 -> getString(R.string.Rate_live_location_subtitle)
      else -> getString(R.string.Rate_chat_subtitle)
    }
  }

  fun getEmoji(rating: Float): String {
    // Bounds are strict, so 4.0 falls in the second bucket and only ratings above 4 reach the
    // first, while 1.0 and below share the last.
    return when {
      rating > 4.0F -> "\uD83D\uDE03"   // 😃
      rating > 3.0F -> "\uD83D\uDE42"   // 🙂
      rating > 2.0F -> "\uD83D\uDE0A"   // 😊
      rating > 1.0F -> "\uD83D\uDE10"   // 😐
      else -> "\uD83D\uDE1E"            // 😞
    }
  }

  fun getEmojiDescription(rating: Float): String {
    return when {
      rating > 4.0F -> getString(R.string.Rate_five_star_description)
      rating > 3.0F -> getString(R.string.Rate_four_star_description)
      rating > 2.0F -> getString(R.string.Rate_three_star_description)
      rating > 1.0F -> getString(R.string.Rate_two_star_description)
      else -> getString(R.string.Rate_one_star_description)
    }
  }

  fun startDelayDismiss() {
    // Cancelling first keeps at most one timer alive when the rating comes back to 3.
    stopDelayDismiss()
    // The timer emits off the main thread, so the emission is moved onto the main scheduler before
    // dismiss runs.
    dismissDisposable = Observable.timer(3, TimeUnit.SECONDS)
      .observeOn(RxSchedulers.mainThread())
      .doOnNext {
        dismiss()
      }.subscribe()
  }

  fun stopDelayDismiss() {
    dismissDisposable?.dispose()
    dismissDisposable = null
  }

  companion object {
    private const val ARG_TYPE = "arg_type"
    private const val ARG_FROM = "arg_from"

    fun newInstance(@RatingManager.Type type: Int, from: String): JTRatingBottomSheetFragment {
      return JTRatingBottomSheetFragment().apply {
        arguments = bundleOf(
          ARG_TYPE to type,
          ARG_FROM to from
        )
      }
    }
  }
}
