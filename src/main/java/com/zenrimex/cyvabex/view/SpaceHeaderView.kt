/*
 * An invisible placeholder view that measures 1 pixel on each axis, or takes the measure spec size
 * on any axis whose flag is false.
 */
package com.zenrimex.cyvabex.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Space header view
 * 一般用来作为展位view，但又不想其挤压过多的视图布局，将其宽高设置为1
 */
class SpaceHeaderView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * 是否将宽度设置为 1（）true 表示设置为 1，false 表示设置为 xml 中的
     */
    var measuredWidth1 = true
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Unlike measuredWidth1, setting this does not request a new layout, so the change only
     * applies at the next measure pass.
     */
    var measuredHeight1 = true

    init {
        visibility = INVISIBLE
    }

    @SuppressLint("MissingSuperCall")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            if (measuredWidth1) 1 else View.MeasureSpec.getSize(widthMeasureSpec),
            if (measuredHeight1) 1 else View.MeasureSpec.getSize(heightMeasureSpec)
        )
    }
}
