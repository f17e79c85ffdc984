/*
 * Hosts the login navigation graph inside the shared navigation activity, using the graph resource
 * supplied by ProHelper.
 */
package com.zenrimex.cyvabex.ui.login

import com.zenrimex.cyvabex.base.BaseNavActivity
import com.zenrimex.cyvabex.helpers.ProHelper

class LoginNavActivity : BaseNavActivity() {

    override fun getGraphResId()= ProHelper.getInstance().getLoginGraphResId()
    override fun getTrackFrom() = "login"
    override fun getClassName() = "LoginNavActivity"

}
