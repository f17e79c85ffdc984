/*
 * Shows a bottom-sheet dialog for one benefit and wraps it in an Observable. When a subscriber is
 * attached, an action-button click emits the fragment once and then completes. subscribeActual
 * builds the fragment from the info and hide flag passed as arguments, then shows it. The same
 * ButtonClickListener serves as the subscriber's Disposable and as the fragment's click listener,
 * and disposing it clears that listener. delayDismiss can store a completion callback weakly, and
 * onDestroyView posts it to the main handler once the view is torn down.
 */
package com.zenrimex.cyvabex.vip

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenrimex.cyvabex.dialog.BaseDialogFragment
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.cyvabex.R
import com.cyvabex.databinding.DialogFragmentBenefitDetailBinding
import com.cyvabex.ui.MtcDelegate
import com.cyvabex.ui.MtcThemeColor
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import java.lang.ref.WeakReference
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class JTBenefitDetailDialogFragment : BaseDialogFragment() {

    private val binding: DialogFragmentBenefitDetailBinding by FragmentViewDataBindingProperty()

    /**
     * The !! throws if the arguments lack this parcelable, so the fragment must be created with it
     * under this key, as subscribeActual does.
     */
    private val info by lazy { BundleCompat.getParcelable(requireArguments(), ARG_BENEFIT_DIALOG_INFO, JTVipBenefitDetailDialogInfo::class.java)!! }
    private val forceHideBtn by lazy { requireArguments().getBoolean(ARG_FORCE_HIDE_BTN, false) }

    private var listener: OnButtonClickListener? = null
    private var weakDismissCompletion: WeakReference<(() -> Unit)>? = null

    override fun isBottomSheetDialog(): Boolean {
        return true
    }

    override fun getTrackFrom(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_benefit_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBenefitImage.setImageResource(info.imageResId)
        binding.tvTitle.setText(info.titleResId)
        binding.tvDescription.setText(info.descResId)

        // A click anywhere on the root view dismisses the dialog, and the subscription ends at
        // DESTROY_VIEW so it never outlives the view.
        JTRxView.throttleClicks(view)
            .doOnNext {
                dismissAllowingStateLoss()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // The button appears only when the caller did not force it hidden and the info asks for
        // it; otherwise it keeps the layout's visibility.
        if (!forceHideBtn && info.showBtn) {
            binding.plbAction.visibility = View.VISIBLE
            binding.plbAction.setText(info.btnTitleResId)
            // The icon is tinted with the theme color only when tintBtnIcon is set, and 0 is
            // passed otherwise; it is sized 24dp square.
            val actionDrawable = VectorCompatTextView.resource2VectorDrawable(
                requireContext(),
                info.btnIconResId,
                if (info.tintBtnIcon) getAttrColor(R.attr.themeColor) else 0,
                dp2px(24f).toInt(),
                dp2px(24f).toInt()
            )
            binding.plbAction.setVectorCompatTextViewDrawableStart(actionDrawable)
            binding.plbAction.background = MtcThemeColor.getFillRoundBackground(view.context, dp2px(12f).toInt(), ContextCompat.getColor(view.context, R.color.dialog_background_color), MtcThemeColor.getGreyColorAlpha(view.context, 0.2f))
            JTRxView.throttleClicks(binding.plbAction)
                .doOnNext {
                    // With a listener attached, the subscriber decides what happens next and
                    // nothing is dismissed here; with none, the dialog closes after delayDismiss's
                    // short delay.
                    listener?.onClick(this) ?: delayDismiss()
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        }
    }

    override fun onDestroyView() {
        // The callback is held weakly, so it runs only if something else still references the
        // lambda; posting defers it until after this teardown.
        weakDismissCompletion?.get()?.let { MtcDelegate.sMainHandler.post(it) }
        super.onDestroyView()
    }

    /**
     * Locks the dialog while work runs by disabling cancel, dragging and the root view's enabled
     * flag. The cast fails unless the dialog is a BottomSheetDialog.
     */
    fun startLoading() {
        binding.plbAction.startLoading()
        isCancelable = false
        (dialog as BottomSheetDialog).behavior.isDraggable = false
        requireView().isEnabled = false
    }

    fun delayDismiss(dismissCompletion: (() -> Unit)? = null) {
        // Passing null keeps any completion stored by an earlier call.
        dismissCompletion?.also {
            weakDismissCompletion = WeakReference(it)
        }
        // Dismissal happens 150 ms later on the main handler and is allowed after state is saved.
        MtcDelegate.sMainHandler.postDelayed({
            dismissAllowingStateLoss()
        }, 150)
    }

    fun interface OnButtonClickListener {
        fun onClick(fragment: JTBenefitDetailDialogFragment)
    }

    companion object {

        private const val ARG_BENEFIT_DIALOG_INFO = "arg_benefit_dialog_info"
        private const val ARG_FORCE_HIDE_BTN = "arg_force_hide_btn"

        fun showDetail(fragment: Fragment, dialogInfo: JTVipBenefitDetailDialogInfo, hideBtn: Boolean): Observable<Any> {
            // The Observable is cold, so each subscription shows a new dialog in the given
            // fragment's child fragment manager.
            return BenefitDetailDialogSubscribe(fragment.childFragmentManager, dialogInfo, hideBtn)
        }
    }

    private class BenefitDetailDialogSubscribe(
        private val fm: FragmentManager,
        private val dialogInfo: JTVipBenefitDetailDialogInfo,
        private val hideBtn: Boolean
    ) : Observable<Any>() {
        override fun subscribeActual(observer: Observer<in Any>) {
            JTBenefitDetailDialogFragment().apply {
                arguments = bundleOf(
                    ARG_BENEFIT_DIALOG_INFO to dialogInfo,
                    ARG_FORCE_HIDE_BTN to hideBtn
                )
            }.also { fragment ->
                fragment.show(fm, "JTBenefitDetailDialogFragment")
                val listener = ButtonClickListener(fragment, observer)
                // The listener is handed to the observer as its Disposable before the fragment
                // starts routing clicks to it.
                observer.onSubscribe(listener)
                fragment.listener = listener
            }
        }
    }

    private class ButtonClickListener(
        private val fragment: JTBenefitDetailDialogFragment,
        private val observer: Observer<in Any>
    ) : MainThreadDisposable(), OnButtonClickListener {
        override fun onClick(fragment: JTBenefitDetailDialogFragment) {
            if (!isDisposed) {
                // Emits the clicked fragment so the subscriber can call startLoading or
                // delayDismiss on it.
                observer.onNext(fragment)
                observer.onComplete()
            }
        }

        override fun onDispose() {
            // Clearing the listener makes later button clicks fall back to delayDismiss.
            fragment.listener = null
        }
    }


}
