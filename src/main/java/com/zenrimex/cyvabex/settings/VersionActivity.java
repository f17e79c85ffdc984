/*
 * Shows the app name and version, plus the version strings reported by the bundled cloud SDK
 * modules, on a read-only preference screen. Tapping its advanced entry opens the advanced
 * settings screen. The activity places VersionFragment in its content view on first creation, and
 * the fragment fills every summary once when its preferences are set up.
 */
package com.zenrimex.cyvabex.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcMedia;
import com.cyvabex.cloud.lemon.MtcVer;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.kids.android.R;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FeatureFlags;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import unnamed.BuildInfo;
import unnamed.PackageUtils;
import com.zenrimex.cyvabex.JTUtilsKt;

public class VersionActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public final String getClassName() {
        return "VersionActivity";
    }

    @Override
    public final String getTrackFrom() {
        return "version";
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.Version);
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, new VersionFragment(), null);
            transaction.commitAllowingStateLoss();
        }
    }

    public static class VersionFragment extends BasePreferenceFragment implements Preference.OnPreferenceClickListener {

        @Override
        public final void setupPreferences() {
            addPreferencesFromResource(R.xml.version);

            Preference appNamePreference = findPreference("version_appname");
            Context context = requireContext();
            CopyOnWriteArrayList listeners = FeatureFlags.listeners;
            String appName = context.getString(R.string.app_name);
            // The title is replaced only when it differs from the current app name string.
            if (!TextUtils.equals(appName, appNamePreference.getTitle())) {
                appNamePreference.setTitle(appName);
            }

            // summary: version name, last five digits of the version code and the build suffix
            Preference appVersionPreference = findPreference("version_appname");
            Context versionContext = requireContext();
            // Only the last five digits of the version code are shown, so 1234567 appears as
            // (34567); this needs a code with at least five digits.
            String versionCode = Long.toString(JTUtilsKt.getVersionCode(versionContext));
            String version = PackageUtils.getVersionName(versionContext) + " (" + versionCode.substring(versionCode.length() - 5) + ")";
            appVersionPreference.setSummary(version + " " + BuildInfo.suffix);

            // Each SDK module reports its own version string. The strings are read once here and
            // not refreshed while the screen stays open.
            findPreference("version_avatar").setSummary(MtcVer.Mtc_GetAvatarVersion());
            findPreference("version_grape").setSummary(Zmf.getVersion());
            findPreference("version_jsm").setSummary(MtcConf.Mtc_GetJsmVersion());
            findPreference("version_lemon").setSummary(MtcVer.Mtc_GetLemonVersion());
            findPreference("version_melon").setSummary(MtcMedia.Mtc_GetMelonVersion());
            findPreference("version_watermelon").setSummary(MtcMedia.Mtc_GetMmeVersion());

            findPreference("version_advanced").setOnPreferenceClickListener(this);
        }

        @Override
        public final boolean onPreferenceClick(Preference preference) {
            // Every click is reported as handled, whatever its key; only the advanced key opens
            // another screen.
            if ("version_advanced".equals(preference.getKey())) {
                BaseActivity.launch(requireActivity(), AdvancedSettingsActivity.class);
            }
            return true;
        }
    }
}
