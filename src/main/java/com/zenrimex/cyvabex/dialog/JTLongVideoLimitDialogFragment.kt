/*
 * Shows a long-video limit dialog and reports the user's choice as an Observable<Boolean>. Each
 * subscription to show() creates and shows a new fragment and hands the observer a
 * ButtonClickListener as its Disposable. The buttons store result and dismiss; onDismiss then
 * passes result to listener, which emits it once and completes. Any other dismissal reports false,
 * the default of result, and disposing clears the fragment's listener so nothing is emitted
 * afterwards.
 */
package com.zenrimex.cyvabex.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.view.CenteredImageSpan
import com.cyvabex.R
import com.cyvabex.databinding.DialogFragmentLongVideoLimitBinding
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class JTLongVideoLimitDialogFragment: BaseDialogFragment() {

    interface OnButtonClickListener {
        fun onClick(value: Boolean)
    }

    companion object {
        fun show(fm: FragmentManager): Observable<Boolean> = DialogSubscribe(fm)
    }

    private val binding: DialogFragmentLongVideoLimitBinding by FragmentViewDataBindingProperty()

    override fun getLayoutId(): Int = R.layout.dialog_fragment_long_video_limit

    override fun getTrackFrom(): String = ""

    var listener: OnButtonClickListener? = null

    private var result = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (binding) {
            binding.tvPremiumUnlimited.apply {
                val span = SpannableStringBuilder()
                val iconSize = dp2px(16f)
                val drawable = AppCompatResources.getDrawable(view.context, R.drawable.ic_premium_white_24)!!.apply {
                    setBounds(0, 0, iconSize, iconSize)
                }
                // The "##" prefix sits at index 0, so the span covers characters 0 to 2 and those
                // two characters are drawn as the 16dp premium icon, centred on the text.
                val text = "##" + getString(R.string.Premium_unlimited)
                val start = text.indexOf("##")
                val end = start + 2
                span.append(text)
                span.setSpan(CenteredImageSpan(drawable), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                this.text = span
            }

            tvConfirm.setOnClickListener {
                result = true
                dismiss()
            }
            tvCancel.setOnClickListener {
                result = false
                dismiss()
            }
        }
    }

    /**
     * Runs for every way the dialog closes, so the listener sees either the button's value or
     * false.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onClick(result)
    }

    class ButtonClickListener(
            private val fragment: JTLongVideoLimitDialogFragment,
            private val observer: Observer<in Boolean>
    ) : MainThreadDisposable(), OnButtonClickListener {
        override fun onDispose() {
            fragment.listener = null
        }

        /**
         * Emits one value and then completes, and only while the subscription is not disposed.
         */
        override fun onClick(value: Boolean) {
            if (!isDisposed) {
                observer.onNext(value)
                observer.onComplete()
            }
        }
    }

    class DialogSubscribe(
            private val fm: FragmentManager
    ) : Observable<Boolean>() {

        override fun subscribeActual(observer: Observer<in Boolean>) {
            with (JTLongVideoLimitDialogFragment()) {
                show(fm, "JTLongVideoLimitDialogFragment")
                val listener = ButtonClickListener(this, observer)
                // onSubscribe comes before the listener is attached, so the observer holds the
                // Disposable before any onNext can arrive.
                observer.onSubscribe(listener)
                this.listener = listener
            }
        }

    }

}
