/*
 * Hosts the verify-phone flow by giving the base activity the nav_verify_phone graph, and reports
 * fixed class-name and tracking strings.
 */
package com.zenrimex.cyvabex.ui.account;

import com.cyvabex.kids.android.R;

import com.zenrimex.cyvabex.base.BaseNavActivity;

public final class VerifyPhoneNavActivity extends BaseNavActivity {

    @Override
    public final int getGraphResId() {
        return R.navigation.nav_verify_phone;
    }

    @Override
    public final String getClassName() {
        return "VerifyPhoneNavActivity";
    }

    @Override
    public final String getTrackFrom() {
        return "verifyPhone";
    }
}
