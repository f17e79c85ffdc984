/*
 * Hosts the discount plan screen as a single root fragment chosen from its launch intent.
 * Launcher.start writes the plan info as JSON plus a type number into the intent, and initView
 * reads them back. Type 2 loads JTDiscountPlanInfoHelper; any other value, or a missing one, loads
 * JTDiscountPlanHelper.
 */
package com.zenrimex.cyvabex.vip.discount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenrimex.cyvabex.base.BaseSupportActivity
import ka.JsonUtils
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator
import nh.IdRes
import nh.LayoutRes
import oo.Activities
import ph.DiscountPlanBinding

class JTDiscountPlanSupportActivity : BaseSupportActivity<DiscountPlanBinding>() {

    override fun getClassName(): String {
        return "JTDiscountPlanSupportActivity"
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The fragment is loaded only on first creation. After recreation the fragment manager
        // restores the existing fragment, so loading it again would stack a second root.
        if (savedInstanceState == null) {
            val type = intent.getIntExtra(Launcher.ARG_DISCOUNT_PLAN_TYPE, Launcher.ARG_DISCOUNT_PLAN_TYPE_MAIN)
            if (type == Launcher.ARG_DISCOUNT_PLAN_TYPE_INSTALL) {
                loadRootFragment(IdRes.fragment_container, JTDiscountPlanInfoHelper.newInstance(JsonUtils.fromJson(intent.getStringExtra(Launcher.ARG_DISCOUNT_PLAN_INFO), JTDiscountPlanInfo::class.java)))
            } else {
                loadRootFragment(IdRes.fragment_container, JTDiscountPlanHelper.newInstance(JsonUtils.fromJson(intent.getStringExtra(Launcher.ARG_DISCOUNT_PLAN_INFO), JTDiscountPlanInfo::class.java)))
            }
        }
    }

    override fun getLayoutId(): Int {
        return LayoutRes.discount_plan
    }

    override fun getPageTitle(): String {
        return ""
    }

    override fun getTrackFrom(): String {
        return ""
    }

    companion object Launcher {
        private const val ARG_DISCOUNT_PLAN_TYPE = "arg_discount_plan_type"
        private const val ARG_DISCOUNT_PLAN_INFO = "arg_discount_plan_info"
        private const val ARG_DISCOUNT_PLAN_TYPE_MAIN = 1
        private const val ARG_DISCOUNT_PLAN_TYPE_INSTALL = 2

        /**
         * The type constants are private, so callers pass the raw number; 2 selects the install
         * variant and every other number selects the main one.
         */
        fun start(context: Context, planInfo: JTDiscountPlanInfo, type: Int) {
            val intent = Intent(context, JTDiscountPlanSupportActivity::class.java)
            intent.putExtra(ARG_DISCOUNT_PLAN_INFO, JsonUtils.toJson(planInfo))
            intent.putExtra(ARG_DISCOUNT_PLAN_TYPE, type)
            // Without an Activity behind the context, Android requires FLAG_ACTIVITY_NEW_TASK to
            // start an activity.
            if (Activities.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Fragment transitions in this activity use vertical animations.
     */
    override fun onCreateFragmentAnimator(): DefaultVerticalAnimator {
        return DefaultVerticalAnimator()
    }
}
