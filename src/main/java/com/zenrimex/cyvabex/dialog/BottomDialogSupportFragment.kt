/*
 * Base for fragments drawn as a bottom sheet: the base layout provides a sheet container, the
 * subclass's childLayoutId is inflated into it, and the sheet starts hidden once the view is
 * created. Back presses and throttled clicks on the binding root call hide(), which moves the
 * sheet to STATE_HIDDEN. The sheet callback then calls pop(), so closing through hide() passes
 * through the behavior's state. While the sheet slides, the background is dimmed with black up to
 * 0.6 alpha.
 */
package com.zenrimex.cyvabex.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.ViewUtils
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportBottomDialogBinding
import com.cyvabex.ui.MtcThemeColor
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

/**
 * 自定义弹窗.
 */
abstract class BottomDialogSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_bottom_dialog) {

    private val binding: FragmentSupportBottomDialogBinding by FragmentViewDataBindingProperty()

    open var cancelable: Boolean = true

    @get:LayoutRes
    protected abstract val childLayoutId: Int

    /**
     * Lazy and read from binding, so the first access must come after the view exists, as it does
     * in onViewCreatedSupport.
     */
    private val behavior: BottomSheetBehavior<*> by lazy {
        BottomSheetBehavior.from(binding.viewDialogRootView)
    }

    override fun realmRequest(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = super.onCreateView(inflater, container, savedInstanceState)!!
        val dialogRootView = contentView.findViewById<ViewGroup>(R.id.view_dialog_root_view)
        // Inflated without attaching so it gets the container's layout params, then added
        // explicitly as the sheet's content.
        inflater.inflate(childLayoutId, dialogRootView, false).run {
            dialogRootView.addView(this)
        }
        return contentView
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        ViewUtils.setDialogWindowWidth(requireView())
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        behavior.addBottomSheetCallback(bottomSheetCallback)
        binding.viewDialogRootView.run {
            viewTreeObserver.addOnGlobalLayoutListener(
                    RootViewGlobalLayoutListener(this, this@BottomDialogSupportFragment)
            )
            setOnBackListener {
                hide()
            }
        }
        // The subscription ends at DESTROY_VIEW, so clicks on a destroyed view do not call hide().
        JTRxView.throttleClicks(binding.rootView)
                .doOnNext {
                    hide()
                }
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    override fun onDestroyView() {
        // Removed before super so that a late state change cannot call pop() after the view is
        // gone.
        behavior.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, @BottomSheetBehavior.State newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                pop()
            }
        }

        override fun onSlide(bottomSheet: View, slide: Float) {
            // Offsets above 0, or NaN, keep the full 0.6 dim; between -1 and 0 the dim fades
            // linearly, e.g. -0.5 gives 0.6 × 0.5 = 0.3 and -1 gives 0.
            val blackAlpha = if (slide.isNaN() || slide > 0) {
                0.6f
            } else {
                0.6f * (1 + slide)
            }

            requireView().setBackgroundColor(MtcThemeColor.getColorAlpha(ContextCompat.getColor(requireContext(), android.R.color.black), blackAlpha))
        }
    }

    protected open fun hide() {
        if (behavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}
