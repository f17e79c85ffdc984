/*
 * A base dialog for entering a four-digit parental passcode through an on-screen dialpad instead
 * of the system keyboard. Text changes on the passcode view drive the flow. The first digit resets
 * the state to 0, and the fourth hands the code to the subclass's onPasscodeComplete. A subclass
 * calls setState(1) to signal an error, which shakes the field and vibrates. The shake's animation
 * callbacks flip isErrorAnimating, which the dialpad reads, and empty the field when it ends. The
 * page and state are pushed into the data binding.
 */
package com.zenrimex.cyvabex.parental

import android.app.Dialog
import android.os.Bundle
import android.os.Vibrator
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.zenrimex.cyvabex.dialog.BaseDialogFragment
import com.zenrimex.cyvabex.isPad
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.getVibrator
import com.cyvabex.juskids.R
import com.cyvabex.juskids.databinding.DialogFragmentParentalPasscodeBinding
import com.cyvabex.ui.MtcDelegate
import com.cyvabex.ui.MtcUtils
import io.reactivex.functions.Predicate
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

abstract class ParentalPasscodeDialogFragment : BaseDialogFragment(), Animation.AnimationListener {

    val binding: DialogFragmentParentalPasscodeBinding by FragmentViewDataBindingProperty()

    /**
     * True only between onAnimationStart and onAnimationEnd of the shake; the dialpad's Predicate
     * reads it.
     */
    private var isErrorAnimating = false

    private var vibrator: Vibrator? = null

    /**
     * Phones get a bottom sheet; pads get a regular dialog with a themed background, set in
     * onViewCreated.
     */
    override fun isBottomSheetDialog(): Boolean = !requireContext().isPad

    abstract val passcodePage: ParentalPasscodePage

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_parental_passcode
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // The keyboard stays hidden because digits come from the dialpad.
            it.window?.run { setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.passcodePage = passcodePage

        // The Predicate turns false while the error shake is running.
        DialpadAdapter(binding.pvPasscode, Predicate { !isErrorAnimating }).bindToRecyclerView(binding.rvDialpad)

        // Typing 1, 2, 3, 4 emits lengths 1 to 4: length 1 calls setState(0) to clear an earlier
        // error, and length 4 calls onPasscodeComplete("1234"). Clearing to "" after a shake gives
        // length 0 and triggers neither step.
        RxTextView.textChanges(binding.pvPasscode)
                .doOnNext { if (it.length == 1) setState(0) }
                .filter { it.length == 4 }
                .doOnNext { this@ParentalPasscodeDialogFragment.onPasscodeComplete(it.toString()) }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()

        // Both subscriptions end at DESTROY_VIEW, so a re-created view does not stack extra
        // subscribers.
        JTRxView.throttleClicks(binding.ivHomeAsUp)
                .doOnNext { dismissAllowingStateLoss() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()

        // A non-cancelable dialog hides its close button, leaving completion as the way out.
        if (!isCancelable) {
            binding.ivHomeAsUp.visibility = View.GONE
        }

        if (!isBottomSheetDialog()) {
            binding.clDialog.setBackgroundResource(getAttrResId(R.attr.dialogBackground))
        }

        // Disable system ime
        binding.pvPasscode.inputType = InputType.TYPE_NULL

        // Below 640, as reported by MtcUtils.getDisplayHeight, the top padding and decoration are
        // dropped.
        if (MtcUtils.getDisplayHeight(requireContext()) < 640) {
            // Compact layout on small screens
            requireView().apply { setPadding(paddingLeft, 0, paddingRight, paddingBottom) }
            binding.ivDecoration.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // This stops the shake and any vibration before the view goes away.
        binding.pvPasscode.clearAnimation()
        vibrator?.cancel()
        super.onDestroyView()
    }

    abstract fun onPasscodeComplete(passcode: String)

    fun delayDismiss() {
        MtcDelegate.sMainHandler.postDelayed({ dismissAllowingStateLoss() }, 150)
    }

    fun setState(state: Int) {
        // Repeating the current state is a no-op, so a second setState(1) during an error does not
        // restart the shake.
        if (state == binding.state) return
        binding.state = state

        if (state == 1) {
            val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
            shake.setAnimationListener(this)
            binding.pvPasscode.startAnimation(shake)

            (vibrator ?: getVibrator(requireContext()).also { vibrator = it }).vibrate(600)
        }
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        isErrorAnimating = false
        // The entry is emptied for another attempt; the state stays 1 until the next first digit
        // resets it.
        binding.pvPasscode.setText("")
    }

    override fun onAnimationStart(animation: Animation) {
        isErrorAnimating = true
    }

    enum class ParentalPasscodePage {
        PARENTAL_PASSCODE_PAGE_SET,
        PARENTAL_PASSCODE_PAGE_CONFIRM,
        PARENTAL_PASSCODE_PAGE_VERIFY
    }

}
