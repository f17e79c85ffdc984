/*
 * Hosts the style navigation graph in an activity without a toolbar or nav. It plays dedicated
 * animations when it opens and closes, and it can take its window background colour from a theme
 * attribute.
 */
package com.zenrimex.cyvabex.style

import android.app.Activity
import android.os.Bundle
import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.zenrimex.cyvabex.utils.getAttrColor
import com.cyvabex.juskids.R

class ChooseStyleActivity : BaseNoToolbarNavActivity() {

    override fun getGraphId(): Int {
        return R.navigation.style
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Use the theme's background colour for the window when one is set
        val windowBackground = getAttrColor(R.attr.chooseStyleWindowBackground)
        // A resolved value of 0 leaves the window background as the theme draws it.
        if (windowBackground != 0) {
            window.decorView.setBackgroundColor(windowBackground)
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the close animation replaces the default exit transition.
        overridePendingTransition(0, R.anim.choose_style_close_exit)
    }

    override fun getPageName(): String {
        return PAGE_NAME
    }

    override fun getPageId(): String {
        return PAGE_ID
    }

    override fun isNavEnabled(): Boolean = false

    companion object {
        private const val PAGE_NAME = "ChooseStyleActivity"
        private const val PAGE_ID = "chooseStyle"
        fun start(activity: Activity) {
            BaseActivity.start(activity, ChooseStyleActivity::class.java)
            // Runs right after the start call so the open animations apply to this transition.
            activity.overridePendingTransition(R.anim.choose_style_open_enter, R.anim.choose_style_open_exit)
        }
    }

}
