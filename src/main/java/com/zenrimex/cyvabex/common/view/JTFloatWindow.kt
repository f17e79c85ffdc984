/*
 * Shows a subclass-supplied view in a system overlay window that the user can drag, and after a
 * drag or a configuration change animates it to the nearest side edge while clamping it vertically
 * inside the usable screen. show() inflates and measures the view, records the screen size,
 * registers a configuration-change receiver and adds either the view or an expand container
 * holding it to the WindowManager; dismiss() reverses those steps. Dragging, snapping and
 * collapse() all edit one shared layoutParams, whose x and y are offsets from the edges named by
 * its gravity, so changing the gravity means converting the offsets to keep the on-screen
 * position. collapse() switches the window between the measured view size and expandedSize with a
 * frame-by-frame resize animation. show() has to succeed before collapse(), snapToEdge() or
 * dismiss() are used, because they rely on the view and receiver it sets up.
 */
package com.zenrimex.cyvabex.common.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PixelFormat
import android.graphics.Point
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import kotlin.math.hypot
import resources.BooleanResources
import resources.DimenResources
import theme.ThemeManager
import utils.AndroidVersions
import utils.WindowManagers
import window.WindowParamsHelper

/**
 * Draggable floating window that snaps to the screen edges.
 * @param extraOffset additional Y offset used when anchored to the top
 */
