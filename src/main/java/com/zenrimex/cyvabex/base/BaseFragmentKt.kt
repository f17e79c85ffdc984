/*
 * Base for fragments whose layout comes from the constructor; subclasses cannot override menu item
 * handling or the layout lookup.
 */
package com.zenrimex.cyvabex.base

import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.ui.login.LoginNavActivity
import com.zenrimex.cyvabex.ui.signup.SignUpNavActivity

abstract class BaseFragmentKt(
    @LayoutRes layoutId: Int
) : BaseFragment(layoutId) {

    override final fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    // The layout is supplied through the constructor
    final override fun getLayoutId(): Int = 0

    companion object {

        @Suppress("MemberVisibilityCanBePrivate")
        fun isSecondaryPage(fragmentKt: BaseFragmentKt): Boolean {
            val context: FragmentActivity? = fragmentKt.activity
            return !(context is SignUpNavActivity || context is LoginNavActivity)
        }

    }

}
