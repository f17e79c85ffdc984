/*
 * Shows a parental gate that asks for the product of two random numbers and reports the outcome as
 * an RxJava Observable. Subscribing to ParentalArithmeticAnswerSubscribe shows the dialog and
 * makes a ParentalArithmeticAnswerListener both the observer's Disposable and the fragment's
 * listener. Digits arrive only through the dialpad, and two digits enable Continue. A wrong answer
 * shakes the field, vibrates and blocks input until a new question appears. Continue or
 * set-passcode stores an action code and dismisses after a short delay, and onDestroyView hands
 * that code to the listener, which turns it into onNext/onComplete or onError.
 */
package com.zenrimex.cyvabex.parental

import android.app.Dialog
import android.os.Bundle
import android.os.Vibrator
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxbinding2.widget.RxTextView
import com.zenrimex.cyvabex.dialog.BaseDialogFragment
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.isPad
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.getVibrator
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.juskids.R
import com.cyvabex.juskids.databinding.DialogFragmentParentalArithmeticBinding
import com.cyvabex.ui.MtcDelegate
import com.cyvabex.ui.MtcUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.functions.Predicate
import java.util.Random
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ParentalArithmeticDialogFragment : BaseDialogFragment(), Animation.AnimationListener {

    private val eventFrom by lazy { requireArguments().getString(EXTRA_FROM)!! }
    private val binding: DialogFragmentParentalArithmeticBinding by FragmentViewDataBindingProperty()
    /**
     * Factors of the current question, null until randomTopic runs in onViewCreated.
     */
    private var topicNumbers: Array<Int>? = null
    /**
     * True from the start of the shake to its end; the dialpad predicate reads it to drop key
     * presses.
     */
    private var isErrorAnimating: Boolean = false
    private var vibrator: Vibrator? = null
    private var listener: OnArithmeticActionListener? = null
    /**
     * Outcome code passed to the listener in onDestroyView: 0 closed without answering, 1 correct
     * answer, 2 set passcode chosen.
     */
    private var action = 0

    /**
     * Phones get a bottom sheet, and tablets get a dialog with the themed background set in
     * onViewCreated.
     */
    override fun isBottomSheetDialog(): Boolean = !requireContext().isPad
    override fun getLayoutId(): Int = R.layout.dialog_fragment_parental_arithmetic
    override fun getTrackFrom(): String = "parentalArithmetic"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener does not survive recreation, so a restored question is dismissed: its answer
        // would reach no one, and the caller's Continue asks a new one.
        if (savedInstanceState != null) dismiss()
        ParentalControlEvents.arithmeticShow(eventFrom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The answer field has no input type and is filled by the dialpad, so the soft keyboard is
        // kept hidden.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // input is ignored while the error animation is running
        DialpadAdapter(binding.pvAnswer, Predicate<Boolean> { !isErrorAnimating }).bindToRecyclerView(binding.rvDialpad)

        // Leaves action at 0, so the subscriber receives only onComplete.
        JTRxView.throttleClicks(binding.ivHomeAsUp).doOnNext { dismissAllowingStateLoss() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // Every product has two digits, so length 2 enables Continue. Reaching length 1 clears the
        // error state left by a wrong answer, because the new question starts with an empty field.
        RxTextView.textChanges(binding.pvAnswer).map { it.length }
            .doOnNext {
                if (it == 1) {
                    setState(0)
                }
            }
            .doOnNext { binding.tvContinue.isEnabled = it == 2 }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.tvContinue)
            .doOnNext { onAnswerContinue(binding.pvAnswer.text.toString()) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        JTRxView.throttleClicks(binding.tvSetPasscode)
            .doOnNext {
                // The subscriber gets onError with a JTException instead of a result.
                action = 2
                delayDismiss()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        if (!isCuteTheme) {
            binding.ivHomeAsUp.setImageDrawable(DrawableUtils.tintColor(binding.ivHomeAsUp.drawable, getAttrColor(R.attr.themeColor)))
        }
        if (!isBottomSheetDialog()) {
            binding.clDialog.setBackgroundResource(getAttrResId(R.attr.dialogBackground))
        }
        binding.pvAnswer.inputType = InputType.TYPE_NULL
        if (requireArguments().getBoolean(EXTRA_SECONDARY_VIEW)) {
            binding.ivHomeAsUp.setImageResource(getAttrResId(com.cyvabex.R.attr.homeAsUpIndicator))
        }
        if (requireArguments().getBoolean(EXTRA_HIDE_SET_PASSCODE)) {
            binding.tvSetPasscode.visibility = View.INVISIBLE
        }
        // Short displays drop the top padding and the decoration image.
        if (MtcUtils.getDisplayHeight(requireContext()) < 640) {
            requireView().updatePadding(top = 0)
            binding.ivDecoration.visibility = View.GONE
        }
        randomTopic()
    }

    override fun onDestroyView() {
        binding.pvAnswer.clearAnimation()
        vibrator?.cancel()
        // Reports whatever action was stored last, whether the view is torn down by back, by the
        // delayed dismiss or otherwise.
        listener?.onArithmeticAction(action)
        super.onDestroyView()
    }

    private fun onAnswerContinue(answer: String) {
        // Non-digit or wrong text falls through to the failure path; for 7 x 8 only "56" succeeds.
        if (TextUtils.isDigitsOnly(answer) && answer.toInt() == topicNumbers!![0] * topicNumbers!![1]) {
            ParentalControlEvents.arithmeticResult(eventFrom, "ok")
            action = 1
            delayDismiss()
            return
        }
        LogUtils.e(TAG, "arithmetic answer fail, ${topicNumbers!![0]} x ${topicNumbers!![1]} != $answer")
        ParentalControlEvents.arithmeticResult(eventFrom, "fail")
        setState(1)
    }

    private fun randomTopic() {
        val topicNumbers = generateTopicNumbers().also { this.topicNumbers = it }
        binding.tvTopic.text = getString(R.string.Parental_arithmetic_topic, topicNumbers[0].toString(), topicNumbers[1].toString())
        // Emptying the field drops the length below 2, so Continue stays disabled until a new
        // answer is typed.
        binding.pvAnswer.setText("")
    }

    /**
     * The first factor is 2..9, and the second's lower bound max(2, 7 - first) keeps the product
     * at 10 or more. For example, first 2 gives second 5..9 (10..18), first 3 gives 4..9 (12..27),
     * and 9 x 9 = 81 is the top, so the answer always has two digits.
     */
    private fun generateTopicNumbers(): Array<Int> {
        val maxNumber = 10
        val minNumber = 2
        val number1 = getNum(minNumber, maxNumber)
        val number2 = getNum(Math.max(minNumber, 7 - number1), maxNumber)
        return arrayOf(number1, number2)
    }

    private fun getNum(min: Int, max: Int): Int {
        // The result lies in [min, max), so max itself is never produced and max must exceed min.
        return Random().nextInt(max - min) + min
    }

    private fun delayDismiss() {
        // action is already set, so the onDestroyView of this dismissal reports it; allowing state
        // loss lets the dismiss run even after state has been saved.
        MtcDelegate.sMainHandler.postDelayed({ dismissAllowingStateLoss() }, DELAY_DISMISS_DURATION)
    }

    private fun setState(state: Int) {
        // Ignores repeats, so the shake and vibration start only on entering the error state.
        if (state == binding.state) return
        binding.state = state
        if (state == 1) {
            // shake
            binding.pvAnswer.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.shake).also { it.setAnimationListener(this) })
            // vibrate
            vibrator = (vibrator ?: getVibrator(requireContext())).also { it.vibrate(600) }
        }
    }

    override fun onAnimationStart(animation: Animation) {
        isErrorAnimating = true
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        isErrorAnimating = false
        // A failed question is replaced only after the shake ends, and this also empties the
        // field.
        randomTopic()
    }

    interface OnArithmeticActionListener {
        fun onArithmeticAction(action: Int)
    }

    /**
     * Cold source: each subscription shows a new dialog instance with its own arguments.
     */
    class ParentalArithmeticAnswerSubscribe(
        private val fm: FragmentManager,
        private val eventFrom: String,
        private val isSecondaryView: Boolean,
        private val hideSetPasscode: Boolean,
    ) : Observable<Boolean>() {

        override fun subscribeActual(observer: Observer<in Boolean>) {
            val fragment = ParentalArithmeticDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_FROM to this@ParentalArithmeticAnswerSubscribe.eventFrom,
                    EXTRA_SECONDARY_VIEW to isSecondaryView,
                    EXTRA_HIDE_SET_PASSCODE to hideSetPasscode)
            }
            fragment.show(fm, "ParentalArithmeticDialogFragment")

            val listener = ParentalArithmeticAnswerListener(fragment, observer)
            observer.onSubscribe(listener)
            fragment.listener = listener
        }
    }

    class ParentalArithmeticAnswerListener(
        private val fragment: ParentalArithmeticDialogFragment,
        private val observer: Observer<in Boolean>) : MainThreadDisposable(), OnArithmeticActionListener {

        /**
         * Runs on the main thread; after disposal the isDisposed check also silences any later
         * action.
         */
        override fun onDispose() {
            fragment.listener = null
        }

        /**
         * 1 emits true and then completes, 0 completes empty, and 2 errors; false is never
         * emitted.
         */
        override fun onArithmeticAction(action: Int) {
            if (!isDisposed) {
                if (action == 2) {
                    observer.onError(JTException("set passcode"))
                } else {
                    if (action == 1) {
                        observer.onNext(true)
                    }
                    observer.onComplete()
                }
            }
        }
    }

    companion object {
        private const val TAG = "ParentalControl"
        private const val EXTRA_FROM = "arg_from"
        private const val EXTRA_SECONDARY_VIEW = "arg_secondary_view"
        private const val EXTRA_HIDE_SET_PASSCODE = "arg_hide_set_passcode"
        /**
         * Milliseconds between the final tap and the dismissal.
         */
        private const val DELAY_DISMISS_DURATION = 150L
    }
}
