/*
 * Navigation host whose own logic only names the nav_country_list graph, its class name and the
 * "countryList" tracking tag for the base activity.
 */
package com.zenrimex.cyvabex.ui.account;

import com.cyvabex.kids.android.R;

import com.zenrimex.cyvabex.base.BaseNavActivity;

public final class CountryListNavActivity extends BaseNavActivity {

    @Override
    public final int getGraphResId() {
        return R.navigation.nav_country_list;
    }

    @Override
    public final String getClassName() {
        return "CountryListNavActivity";
    }

    @Override
    public final String getTrackFrom() {
        return "countryList";
    }
}
