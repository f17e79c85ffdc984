/*
 * Hosts the sign-up navigation graph chosen by ProHelper and reports fixed class name and
 * tracking-source strings. Callers start it for a result, along with a flag that tells it whether
 * going back is allowed.
 */
package com.zenrimex.cyvabex.ui.signup

import android.app.Activity
import android.content.Intent

import com.zenrimex.cyvabex.base.BaseNavActivity
import com.zenrimex.cyvabex.helpers.ProHelper

class SignUpNavActivity : BaseNavActivity() {

    companion object {
        /**
         * Lets Java callers leave out canGoBack, which defaults to true and travels in the intent
         * as "arg_can_go_back".
         */
        @JvmOverloads
        fun startActivityForResult(activity: Activity, requestCode: Int, canGoBack: Boolean = true) {
            val intent = Intent(activity, SignUpNavActivity::class.java).apply {
                putExtra("arg_can_go_back", canGoBack)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
    override fun getGraphResId() = ProHelper.getInstance().getSignUpGraphResId()

    override fun getClassName(): String {
        return "SignUpNavActivity"
    }

    override fun getTrackFrom(): String {
        return "signup"
    }
}
