/*
 * Hosts a preference screen for choosing which cloud environment the app uses and for overriding
 * that environment's app key, router and access entry. The choice is stored in MMKV as the name of
 * an entry of R.array.environments and turned back into an index by matching names. Each override
 * is stored under a key prefixed by that index, so every environment keeps its own values. The
 * static getters return the effective values, falling back to the start-up credential when no
 * override is set. The fragment rewrites and redisplays the fields whenever any of them changes.
 */
package com.zenrimex.cyvabex.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.cyvabex.kids.android.R;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.initializer.JTSyncInitializer;
import com.zenrimex.cyvabex.initializer.JTSyncInitializerKt;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

public class EnvironmentActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public final String getClassName() {
        return "EnvironmentActivity";
    }

    @Override
    public final String getTrackFrom() {
        return "environment";
    }

    @Override
    public final String getTitleText() {
        return "Environment";
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, new EnvironmentSettingsFragment(), null);
            transaction.commitAllowingStateLoss();
        }
    }

    public static class EnvironmentSettingsFragment extends BasePreferenceFragment
            implements Preference.OnPreferenceChangeListener {

        /**
         * Matches the stored name against the array entries; an unset name, or a name no longer in
         * the array, yields index 0, the first entry.
         */
        public static int getEnvironmentIndex(Context context) {
            String[] environments = context.getResources().getStringArray(R.array.environments);
            String environment = MMKVUtils.getString("environment_type", "");
            for (int i = 0; i < environments.length; i++) {
                if (TextUtils.equals(environment, environments[i])) {
                    return i;
                }
            }
            return 0;
        }

        public static void setEnvironmentValue(int index, String key, String value) {
            // Keys combine index and field, so index 2 with environment_router is stored as
            // "2;environment_router", and switching environment switches the whole value set.
            MMKVUtils.setString(index + ";" + key, value);
        }

        public static String getEnvironmentValue(int index, String key) {
            // Returns an empty string when nothing has been stored for that environment and field.
            return MMKVUtils.getString(index + ";" + key, "");
        }

        /**
         * The cloud SDK's app key, router and access entry for the chosen environment: the value
         * set on this screen, else the start-up credential's for that environment (production,
         * development, lab, test in R.array.environments' order).
         */
        public static String getCurrentAppKey(Context context) {
            return getCurrentValue(context, "environment_app_key", "_app_key");
        }

        public static String getCurrentRouter(Context context) {
            return getCurrentValue(context, "environment_router", "_router");
        }

        public static String getCurrentAccessEntry(Context context) {
            return getCurrentValue(context, "environment_access_entry", "_access_entry");
        }

        private static String getCurrentValue(Context context, String key, String credentialSuffix) {
            int index = getEnvironmentIndex(context);
            // An empty override falls back to the credential only once the credential has been
            // initialised; before that, the empty string is returned.
            String value = getEnvironmentValue(index, key);
            if (TextUtils.isEmpty(value) && JTSyncInitializer.isCredentialInitialized()) {
                String[] names = {"production", "development", "lab", "test"};
                // The index picks the credential name and wraps with modulo, so an index beyond
                // four still picks a name: index 1 with suffix _router reads development_router,
                // and index 5 would also read development_router.
                value = JTSyncInitializerKt.sCredential.optString(names[index % names.length] + credentialSuffix);
            }
            return value;
        }

        @Override
        public final void setupPreferences() {
            addPreferencesFromResource(R.xml.environment_settings);
            // Only the type selector gets its listener here; refreshPreferences attaches the three
            // field listeners each time it runs.
            findPreference("environment_type").setOnPreferenceChangeListener(this);
            refreshPreferences();
        }

        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue) {
            String key = preference.getKey();
            // A null value is saved as an empty string, which makes the getters fall back to the
            // credential.
            String value = (newValue == null) ? "" : newValue.toString();

            if ("environment_type".equals(key)) {
                // The new type is written before refreshPreferences runs, so the refresh already
                // shows the fields of the newly chosen environment.
                MMKVUtils.setString("environment_type", value);
            } else if ("environment_app_key".equals(key)) {
                // The override is saved under whichever environment is selected at the time of
                // editing.
                setEnvironmentValue(getEnvironmentIndex(requireContext()), "environment_app_key", value);
            } else if ("environment_router".equals(key)) {
                setEnvironmentValue(getEnvironmentIndex(requireContext()), "environment_router", value);
            } else if ("environment_access_entry".equals(key)) {
                setEnvironmentValue(getEnvironmentIndex(requireContext()), "environment_access_entry", value);
            }
            refreshPreferences();
            return true;
        }

        public final void refreshPreferences() {
            // Shows stored overrides only: a field with no override appears empty even when the
            // getters would return a credential value.
            int environmentIndex = getEnvironmentIndex(requireContext());
            String environment = requireContext().getResources().getStringArray(R.array.environments)[environmentIndex];
            findPreference("environment_type").setSummary(environment);

            EditTextPreference appKeyPreference = (EditTextPreference) findPreference("environment_app_key");
            appKeyPreference.setOnPreferenceChangeListener(this);
            String appKey = getEnvironmentValue(environmentIndex, "environment_app_key");
            appKeyPreference.setSummary(appKey);
            appKeyPreference.setText(appKey);

            EditTextPreference routerPreference = (EditTextPreference) findPreference("environment_router");
            routerPreference.setOnPreferenceChangeListener(this);
            String router = getEnvironmentValue(environmentIndex, "environment_router");
            routerPreference.setSummary(router);
            routerPreference.setText(router);

            EditTextPreference accessEntryPreference = (EditTextPreference) findPreference("environment_access_entry");
            accessEntryPreference.setOnPreferenceChangeListener(this);
            String accessEntry = getEnvironmentValue(environmentIndex, "environment_access_entry");
            accessEntryPreference.setSummary(accessEntry);
            accessEntryPreference.setText(accessEntry);
        }
    }
}
