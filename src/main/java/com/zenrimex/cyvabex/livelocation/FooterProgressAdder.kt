/*
 * Builds a padded progress bar tinted with the theme color attribute and adds it as a centered
 * footer of the owner's adapter; the Disposable argument is not used.
 */
package com.zenrimex.cyvabex.livelocation

import android.view.Gravity
import android.view.ViewGroup

import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar
import com.cyvabex.R

import io.reactivex.disposables.Disposable

class FooterProgressAdder(private val owner: JTLiveLocationSupportFragment) : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        val footer = JTProgressBar(owner.requireContext()).apply {
            val padding = owner.dp2px(4f)
            setPadding(padding, padding, padding, padding)
            setProgressBarColor(owner.getAttrColor(R.attr.themeColor))
        }
        owner.adapter!!.addFooterView(footer)
        owner.adapter!!.footerLayout.gravity = Gravity.CENTER
        // The size is set after addFooterView because the params are read from the footer once it
        // has been added; this fixes it at 40dp square with 16dp above and below.
        val lpf = (footer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = owner.dp2px(40f)
            height = owner.dp2px(40f)
            topMargin = owner.dp2px(16f)
            bottomMargin = owner.dp2px(16f)
        }
        footer.layoutParams = lpf
     }


}
