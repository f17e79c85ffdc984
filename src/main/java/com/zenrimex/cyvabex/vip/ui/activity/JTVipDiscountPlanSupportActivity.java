/*
 * Hosts a VIP discount plan screen in one fragment container. On first creation it parses the plan
 * info from the JSON string extra "arg_discount_plan_info" and hands the parsed object to one of
 * two fragments, chosen by the int extra "arg_discount_plan_type". Fragments enter and leave with
 * a vertical animator.
 */
package com.zenrimex.cyvabex.vip.ui.activity;

import android.os.Bundle;

import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;
import com.cyvabex.kids.android.R;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import com.zenrimex.cyvabex.base.BaseSupportActivity;
import unnamed.JsonParser;
import unnamed.VipDiscountPlanAFragment;
import unnamed.VipDiscountPlanFragment;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public final class JTVipDiscountPlanSupportActivity extends BaseSupportActivity {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public final String getClassName() {
        return "JTVipDiscountPlanSupportActivity";
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // With saved state, the fragment manager restores the fragment already added, so a new one
        // is built only on a fresh start.
        if (savedInstanceState == null) {
            final JTVipDiscountPlanInfo info = (JTVipDiscountPlanInfo) JsonParser.parse(JTVipDiscountPlanInfo.class,
                    getIntent().getStringExtra("arg_discount_plan_info"));
            // Type 2 selects VipDiscountPlanFragment. Any other value, including the default 1
            // when the extra is missing, selects VipDiscountPlanAFragment.
            final int type = getIntent().getIntExtra("arg_discount_plan_type", 1);
            if (type == 2) {
                VipDiscountPlanFragment fragment = new VipDiscountPlanFragment();
                // Both branches pass the parsed object, not the JSON string, under the same key
                // the activity read it from.
                fragment.setArguments(BundleKt.bundleOf(new Pair("arg_discount_plan_info", info)));
                loadRootFragment(R.id.fragment_container, fragment);
            } else {
                VipDiscountPlanAFragment fragment = new VipDiscountPlanAFragment();
                fragment.setArguments(BundleKt.bundleOf(new Pair("arg_discount_plan_info", info)));
                loadRootFragment(R.id.fragment_container, fragment);
            }
        }
    }

    @Override
    public final String getSubtitleText() {
        return "";
    }
}
