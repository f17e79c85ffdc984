package com.zenrimex.cyvabex.utils.tablayout.indicator

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.zenrimex.cyvabex.utils.dp2px

/**
 * Draws the selected-tab indicator as a filled rounded rectangle. Settings take effect only when
 * bind runs.
 */
open class LinearIndicator : BaseIndicator() {
    private var marginHorizontal = 0


    var angle = 0

    /**
     * Set the corner radius; a value <= 0 falls back to half the height
     *
     * @return this indicator
     */
    fun setAngle(angle: Int): LinearIndicator {
        // Takes effect only at the next bind, so set it before calling bind.
        this.angle = angle
        return this
    }

    /**
     * Set Indicator's marginHorizontal
     *
     * @param marginHorizontal marginHorizontal
     * @return this indicator
     */
    fun setMarginHorizontal(marginHorizontal: Int): LinearIndicator {
        // getLayerWidth subtracts this from both sides of each tab's width.
        this.marginHorizontal = marginHorizontal
        return this
    }


    /**
     * Applies the settings now if the tab layout has finished a layout pass. Otherwise it waits
     * for the next layout, because sizes are still zero before then.
     */
    override fun bind() {
        tabLayout?.let {
            //判断tabLayout是否已经执行了其onLayout方法
            if (it.isLaidOut && !it.isLayoutRequested) {
                //进行 Indicator 的设置
                if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    //如果 height 是 match_parent
                    height = tabLayout?.height!!
                }

                // Example: height 12 gives radius 6, a pill shape. The derived radius is stored
                // back into angle, so a later bind keeps it even if height has changed.
                if (angle.toFloat() <= 0.0f) {
                    //如果 angle 小于或者等于零, 那么判断当前 Indicator 的高度是否是零
                    //如果当前 Indicator 的高度是零, 那么就使用 100 当做绘制 Indicator 的 Radius
                    //如果当前 Indicator 的高度非零, 那么就使用 height/2 当做绘制 Indicator 的 Radius
                    angle = if (height == 0) 100 else height / 2
                }

                //使用 RoundRectShape 生成一个圆角矩形的 Shape 对象
                val outerRadius = angle.toFloat()
                // Eight values: an x and y radius for each of the four corners, all equal.
                val radius = floatArrayOf(
                    outerRadius, outerRadius, outerRadius, outerRadius,
                    outerRadius, outerRadius, outerRadius, outerRadius
                )
                // No inset rectangle is given, so the whole shape is filled.
                val roundRectShape = RoundRectShape(radius, null, null)

                //生成 Shape 对象之后, 需要让他根据这个 Shape 对象生成一个 Drawable
                val shapeDrawable = ShapeDrawable()
                shapeDrawable.shape = roundRectShape
                shapeDrawable.paint.style = Paint.Style.FILL

                //对生成的 Drawable 进行布局参数的设置
                if (width == 0 && height == 0) {
                    //直接使用 ShapeDrawable 做为 Indicator 的显示背景
                    tabLayout?.setSelectedTabIndicator(shapeDrawable)
                } else {
                    //把 ShapeDrawable 添加到 LayerDrawable 的中间
                    val drawable = LayerDrawable(arrayOf<Drawable>(shapeDrawable))
                    //设置生成的真正的 Indicator 的高度
                    drawable.setLayerHeight(0, height)
                    //设置生成的真正的 Indicator 的宽度
                    drawable.setLayerWidth(0, getLayerWidth(width))
                    //设置生成的真正的 Indicator 的位置
                    drawable.setLayerGravity(0, Gravity.CENTER)
                    //上面的几个设置最后, 将 drawable 设置为 Indicator 的背景
                    tabLayout?.setSelectedTabIndicator(drawable)
                }
                //给 Indicator 设置了一个高度值
                tabLayout?.setSelectedTabIndicatorHeight(if (height == 0) dp2px(tabLayout!!.context, 3F) else height)

                //对设置的宽度进行容错处理
                val selectIndicator = tabLayout?.tabSelectedIndicator
                // This only applies when the LayerDrawable branch ran, which needs a nonzero
                // height. The layer is first sized from the selected tab and then resized on each tab
                // selection. Requires at least one tab, because getTabAt(0)!! throws when there is
                // none.
                if (width <= 0 && selectIndicator is LayerDrawable) {
                    //未设置宽度时, 使用 tab 的宽度
                    val layer = selectIndicator
                    //将自适应宽度设置进去
                    layer.setLayerWidth(0, getLayerWidth(tabLayout!!.getTabAt(Math.max(0, tabLayout!!.selectedTabPosition))!!.view.width))
                    //把 tab 改变的监听搞好
                    tabLayout?.addOnTabSelectedListener(LayerWidthTabListener(selectIndicator, this))
                }
            } else {
                //监听 UI 改变, 然后在 UI 改变之后执行设置
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    // Runs once after the next layout, then applies the same steps as the laid-out
                    // branch.
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so that later layout changes don't rebuild the indicator
                        // or register more tab listeners.
                        v.removeOnLayoutChangeListener(this)
                        //进行 Indicator 的设置
                        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
                            //如果 height 是 match_parent
                            height = tabLayout?.height!!
                        }
                        // Same radius rule as the laid-out branch; keep the two in step.
                        if (angle.toFloat() <= 0.0f) {
                            //如果 angle 小于或者等于零, 那么判断当前 Indicator 的高度是否是零
                            //如果当前 Indicator 的高度是零, 那么就使用 100 当做绘制 Indicator 的 Radius
                            //如果当前 Indicator 的高度非零, 那么就使用 height/2 当做绘制 Indicator 的 Radius
                            angle = if (height == 0) 100 else height / 2
                        }
                        //使用 RoundRectShape 生成一个圆角矩形的 Shape 对象
                        val outerRadius = angle.toFloat()
                        val radius = floatArrayOf(
                            outerRadius, outerRadius, outerRadius, outerRadius,
                            outerRadius, outerRadius, outerRadius, outerRadius
                        )
                        val roundRectShape = RoundRectShape(radius, null, null)
                        //生成 Shape 对象之后, 需要让他根据这个 Shape 对象生成一个 Drawable
                        val shapeDrawable = ShapeDrawable()
                        shapeDrawable.shape = roundRectShape
                        shapeDrawable.paint.style = Paint.Style.FILL
                        //对生成的 Drawable 进行布局参数的设置
                        if (width == 0 && height == 0) {
                            //直接使用 ShapeDrawable 做为 Indicator 的显示背景
                            tabLayout?.setSelectedTabIndicator(shapeDrawable)
                        } else {
                            //把 ShapeDrawable 添加到 LayerDrawable 的中间
                            val drawable = LayerDrawable(arrayOf<Drawable>(shapeDrawable))
                            //设置生成的真正的 Indicator 的高度
                            drawable.setLayerHeight(0, height)
                            //设置生成的真正的 Indicator 的宽度
                            drawable.setLayerWidth(0, getLayerWidth(width))
                            //设置生成的真正的 Indicator 的位置
                            drawable.setLayerGravity(0, Gravity.CENTER)
                            //上面的几个设置最后, 将 drawable 设置为 Indicator 的背景
                            tabLayout?.setSelectedTabIndicator(drawable)
                        }
                        //给 Indicator 设置了一个高度值
                        tabLayout?.setSelectedTabIndicatorHeight(if (height == 0) dp2px(tabLayout!!.context, 3F) else height)

                        //对设置的宽度进行容错处理
                        val selectIndicator = tabLayout?.tabSelectedIndicator
                        // The selected tab's width is used because no selection event has fired yet. Throws
                        // if the tab layout has no tabs.
                        if (width <= 0 && selectIndicator is LayerDrawable) {
                            //未设置宽度时, 使用 tab 的宽度
                            val layer = selectIndicator
                            //将自适应宽度设置进去
                            layer.setLayerWidth(
                                0,
                                getLayerWidth(tabLayout?.getTabAt(Math.max(0, tabLayout!!.selectedTabPosition))!!.view.width)
                            )
                            //把 tab 改变的监听搞好
                            tabLayout?.addOnTabSelectedListener(
                                LayerWidthTabListener(
                                    selectIndicator,
                                    this@LinearIndicator
                                )
                            )
                        }
                    }
                })
            }
        }
    }

    /**
     * Example: a tab width of 120 with marginHorizontal 16 gives 88. A margin wider than half the
     * tab gives 0, never a negative width.
     */
    fun getLayerWidth(tabWidth: Int): Int {
        return Math.max(0, tabWidth - marginHorizontal * 2)
    }
}
