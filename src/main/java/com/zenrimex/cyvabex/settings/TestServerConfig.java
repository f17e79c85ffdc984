package com.zenrimex.cyvabex.settings;

import com.zenrimex.cyvabex.JTApp;

/**
 * Whether the app talks to a server other than production: the environment picked on the
 * environment settings page (production, development, lab, test), production being the first.
 */
public final class TestServerConfig {
    private TestServerConfig() {
    }

    public static boolean isTestServer() {
        return EnvironmentActivity.EnvironmentSettingsFragment.getEnvironmentIndex(JTApp.sContext) != 0;
    }
}
