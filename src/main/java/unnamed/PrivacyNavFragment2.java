/*
 * Navigation host fragment for the privacy flow, giving the nav_privacy graph, the tracking source
 * "privacy" and a fixed class name string.
 */
package unnamed;

import com.cyvabex.kids.android.R;

public final class PrivacyNavFragment2 extends BaseNavHostFragment {


    @Override
    public final String getTrackFrom() {
        return "privacy";
    }

    @Override
    public final int getGraphResId() {
        return R.navigation.nav_privacy;
    }


    @Override
    public final String getClassName() {
        return "PrivacyNavHostSupportFragment";
    }
}
