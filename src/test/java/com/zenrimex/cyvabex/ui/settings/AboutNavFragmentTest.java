package com.zenrimex.cyvabex.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.settings.VersionActivity;
import com.zenrimex.cyvabex.ui.usercenter.SettingNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Settings' About (job 92): the page shows the version; its links open their web pages; three quick
 * taps on the version line open the version page, with the version name and code.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutNavFragmentTest {

    private PlaceholderSupportActivity activity;

    @Test
    public void aboutShowsTheVersionOpensItsPagesAndTheVersionPageOnThreeTaps() {
        LoggedIn.as("aboutReader", "pw1234");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1234567;
        AboutNavFragment about = openAbout();
        assertTrue(about.getBinding().versionView.getText().toString().endsWith("1.0"));

        about.getBinding().privacyView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(about.getString(R.string.privacy_url), web.getStringExtra("web_url"));
        // an address on the app's own web host, the one its web pages stand on
        assertEquals(BaseWebViewActivity.getH5Host(), Uri.parse(web.getStringExtra("web_url")).getHost());
        about.getBinding().termsView.performClick();
        String terms = shadowOf(activity).getNextStartedActivity().getStringExtra("web_url");
        assertEquals(about.getString(R.string.terms_url), terms);
        assertEquals(BaseWebViewActivity.getH5Host(), Uri.parse(terms).getHost());

        // Two taps do nothing; the third opens the version page.
        about.getBinding().versionView.performClick();
        about.getBinding().versionView.performClick();
        LoggedIn.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        about.getBinding().versionView.performClick();
        LoggedIn.idle();
        Intent version = shadowOf(activity).getNextStartedActivity();
        assertEquals(VersionActivity.class.getName(), version.getComponent().getClassName());

        VersionActivity page = Robolectric.buildActivity(VersionActivity.class, version).setup().get();
        LoggedIn.idle();
        VersionActivity.VersionFragment versions = (VersionActivity.VersionFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("1.0 (34567) ", versions.findPreference("version_appname").getSummary().toString());
    }

    /**
     * Issue 78: About's Terms page at phone size: the bar on top shows the page's title over the page, which fills the
     * window under it, and its Up closes the page.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void termsPageShowsItsTitleInTheBarOverThePage() {
        LoggedIn.as("termsReader", "pw1234");
        AboutNavFragment about = openAbout();
        about.getBinding().termsView.performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        Toolbar bar = page.findViewById(R.id.toolbar);
        assertEquals(about.getString(R.string.terms_title), String.valueOf(bar == null ? null : bar.getTitle()));
        BridgeWebViewActivityTest.assertPageUnderItsBarWhoseUpCloses(page);
    }

    /** The user centre as the home's menu opens it, its Settings, then About. */
    private AboutNavFragment openAbout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        activity = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        LoggedIn.idle();
        find(activity.getSupportFragmentManager(), UserCenterNavFragment.class).getBinding().toolbar.getMenu()
                .performIdentifierAction(3, 0);
        LoggedIn.idle();
        find(activity.getSupportFragmentManager(), SettingNavFragment.class).findPreference("me_about").performClick();
        LoggedIn.idle();
        AboutNavFragment about = find(activity.getSupportFragmentManager(), AboutNavFragment.class);
        assertNotNull("about page", about);
        return about;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
