/*
 * Navigation host for the kids' sign-up step that binds a parent account. It supplies the graph,
 * its name and an empty track source. JTParentAccountQRCodeBindNavFragment looks for this host
 * among its parents to pick its sign-up analytics events.
 */
package com.zenrimex.cyvabex.parental.parentaccount.ui.fragment;

import androidx.annotation.Keep;

import com.cyvabex.kids.android.R;

import unnamed.BaseNavHostFragment;
import unnamed.ParentAccountBindNavHostCompanion;

@Keep
public final class JTKidsSignUpParentAccountBindNavHostSupportFragment extends BaseNavHostFragment {

    public static final ParentAccountBindNavHostCompanion Companion = new ParentAccountBindNavHostCompanion();

    @Override
    public String getClassName() {
        return "JTKidsSignUpParentAccountBindNavHostSupportFragment";
    }

    @Override
    public int getGraphResId() {
        return R.navigation.nav_kids_sign_up_parent_account_bind;
    }

    @Override
    public String getTrackFrom() {
        return "";
    }

}
