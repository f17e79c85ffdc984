/*
 * Adds a spinner as the list footer when the share-status fetch is subscribed to; the subscription
 * event is ignored. The bar gets 4 dp padding and the progress color. It is added to the adapter
 * footer, the footer is centered, and the bar is then sized to 40 dp square with 16 dp above and
 * below.
 */
package com.zenrimex.cyvabex.location

import android.view.Gravity
import android.view.ViewGroup
import com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar
import nh.DrawableRes
import tk.c_2
import yg.ResourceCompat

class ProgressFooterShower(
    private val fragment: JTLiveLocationSupportFragment,
) : (c_2) -> Unit {
    override fun invoke(event: c_2) {
        showProgressFooter(event)
    }

    fun showProgressFooter(event: c_2) {
        val progressBar = JTProgressBar(fragment.requireContext()).apply {
            val padding = ResourceCompat.dpToPx(fragment, 4f)
            setPadding(padding, padding, padding, padding)
            setProgressBarColor(ResourceCompat.getColor(fragment, DrawableRes.comp_progress))
        }
        fragment.getAdapter()!!.addFooterView(progressBar)
        fragment.getAdapter()!!.footerLayout.gravity = Gravity.CENTER
        // The layout params are read only after addFooterView, because the footer container
        // assigns them. The cast requires them to be MarginLayoutParams.
        progressBar.layoutParams = (progressBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = ResourceCompat.dpToPx(fragment, 40f)
            height = ResourceCompat.dpToPx(fragment, 40f)
            topMargin = ResourceCompat.dpToPx(fragment, 16f)
            bottomMargin = ResourceCompat.dpToPx(fragment, 16f)
        }
    }
}