abstract class JTFloatWindow @JvmOverloads constructor(
    context: Context,
    private val gravity: Int = Gravity.TOP or Gravity.END,
    private val leftMargin: Int = context.resources.getDimensionPixelOffset(DimenResources.jt_space_16),
    private val topMargin: Int = 0,
    private val rightMargin: Int = context.resources.getDimensionPixelOffset(DimenResources.jt_space_16),
    private val bottomMargin: Int = context.resources.getDimensionPixelOffset(DimenResources.jt_space_16),
    private val extraOffset: Int = 0
) : View.OnTouchListener {

    companion object {

        /**
         * Both bar heights are read once from the system resources and shared by every instance;
         * they are only used below R, where they are subtracted from the real display height.
         */
        private val statusBarHeight by lazy { computeStatusBarHeight() }

        private val navigationBarHeight by lazy { computeNavigationBarHeight() }

        private fun computeNavigationBarHeight(): Int {
            val resources = Resources.getSystem()
            // getIdentifier returns 0 for an unknown name, and getDimensionPixelSize then throws
            // Resources.NotFoundException when the lazy value is first read.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        }

        private fun computeStatusBarHeight(): Int {
            val resources = Resources.getSystem()
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        }
    }

    /**
     * Return width and height for the collapsed state; null or any entry that is not positive
     * means no expand container is built and collapse() returns at once.
     */
    open fun provideExpandedSize(): IntArray? = null
    /**
     * Because this is lazy, the open method is called on first use, after the subclass is
     * constructed, not from this class's initializer.
     */
    private val expandedSize by lazy { provideExpandedSize() ?: intArrayOf(0, 0) }
    val themedContext: Context
    private var expandContainer: FrameLayout? = null
    private val windowManager: WindowManager
    private val layoutParams: WindowManager.LayoutParams
    /**
     * Usable screen width and height, refreshed by updateScreenSize() in show() and on every
     * configuration change.
     */
    private val screenSize = intArrayOf(0, 0)
    /**
     * Natural measured size of the view from show(); it is the size whenever collapsed is false.
     */
    private val viewSize = intArrayOf(0, 0)
    private val touchSlop by lazy { ViewConfiguration.get(themedContext).scaledTouchSlop }
    private lateinit var view: View
    private var floatingView: View? = null
    private var aniSet: AnimatorSet? = null

    init {
        val applicationContext = context.applicationContext
        // The night bits of the copied configuration are forced to match is_light_theme: the mask
        // clears them before the OR, so uiMode 0x21 with a light theme becomes 0x21 and not 0x30,
        // which is 0x01, then OR 0x10, which is 0x11.
        val isLight = context.resources.getBoolean(BooleanResources.is_light_theme)
        val nightMode = if (isLight) Configuration.UI_MODE_NIGHT_NO else Configuration.UI_MODE_NIGHT_YES
        val newConfig = Configuration(applicationContext.resources.configuration)
        newConfig.uiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or nightMode
        val configurationContext = applicationContext.createConfigurationContext(newConfig)
        themedContext = ContextThemeWrapper(configurationContext, ThemeManager.getInstance().getTheme(context).getStyleRes())

        windowManager = WindowManagers.getWindowManager(themedContext)
        val params = WindowManager.LayoutParams()
        // The overlay window type is chosen by platform version, because the newer type does not
        // exist on older versions.
        params.type = when {
            AndroidVersions.isAtLeastO() -> WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            AndroidVersions.isAtLeastNMr1() -> WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
            else -> WindowManager.LayoutParams.TYPE_TOAST
        }
        // The window never takes key focus, and touches outside it go to the windows behind it.
        params.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        // Gravity is reduced to exactly one of START or END and one of TOP or BOTTOM, so x and y
        // can always be read as offsets from two named edges; for example, Gravity.CENTER becomes
        // START or TOP.
        params.gravity = (if (gravity and Gravity.END == Gravity.END) Gravity.END else Gravity.START) or (if (gravity and Gravity.BOTTOM == Gravity.BOTTOM) Gravity.BOTTOM else Gravity.TOP)
        params.alpha = 1f
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.format = PixelFormat.RGBA_8888
        WindowParamsHelper.configure(params)
        layoutParams = params
    }

    private fun updateScreenSize() {
        // From R on, the size is the window bounds minus the system bar and cutout insets, even
        // when the bars are hidden; for example, 1080x2400 with 80 top and 48 bottom gives
        // 1080x2272.
        if (AndroidVersions.isAtLeastR()) {
            val metrics = windowManager.currentWindowMetrics
            val insets = metrics.windowInsets
                .getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
                        or WindowInsets.Type.displayCutout()
                )
            screenSize[0] =
                metrics.bounds.width() - insets.left - insets.right
            screenSize[1] =
                metrics.bounds.height() - insets.top - insets.bottom

        } else {
            val display = windowManager.defaultDisplay
            val point = Point()
            display.getRealSize(point)
            screenSize[0] = point.x
            screenSize[1] = point.y - statusBarHeight - navigationBarHeight
        }
    }

    /**
     * Call this only after show() returned true, and only once: unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    fun dismiss() {
        themedContext.unregisterReceiver(configurationChangeReceiver)
        aniSet?.cancel()
        edgeAnimation?.cancel()
        onViewDestroyed()
        windowManager.removeViewImmediate(floatingView)
    }

    /**
     * Resize animation run by collapse(); aniSet in turn holds the move animation run by
     * snapToEdge().
     */
    private var edgeAnimation: EdgeSnapAnimation? = null
    /**
     * Raw touch position and window offsets saved on ACTION_DOWN; each move is measured from them,
     * not from the previous event.
     */
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f
    private var startX = 0
    private var startY = 0
    /**
     * True while the resize animation runs, and a new drag cannot start then.
     */
    var animating: Boolean = false
    private var dragEnabled: Boolean = false

    /**
     * True after collapse() has switched the window to expandedSize, false while it uses viewSize.
     */
    var collapsed: Boolean = false
        private set
    private var dragging = false
    open fun onCollapsedChanged(collapsed: Boolean) {}
    open fun onCollapseAnimationStart(collapsed: Boolean) {}

    abstract fun createFloatView(inflater: LayoutInflater): View
    abstract fun onViewDestroyed()
    abstract fun onFloatClicked()
    /**
     * @return true if show successfully
     */
    fun show(): Boolean {
        val inflater = LayoutInflater.from(themedContext)
        val view = createFloatView(inflater)
        view.setOnClickListener { onFloatClicked() }
        // Measuring with UNSPECIFIED on both axes gives the view's natural size, which is then
        // fixed as viewSize for all later layouts.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        viewSize[0] = view.measuredWidth
        viewSize[1] = view.measuredHeight
        this.view = view
        updateScreenSize()
        // The receiver is registered before addView, so the failure path below has to unregister
        // it.
        themedContext.registerReceiver(configurationChangeReceiver, IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED))

        try {
            val params = layoutParams
            // Start offsets come from the margins of the anchored edges; with the default TOP or
            // END gravity, x is rightMargin and y is topMargin plus extraOffset.
            val isLeft = params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.START
            val isTop = params.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP
            params.x = if (isLeft) leftMargin else rightMargin
            params.y = if (isTop) topMargin + extraOffset else bottomMargin
            val hasExpandFloat = expandedSize[0] > 0 && expandedSize[1] > 0
            if (hasExpandFloat) {
                // The view is placed in the container at its measured size and with the window's
                // gravity, so it sits in the same corner the window is anchored to.
                expandContainer = JTExpandLayout(themedContext)
                expandContainer?.addView(
                    this.view,
                    FrameLayout.LayoutParams(viewSize[0], viewSize[1]).apply {
                        this.gravity = params.gravity
                    }
                )
            }

            // floatingView is the view that is added to, updated in and removed from the
            // WindowManager, and it receives touches.
            floatingView = if (hasExpandFloat) expandContainer else this.view
            floatingView?.setOnTouchListener(this)
            windowManager.addView(floatingView, params)
        } catch (t: Throwable) {
            themedContext.unregisterReceiver(configurationChangeReceiver)
            return false
        }

        return true
    }

    private val configurationChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_CONFIGURATION_CHANGED == intent.action) {
                updateScreenSize()
                // After a rotation or other configuration change, the window is moved back inside
                // the new bounds and onto an edge.
                snapToEdge()
            }
        }
    }

    private fun snapToEdge() {
        // The footprint used for placement is expandedSize when collapsed, so the clamp keeps the
        // larger window on screen.
        val width = if (collapsed) expandedSize[0] else viewSize[0]
        val height = if (collapsed) expandedSize[1] else viewSize[1]
        val params = layoutParams

        val isLeft = params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.START
        val isTop = params.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP
        // toLeft is true when the window's centre is in the right half, and the target is then the
        // END edge; for example, START-anchored, width 200, x 500 on a 1080 screen gives centre
        // 600 > 540, and targetX = 1080 - 200 - rightMargin.
        val toLeft = if (isLeft) params.x + width / 2 > screenSize[0] / 2 else params.x + width / 2 <= screenSize[0] / 2
        val targetX = if (toLeft) {
            if (isLeft) screenSize[0] - width - rightMargin else rightMargin
        } else {
            if (isLeft) leftMargin else screenSize[0] - width - leftMargin
        }
        // For vertical clamping, the margin of the anchored edge is the minimum offset and the
        // other margin limits the far side; for example, height 2272, window 200 and TOP-anchored
        // with bottomMargin 48 give a maximum y of 2024.
        val lowerBound = if (isTop) topMargin else bottomMargin
        val upperBound = if (isTop) bottomMargin else topMargin
        var targetY = params.y
        if (targetY < lowerBound) {
            targetY = lowerBound
        } else {
            val maxYPosition = screenSize[1] - height - upperBound
            if (targetY > maxYPosition) {
                targetY = maxYPosition
            }
        }

        // Each animator writes one coordinate into the shared layoutParams and pushes it on every
        // frame, so together they move the window diagonally in 200 ms.
        val x = ValueAnimator.ofInt(params.x, targetX).apply {
            duration = 200L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                layoutParams.x = it.animatedValue as Int
                windowManager.updateViewLayout(floatingView, layoutParams)
            }
        }
        val y = ValueAnimator.ofInt(params.y, targetY).apply {
            duration = 200L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                layoutParams.y = it.animatedValue as Int
                windowManager.updateViewLayout(floatingView, layoutParams)
            }
        }
        aniSet?.let {
            // A snap still in progress is stopped without its end listener, so it does not
            // re-anchor the window while the new snap starts from the current position.
            it.removeAllListeners()
            it.cancel()
        }
        aniSet = null
        if (aniSet == null) {
            aniSet = AnimatorSet()
        }
        aniSet?.let {
            it.cancel()
            it.playTogether(x, y)
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    aniSet = null
                    // TOP is chosen if the window is collapsed, or if expandedSize would fit
                    // downward from the window's current top with bottomMargin left below;
                    // otherwise BOTTOM, so a later expansion grows upward.
                    val currentCollapsed = collapsed || (if (isTop) layoutParams.y <= screenSize[1] - expandedSize[1] - bottomMargin
                    else layoutParams.y >= expandedSize[1] - viewSize[1] + bottomMargin)
                    layoutParams.gravity =
                        (if (currentCollapsed) Gravity.TOP else Gravity.BOTTOM) or
                            (if (toLeft) Gravity.END else Gravity.START)
                    // Now that gravity names the edge the window snapped to, x is just that edge's
                    // margin.
                    layoutParams.x = if (toLeft) rightMargin else leftMargin
                    val nowIsTop = layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP
                    if (isTop != nowIsTop) {
                        // Switching between TOP and BOTTOM anchoring keeps the same place on
                        // screen when y is measured from the other edge: screen 2272, height 200,
                        // y 1900 from the top becomes 172 from the bottom.
                        layoutParams.y = screenSize[1] - layoutParams.y - height
                    }
                    windowManager.updateViewLayout(floatingView, layoutParams)
                    // The child's gravity inside the container must follow the new window gravity.
                    relayoutContainer()
                }
            })
            it.start()
        }
    }

    fun collapse() {
        // Ignore if no expand view available
        if (expandedSize[0] <= 0 || expandedSize[1] <= 0) return
        // Resizing is refused during a drag or a running snap, because both write the same
        // layoutParams.
        if (dragging || isAnimatorRunning()) return

        // Before expanding, the container and the window grow to expandedSize at once, so the view
        // has room to grow into while the animation resizes it.
        fun applyExpandedDimensions() {
            expandContainer?.let {
                val layoutParams = it.layoutParams
                layoutParams.width = expandedSize[0]
                layoutParams.height = expandedSize[1]
                it.layoutParams = layoutParams
            }
            layoutParams.width = expandedSize[0]
            layoutParams.height = expandedSize[1]
        }

        fun applyViewLayoutParams() {
            if (!AndroidVersions.isAtLeastT()) {
                // Remove and re-add the view when it is anchored to the end or the bottom.
                (layoutParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.END ||
                        layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM).let {
                    if (it) {
                        windowManager.removeView(floatingView)
                        windowManager.addView(floatingView, layoutParams)
                    } else windowManager.updateViewLayout(floatingView, layoutParams)
                }
            } else windowManager.updateViewLayout(floatingView, layoutParams)
        }

        // Only on expansion is the window enlarged up front; on shrinking, it keeps expandedSize
        // until the animation ends.
        if (collapsed.not()) {
            applyExpandedDimensions()
            applyViewLayoutParams()
        }
        edgeAnimation?.cancel()
        edgeAnimation = null
        // A new instance is needed each time, because it captures collapsed and the gravity when
        // it is constructed.
        edgeAnimation = EdgeSnapAnimation()
        edgeAnimation?.run {
            duration = 200L
            interpolator = AccelerateDecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    animating = true
                    // The value passed is the state being entered, since collapsed flips only when
                    // the animation ends.
                    onCollapseAnimationStart(!collapsed)
                }

                override fun onAnimationEnd(animation: Animation) {
                    animating = false
                    collapsed = !collapsed
                    if (collapsed) {
                        // After expanding, a BOTTOM-anchored window is re-anchored to TOP, with y
                        // converted using expandedSize as the height, so shrinking later keeps its
                        // top edge.
                        if (layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
                            layoutParams.gravity = layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK.inv() or Gravity.TOP
                            layoutParams.y = screenSize[1] - layoutParams.y - expandedSize[1]
                            windowManager.updateViewLayout(floatingView, layoutParams)
                        }
                    } else {
                        // After shrinking, the container and the window go back to the measured
                        // view size.
                        expandContainer?.let {
                            val layoutParams = it.layoutParams
                            layoutParams.width = viewSize[0]
                            layoutParams.height = viewSize[1]
                            it.layoutParams = layoutParams
                        }
                        layoutParams.width = viewSize[0]
                        layoutParams.height = viewSize[1]
                        windowManager.updateViewLayout(floatingView, layoutParams)
                    }
                    relayoutContainer()

                    onCollapsedChanged(collapsed)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        // The animation runs on the inner view, and its applyTransformation lays that view out
        // directly on each frame.
        view.startAnimation(edgeAnimation)
    }

    /**
     * The child takes the size of the current state and the window's gravity, so it hugs the
     * anchored corner of the container.
     */
    private fun relayoutContainer() {
        expandContainer?.let {
            val width = if (collapsed) expandedSize[0] else viewSize[0]
            val height = if (collapsed) expandedSize[1] else viewSize[1]
            val layoutParams = FrameLayout.LayoutParams(width, height).apply {
                gravity = layoutParams.gravity
            }
            it.updateViewLayout(view, layoutParams)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val rawX = event.rawX
        val rawY = event.rawY
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownRawX = rawX
            touchDownRawY = rawY
            layoutParams.run {
                startX = x
                startY = y
            }
            dragging = false
            dragEnabled = !animating && !isAnimatorRunning()
            // When a drag is not allowed, DOWN is consumed, which keeps the view's own click
            // handling from starting on that gesture.
            return !dragEnabled
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            if (dragEnabled) {
                val offsetX = rawX - touchDownRawX
                val offsetY = rawY - touchDownRawY
                // Once the finger has moved touchSlop from the down point, dragging stays true for
                // the rest of the gesture; offsets 6 and 8 give distance 10, which passes a slop
                // of 8.
                dragging = dragging || hypot(offsetX, offsetY) >= touchSlop
                if (dragging) {
                    layoutParams.run {
                        val isLeft = gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.START
                        val isTop = gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP
                        // Offsets grow away from the anchored edge, so for END anchoring a finger
                        // moving right by 30 lowers x by 30.
                        x = startX + offsetX.toInt() * (if (isLeft) 1 else -1)
                        y = startY + offsetY.toInt() * (if (isTop) 1 else -1)
                        windowManager.updateViewLayout(floatingView, this)
                    }
                }
            }
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // Only a real drag snaps the window; a tap leaves its position alone.
            if (dragging) {
                snapToEdge()
            }
        }
        // After a drag, MOVE and UP are consumed, so releasing the finger does not also count as a
        // click.
        return dragging
    }

    private fun isAnimatorRunning(): Boolean {
        return aniSet?.run { isRunning } ?: false
    }

    /**
     * Resizes the view between the two sizes while the edges on its anchored side stay fixed; the
     * start state is captured at construction.
     */
    private inner class EdgeSnapAnimation : Animation() {
        private val startCollapsed: Boolean
        private val isStartLeft: Boolean
        private val isStartTop: Boolean

        init {
            startCollapsed = collapsed
            val gravity = layoutParams.gravity
            isStartLeft = gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.START
            isStartTop = gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            super.applyTransformation(interpolatedTime, t)
            val width: Int
            val height: Int
            val startWidth = if (startCollapsed) expandedSize[0] else viewSize[0]
            val endWidth = if (startCollapsed) viewSize[0] else expandedSize[0]
            val startHeight = if (startCollapsed) expandedSize[1] else viewSize[1]
            val endHeight = if (startCollapsed) viewSize[1] else expandedSize[1]
            // Linear interpolation between the sizes: from 100 to 300 at interpolatedTime 0.5
            // gives 200.
            width = (startWidth + (endWidth - startWidth) * interpolatedTime).toInt()
            height = (startHeight + (endHeight - startHeight) * interpolatedTime).toInt()
            // A START-anchored view keeps its left edge and moves its right one; an END-anchored
            // view does the opposite, and top and bottom work the same way.
            val left = if (isStartLeft) view.left else view.right - width
            val top = if (isStartTop) view.top else view.bottom - height
            val right = if (isStartLeft) view.left + width else view.right
            val bottom = if (isStartTop) view.top + height else view.bottom
            view.layout(left, top, right, bottom)
        }
    }
}
