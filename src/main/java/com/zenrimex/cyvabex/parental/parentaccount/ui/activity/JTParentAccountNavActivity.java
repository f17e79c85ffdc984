/*
 * Hosts the parent-account verification graph and picks its first screen from the launch extras.
 * The reward guide opens when talkie pods are passed, 0 is returned for the "parentAccountAdd"
 * type, and the QR-code verify screen opens otherwise.
 */
package com.zenrimex.cyvabex.parental.parentaccount.ui.activity;

import kotlin.jvm.internal.Intrinsics;
import android.os.BaseBundle;

import com.cyvabex.kids.android.R;

import com.zenrimex.cyvabex.base.BaseNavActivity;

public final class JTParentAccountNavActivity extends BaseNavActivity {

    @Override
    public final String getClassName() {
        return "JTParentAccountNavActivity";
    }

    @Override
    public final int getGraphResId() {
        return R.navigation.nav_verify_parent_account;
    }

    @Override
    public final String getTrackFrom() {
        return "parentAccount";
    }

    @Override
    public final int getStartDestination() {
        BaseBundle args = getIntent().getExtras();
        if (args != null && args.containsKey("arg_talkie_pods")) {
            return R.id.nav_parent_account_qr_code_reward_guide;
        }
        // The talkie-pods check comes first. A null bundle or an absent type falls through to the
        // verify screen.
        args = getIntent().getExtras();
        String type = args != null ? args.getString("arg_type") : null;
        if (Intrinsics.areEqual(type, "parentAccountAdd")) {
            return 0;
        }
        return R.id.nav_parent_account_qr_code_verify;
    }

}
