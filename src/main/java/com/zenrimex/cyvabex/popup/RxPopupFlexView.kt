/*
 * Wraps a popup of icon-and-title items in an RxJava Observable. Each subscription lays out a
 * flexbox grid, shows the popup above or below attachView, emits the value of a clicked item, and
 * completes when the popup is dismissed. The popup and binding are created lazily and shared by
 * every subscription. The fluent setters and addFooter must be called before subscribing, because
 * subscribeActual reads them then. PopupItemSubscription links both directions: it is the
 * observer's Disposable, which dismisses the popup when disposed, and the adapter's click
 * listener.
 */
package com.zenrimex.cyvabex.popup

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.cyvabex.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import unnamed.FlexCardLayoutBinding
import kotlin.math.min

class RxPopupFlexView(
    val attachView: View,
    val data: List<PopupItem>,
    private val alignTop: Boolean,
) : Observable<Any>() {

    private val popup by lazy { createPopup() }

    val binding by lazy { createBinding() }

    private var outsideTouchable = true

    private var offsetX = 0

    private var offsetY = 0

    override fun subscribeActual(observer: Observer<in Any>) {
        val context = attachView.context
        val binding = binding
        val size = context.dp2px(64F)
        // Each cell is 64 dp, with at most 4 per row and no more than fit in the screen width
        // minus 40 dp. Example at 3x density on a 1080 px screen: size is 192, and (1080 - 120) /
        // 192 = 5, capped to 4. With 3 items the grid is 576 px wide; with none it is 0.
        val showItemCount = min(4, (context.resources.displayMetrics.widthPixels - context.dp2px(40F)) / size)
        binding.recyclerView.layoutParams = binding.recyclerView.layoutParams.apply {
            width = size * min(data.size, showItemCount)
        }
        (binding.recyclerView.layoutManager as FlexboxLayoutManager).run {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
        }
        binding.recyclerView.adapter = FlexViewAdapter(data).apply {
            val subscription = PopupItemSubscription(popup, data, observer)
            setOnItemClickListener(subscription)
            // onSubscribe runs before the popup is shown, so the observer can dispose before any
            // click.
            observer.onSubscribe(subscription)
        }
        popup.contentView = binding.root
        // Any dismissal, whether by click, outside touch or dispose, completes the observer.
        popup.setOnDismissListener { observer.onComplete() }
            .setOutsideTouchable(outsideTouchable)
            .showAtAnchorView(attachView, if (alignTop) EasyPopup.ALIGN_TOP else EasyPopup.ALIGN_BOTTOM, EasyPopup.HORIZONTAL_CENTER, offsetX, offsetY)
    }

    fun setOffsetX(offsetX: Int): RxPopupFlexView {
        this.offsetX = offsetX
        return this
    }

    fun setOffsetY(offsetY: Int): RxPopupFlexView {
        this.offsetY = offsetY
        return this
    }

    fun addFooter(footerView: View, width: Int = ViewGroup.LayoutParams.MATCH_PARENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): RxPopupFlexView {
        binding.layoutFooter.apply {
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

    private fun createPopup() = EasyPopup.create(attachView.context)

    private fun createBinding() = DataBindingUtil.bind<FlexCardLayoutBinding>(View.inflate(attachView.context, R.layout.layout_popup_flex_view, null))!!

    /**
     * Icons are tinted with the theme's primary text color; item.icon must resolve to a drawable
     * or the !! throws.
     */
    class FlexViewAdapter(data: List<PopupItem>) : BaseQuickAdapter<PopupItem, BaseViewHolder>(R.layout.row_item_popup_flex, data) {
        override fun convert(helper: BaseViewHolder, item: PopupItem) {
            helper.setText(R.id.tv_item, item.title)
                .getView<VectorCompatTextView>(R.id.tv_item)
                .setDrawableTop(ProHelper.getInstance().callIconTintColor(mContext, AppCompatResources.getDrawable(mContext, item.icon)!!, mContext.getAttrColor(android.R.attr.textColorPrimary)))
        }
    }

    private class PopupItemSubscription(
        private val popup: EasyPopup,
        private val items: List<PopupItem>,
        private val observer: Observer<in Any>,
    ) : MainThreadDisposable(), BaseQuickAdapter.OnItemClickListener {

        /**
         * MainThreadDisposable runs this on the main thread, so dismissing the popup here works
         * even when disposal comes from another thread.
         */
        override fun onDispose() {
            if (popup.isShowing()) {
                popup.dismiss()
            }
        }

        /**
         * A click emits at most once and then dismisses the popup, which triggers onComplete
         * through the dismiss listener. After disposal the popup still closes, but nothing is
         * emitted.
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
