package com.zenrimex.cyvabex.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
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

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

/**
 * Settings' About (job 92): the page shows the version; its links open their web pages; three quick
 * taps on the version line open the version page, with the version name and code, whose Advanced page
 * exports the Realm and the cloud SDK's log to a share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutNavFragmentTest {

    private PlaceholderSupportActivity activity;

    @Test
    public void aboutShowsTheVersionOpensItsPagesAndTheVersionPageOnThreeTaps() throws Exception {
        LoggedIn.as("aboutReader", "pw1234");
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
        // the manifest's version name and the last five digits of its version code
        assertEquals("1.0 (10000) ", versions.findPreference("version_appname").getSummary().toString());

        // Advanced: each export hands its file to the app the user shares it with.
        versions.findPreference("version_advanced").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AdvancedSettingsActivity.class.getName(), next.getComponent().getClassName());
        AdvancedSettingsActivity advancedPage = Robolectric.buildActivity(AdvancedSettingsActivity.class, next).setup().get();
        LoggedIn.idle();
        Robolectric.buildContentProvider(FileProvider.class).create(); // the manifest's, as the system starts it
        PreferenceFragmentCompat advanced = (PreferenceFragmentCompat) advancedPage.getSupportFragmentManager().findFragmentById(R.id.content);
        advanced.findPreference("version_export_realm").performClick();
        String realm = new String(readShared(advancedPage), StandardCharsets.UTF_8);
        assertEquals(realm, new String(Files.readAllBytes(new File(advancedPage.getExternalCacheDir(), "export.realm").toPath()), StandardCharsets.UTF_8));
        assertFalse(realm.isEmpty());
        advanced.findPreference("version_export_mtclog").performClick();
        try (ZipInputStream log = new ZipInputStream(new ByteArrayInputStream(readShared(advancedPage)))) {
            assertNotNull("the log folder's files", log.getNextEntry());
        }
    }

    /** The file in the share sheet the page opened, as the app picked there reads it. */
    private static byte[] readShared(Activity page) throws Exception {
        LoggedIn.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        try (InputStream in = page.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return in.readAllBytes();
        }
    }

    /**
     * About's Terms page at phone size: the bar on top shows the page's title over the page, which fills the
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

    /** The version page, at phone size, shows its title in its bar, whose Up goes back. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void versionPageShowsItsTitleInTheBarWhoseUpGoesBack() {
        LoggedIn.as("versionReader", "pw1234");
        AboutNavFragment about = openAbout();
        for (int i = 0; i < 3; i++) {
            about.getBinding().versionView.performClick();
        }
        VersionActivity page = Robolectric.buildActivity(VersionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        Toolbar bar = page.findViewById(R.id.toolbar);
        assertNotNull("no bar", bar);
        assertTrue(bar.isShown() && bar.getHeight() > 0);
        assertEquals(about.getString(R.string.Version), String.valueOf(bar.getTitle()));
        LoggedIn.upArrow(bar).performClick();
        assertTrue(page.isFinishing());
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
