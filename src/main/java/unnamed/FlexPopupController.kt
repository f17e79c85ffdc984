/*
 * Shows a list of PopupItem entries in a PopupWindow laid out by a flexbox grid, exposed as an
 * RxJava Observable of PopupItem. All work happens when an observer subscribes. The content is
 * inflated lazily and sized, and it gets an adapter whose click listener is built from the popup,
 * the items and the observer and is passed to onSubscribe. The window is then shown as a drop-down
 * positioned against the anchor. The popup and content are lazy and reused, so marginTop,
 * marginBottom and focusable must be set before subscribing, and addContentView can add a footer
 * first. DismissCompleter reports dismissal to the same observer.
 */
package unnamed

import android.content.res.Resources
import android.transition.Fade
import android.transition.TransitionSet
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.zenrimex.cyvabex.popup.PopupItem
import com.zenrimex.cyvabex.popup.RxPopupFlexView
import com.zenrimex.cyvabex.utils.ContextUtils
import com.zenrimex.cyvabex.utils.getStatusBarHeight
import io.reactivex.Observable
import io.reactivex.Observer
import com.cyvabex.kids.android.R

class FlexPopupController(
    private val anchor: View,
    private val items: List<PopupItem>,
    private val rtl: Boolean
) : Observable<PopupItem>() {
    /**
     * PopupWindow needs a background drawable for outside touches to dismiss it, so a transparent
     * one is set.
     */
    private val popupLazy = lazy { PopupWindow(anchor.context).apply { width = ViewGroup.LayoutParams.WRAP_CONTENT; height = ViewGroup.LayoutParams.WRAP_CONTENT; setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0)); isOutsideTouchable = true } }
    private val contentLazy = lazy { FlexCardLayoutBinding.inflate(anchor.context) }

    var marginTop = 0
    var marginBottom = 0
    var focusable = true

    override fun subscribeActual(observer: Observer<in PopupItem>) {
        val context = anchor.context
        with(contentLazy.value) {
            // Calculate the spanCount of recycler view.
            val itemWidth = (64f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            val contentPadding = (40f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            val contentWidth = DisplayMetricsHelper.getDisplayMetrics(context).widthPixels - contentPadding
            // Example: a 1080 px screen at density 2.75 gives itemWidth 176 and padding 110. 970 /
            // 176 = 5 columns fit, capped at 4, so three items make the list 3 × 176 = 528 px
            // wide. If not even one item width fits, the list width becomes 0.
            val maxSpanCount = contentWidth / itemWidth
            val spanCount = Math.min(4, maxSpanCount)
            val recyclerViewParams = recyclerView.layoutParams
            val items = this@FlexPopupController.items
            recyclerViewParams.width = Math.min(items.size, spanCount) * itemWidth
            recyclerView.layoutParams = recyclerViewParams

            // Set up the recycler view.
            val manager = recyclerView.layoutManager!! as FlexboxLayoutManager
            manager.flexWrap = 1
            manager.flexDirection = 0
            val adapter: BaseQuickAdapter<PopupItem, BaseViewHolder> =
                RxPopupFlexView.FlexViewAdapter(items)
            val listener = ItemClickListener(popupLazy.value, items, observer)
            adapter.setOnItemClickListener(listener)
            // The click listener doubles as the observer's disposable, so it is handed over before
            // the adapter is attached and before any click can arrive.
            observer.onSubscribe(listener)
            recyclerView.adapter = adapter

            // Set up the popup content view.
            val flexViewParams = cardFlexView.layoutParams as ConstraintLayout.LayoutParams
            // 0 is ConstraintLayout's parent id, so rtl pins the card to the parent's left edge
            // and otherwise to its right.
            if (rtl) {
                flexViewParams.leftToLeft = 0
            } else {
                flexViewParams.rightToRight = 0
            }
            cardFlexView.layoutParams = flexViewParams

            popupLazy.value.run {
                this.contentView = this@with.root
                setOnDismissListener(DismissCompleter(observer, 1))
                this.isFocusable = this@FlexPopupController.focusable
                val gravity = if (rtl) 3 else 4
                val marginTop = this@FlexPopupController.marginTop
                val marginBottom = this@FlexPopupController.marginBottom

                // Default enter and exit animations.
                if (animationStyle == 0 || animationStyle == -1) {
                    val enterAnimation = TransitionSet().setDuration(200L)
                        .setOrdering(TransitionSet.ORDERING_TOGETHER)
                        .addTransition(Fade(Fade.IN))
                    val exitAnimation = TransitionSet().setDuration(200L)
                        .setOrdering(TransitionSet.ORDERING_TOGETHER)
                        .addTransition(Fade(Fade.OUT))
                    enterTransition = enterAnimation
                    exitTransition = exitAnimation
                }

                // Measuring with unspecified specs gives the content's natural size, which the
                // offsets below need.
                contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                // If the window is already showing, the content has been reconfigured by this
                // point but the popup is not moved.
                if (isShowing()) return

                var xOffset = 0
                var yOffset = 0

                // Place the popup next to the anchor, keeping it within the screen.
                val locs = intArrayOf(0, 0)
                anchor.getLocationInWindow(locs)
                val anchorXShouldOffset = anchor.measuredWidth
                val anchorHeight = anchor.measuredHeight
                val measuredWidth = contentView.measuredWidth
                val measuredHeight = contentView.measuredHeight
                val metrics = DisplayMetricsHelper.getDisplayMetrics(context)
                val sWidth = metrics.widthPixels
                val sHeight = metrics.heightPixels
                val spaceAround = DensityUtils.dpToPx(12)
                // The popup is centred on the anchor when half its width fits on each side of the
                // anchor's centre, plus spaceAround. Example: with spaceAround 30, anchor x 500
                // and width 100, and a 400 px popup on a 1080 px screen, 520 > 200 and 500 > 200,
                // so xOffset = 50 − 200 = −150.
                if (locs[0] + anchorXShouldOffset / 2 - spaceAround > measuredWidth / 2
                        && (sWidth - locs[0] - anchorXShouldOffset / 2 - spaceAround
                            > measuredWidth / 2)) {
                    xOffset = anchorXShouldOffset / 2 - measuredWidth / 2
                } else {
                    // Otherwise the popup goes against one screen edge, spaceAround in from it.
                    // RTL layout direction swaps which edge.
                    val isRTL = ContextUtils.isRtl(context)
                    val popupOnTheLeft = gravity == 3
                    xOffset = if ((popupOnTheLeft && !isRTL)
                            || (!popupOnTheLeft && isRTL)) {
                        spaceAround - locs[0]
                    } else {
                        -(measuredWidth + spaceAround - (sWidth - locs[0]))
                    }
                }
                // The popup goes above the anchor when the space above, after the status bar,
                // exceeds its height. Offsets count from the anchor's bottom edge, hence the
                // −anchorHeight.
                if (locs[1] + marginTop > getStatusBarHeight(context) + measuredHeight) {
                    yOffset = -anchorHeight - measuredHeight + marginTop
                } else {
                    // Otherwise it goes below at marginBottom if it fits there. Failing that, its
                    // top is placed at half the screen height. With marginBottom 0 and enough room
                    // below, it stays at the default drop-down spot.
                    if (marginBottom > 0
                            && (sHeight - (locs[1] + marginBottom)) > measuredHeight) {
                        yOffset = -anchorHeight + marginBottom
                    } else if (marginBottom != 0
                            || (sHeight - (locs[1] + anchorHeight)) <= measuredHeight) {
                        yOffset = -(anchorHeight + locs[1] - sHeight / 2)
                    }
                }

                showAsDropDown(anchor, xOffset, yOffset, 0)
            }
        }
    }

    fun dismiss() {
        popupLazy.value.dismiss()
    }

    companion object {
        @JvmStatic
        fun addContentView(c: FlexPopupController, v: View, h: Int) {
            // This inflates the shared content if needed, so the footer is still there in later
            // subscriptions.
            c.contentLazy.value.layoutFooter.let {
                it.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, h)
                it.visibility = View.VISIBLE
            }
        }
    }
}
