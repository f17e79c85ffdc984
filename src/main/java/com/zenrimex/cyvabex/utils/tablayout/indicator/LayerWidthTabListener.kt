/*
 * Each time a tab is selected, resizes layer 0 of the indicator drawable to that tab's view width
 * minus both horizontal margins; for example, a 120 px tab with a margin of 10 gives 100. The cast
 * throws if the drawable is not a LayerDrawable.
 */
package com.zenrimex.cyvabex.utils.tablayout.indicator

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import com.google.android.material.tabs.TabLayout

class LayerWidthTabListener(
    private val indicatorDrawable: Drawable,
    private val indicator: LinearIndicator
) : TabLayout.OnTabSelectedListener {
    //获取到的是 LayerDrawable
    //要对 tab 的选择进行监听, 然后在代码里面调用
    override fun onTabSelected(tab: TabLayout.Tab) {
        //改变 drawable 的长度
        //拿到 drawable
        val drawable = indicatorDrawable as LayerDrawable
        //重新设置绘制的 indicator 的长度
        drawable.setLayerWidth(0, indicator.getLayerWidth(tab.view.width))
    }

    /**
     * Unselect and reselect need no resize, since only selection sets the width.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
