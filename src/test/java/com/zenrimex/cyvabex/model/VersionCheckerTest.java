/*
 * Checks that the new version read from a remote config file reaches both
 * VersionChecker.getNewVersion and the user centre's new-version line. Each test writes a
 * temporary JSON file holding the NewVersion_googleplay key and points the system property
 * firebase.remoteconfig.file at it. It then logs in, and only after that starts the screen or
 * calls the checker. So the property is set before anything that reads the config runs.
 */
package com.zenrimex.cyvabex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import com.cyvabex.R;
import com.cyvabex.databinding.FragmentNavUserCenterBinding;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 83: the version check at the consent reads the remote config's new version under the manifest's
 * APP_CHANNEL, and the user centre shows its line.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    @Test
    public void userCentreShowsTheNewVersionOfTheAppsChannel() throws Exception {
        File config = File.createTempFile("remoteconfig", ".json");
        config.deleteOnExit();
        Files.write(config.toPath(), "{\"NewVersion_googleplay\":\"2.0\"}".getBytes());
        // The property is process-wide, so it stays set after this test ends; each test here sets
        // its own file before logging in.
        System.setProperty("firebase.remoteconfig.file", config.getPath());
        LoggedIn.as("vera.version", "secret-pass-3");
        // The arg_nav_class extra names the fragment class that the placeholder activity hosts,
        // here the user centre.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        PlaceholderSupportActivity screen = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        LoggedIn.idle();

        // cvMembership is only a starting point: findBinding looks up the data binding of the
        // user-centre layout that contains it.
        FragmentNavUserCenterBinding userCentre = DataBindingUtil.findBinding(screen.findViewById(R.id.cvMembership));
        assertTrue(userCentre.tvNewVersion.isShown());
        // endsWith keeps the check free of the label text: it only requires the line to finish
        // with a space and the configured version.
        assertTrue(userCentre.tvNewVersion.getText().toString().endsWith(" 2.0"));
    }

    @Test
    public void aNewVersionWithABuildSuffixIsKnownAtTheConsent() throws Exception {
        File config = File.createTempFile("remoteconfig", ".json");
        config.deleteOnExit();
        Files.write(config.toPath(), "{\"NewVersion_googleplay\":\"1.1-beta\"}".getBytes());
        System.setProperty("firebase.remoteconfig.file", config.getPath());
        LoggedIn.as("vera.beta", "secret-pass-4");

        // The config value comes back exactly as written, build suffix included.
        assertEquals("1.1-beta", VersionChecker.getNewVersion(RuntimeEnvironment.getApplication()));
    }
}
