package com.zenrimex.cyvabex.popup

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import bindings.PopupFlexBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.view.VectorCompatTextView
import disposables.DisposableObserverBase
import extensions.windowWidth
import popups.PopupBuilder
import popups.PopupItem
import reactive.PopupObservable
import reactive.PopupObserver
import resources.IdRes
import resources.LayoutRes
import utils.px
import utils.resolveColor
import kotlin.math.min

/**
 * Each subscription configures and shows the popup. The popup and binding are created lazily once
 * and reused by later subscriptions.
 */
class RxPopupFlexView(
    val attachView: View,
    val data: List<PopupItem>,
    private val alignTop: Boolean,
) : PopupObservable() {

    private val popup by lazy { createPopup() }

    val binding by lazy { createBinding() }

    private var outsideTouchable = true

    private var offsetX = 0

    private var offsetY = 0

    override fun subscribeActual(observer: PopupObserver) {
        val context = attachView.context
        val binding = binding
        val size = context.px(64F)
        // Example: if px(64F) is 64, px(40F) is 40 and the window is 360 wide, (360 − 40) / 64 =
        // 5, which is capped to 4. Two items make the list 128 wide; six make it 256.
        val showItemCount = min(4, (context.windowWidth - context.px(40F)) / size)
        binding.recyclerView.layoutParams = binding.recyclerView.layoutParams.apply {
            width = size * min(data.size, showItemCount)
        }
        (binding.recyclerView.layoutManager as FlexboxLayoutManager).run {
            T(1)
            S(0)
        }
        binding.recyclerView.adapter = FlexViewAdapter(data).apply {
            // The subscription is both the item-click listener and the Disposable given to the
            // observer. Disposing it dismisses the popup.
            val subscription = PopupItemSubscription(popup, data, observer)
            setOnItemClickListener(subscription)
            observer.onSubscribe(subscription)
        }
        // Any dismissal completes the observer.
        popup.setContentView(binding.root)
            .setOnDismissListener { observer.onComplete() }
            .setOutsideTouchable(outsideTouchable)
            .showAtAnchor(attachView, if (alignTop) 3 else 4, offsetY, offsetX)
    }

    /**
     * Offsets and touchability are read only when subscribing, so set them before that.
     */
    fun setOffsetX(offsetX: Int): RxPopupFlexView {
        this.offsetX = offsetX
        return this
    }

    fun setOffsetY(offsetY: Int): RxPopupFlexView {
        this.offsetY = offsetY
        return this
    }

    /**
     * Adds to the shared binding at once. Each call adds another footer.
     */
    fun addFooter(footerView: View, width: Int = ViewGroup.LayoutParams.MATCH_PARENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): RxPopupFlexView {
        binding.footerLayout.apply {
            addView(footerView, width, height)
            isVisible = true
        }
        return this
    }

    fun setOutsideTouchable(outsideTouchable: Boolean): RxPopupFlexView {
        this.outsideTouchable = outsideTouchable
        return this
    }

    fun dismissPopup() {
        popup.dismiss()
    }

    private fun createPopup() = PopupBuilder.create(attachView.context)

    /**
     * The !! throws if the layout does not bind as PopupFlexBinding.
     */
    private fun createBinding() = DataBindingUtil.bind<PopupFlexBinding>(View.inflate(attachView.context, LayoutRes.popup_flex, null))!!

    private class FlexViewAdapter(data: List<PopupItem>) : BaseQuickAdapter<PopupItem, BaseViewHolder>(LayoutRes.item_popup_flex, data) {
        override fun convert(helper: BaseViewHolder, item: PopupItem) {
            helper.setText(IdRes.item_text, item.title)
                .getView<VectorCompatTextView>(IdRes.item_text)
                .setDrawableTop(ProHelper.getInstance().callIconTintColor(mContext, AppCompatResources.getDrawable(mContext, item.icon), mContext.resolveColor(android.R.attr.textColorPrimary)))
        }
    }

    private class PopupItemSubscription(
        private val popup: PopupBuilder,
        private val items: List<PopupItem>,
        private val observer: PopupObserver,
    ) : DisposableObserverBase(), BaseQuickAdapter.OnItemClickListener {

        override fun onDispose() {
            if (popup.isShowing()) {
                popup.dismiss()
            }
        }

        /**
         * After disposal a click emits nothing but still dismisses the popup. The position indexes
         * items directly.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (!isDisposed()) {
                observer.onNext(items[position].value)
            }
            if (popup.isShowing()) {
                popup.dismiss()
            }
        }
    }
}
