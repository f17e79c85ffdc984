/*
 * Hosts OutCallVipSupportFragment and passes its purchase outcome back to the caller. The activity
 * is the fragment's purchase listener; on a result it sets RESULT_OK with a boolean extra and
 * finishes.
 */
package com.zenrimex.cyvabex.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrimex.cyvabex.base.BaseSupportActivity
import com.cyvabex.R
import androidx.databinding.ViewDataBinding as ActivityBinding
import com.zenrimex.cyvabex.vip.OutCallVipSupportFragment as OutCallVipFragment

class OutCallVipSupportActivity : BaseSupportActivity<ActivityBinding>() ,
    OutCallVipFragment.OnPurchaseResultListener{
    override fun getPageName(): String {
        return "OutCallVipSupportActivity"
    }

    override fun getToolbarTitle(): String {
        return ""
    }

    override fun getTrackFrom(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.jt_vip_purchase_activity
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        // The listener is set in both branches, so a fragment that is already present also reports
        // to this activity.
        var fragment = findFragment(OutCallVipFragment::class.java) as OutCallVipFragment?
        if (fragment == null) {
            // arg_from and arg_from_page are required; if either is missing, the non-null
            // assertion throws.
            val from = intent.getStringExtra("arg_from")!!
            val fromPage = intent.getStringExtra("arg_from_page")!!
            fragment  = OutCallVipFragment.newInstance(from, fromPage, intent.getBooleanExtra("arg_close_when_purchase_ok",false))
            fragment.setOnPurchaseResultListener(this)
            loadRootFragment(R.id.content_frame, fragment)
        } else {
            fragment.setOnPurchaseResultListener(this)
        }
    }

    /**
     * RESULT_OK is used for both outcomes, so callers must read extra_purchase_result to tell
     * success from failure.
     */
    override fun setPurchaseResult(success: Boolean) {
        setResult(Activity.RESULT_OK, Intent().putExtra("extra_purchase_result", success))
        finish()
    }
}
