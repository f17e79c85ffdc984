/*
 * Reports whether the stored environment is the fourth entry of R.array.environments, answering
 * false while no application object is available.
 */
package com.zenrimex.cyvabex.settings;

import android.app.Application;

import unnamed.AppContext2;

public abstract class AppEnvironment {

    public static boolean isCustomEnvironment() {
        Application application = AppContext2.getApplication();
        return application != null && EnvironmentActivity.EnvironmentSettingsFragment.getEnvironmentIndex(application) == 3;
    }
}
