/*
 * Hosts a preference screen that shows and changes call and provisioning options of the cloud SDK,
 * plus two app-local flags kept in MMKV. The activity only places AdvancedSettingsFragment in its
 * content view. The fragment first loads each widget from the SDK's current value and registers
 * itself as the change or click listener. Each edit is then written back through the matching SDK
 * setter, and the provision is saved so it persists. Clicks open the environment screen or export
 * the Realm database and the SDK log through the system share sheet; the log export runs in the
 * background and is tracked in a CompositeDisposable that is cleared when the fragment is
 * destroyed.
 */
package com.zenrimex.cyvabex.settings;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcProvDb;
import com.cyvabex.kids.android.R;

import java.io.File;
import java.util.List;

import com.zenrimex.cyvabex.profile.JTProfileManager;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import unnamed.ExportCallable;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import unnamed.SdkUtils;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.realm.Realm;

public class AdvancedSettingsActivity extends BaseActivity {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * The test mode switch of this screen: the cloud SDK and the log print more, and the servers
     * are asked for test numbers.
     */
    public static boolean isTestMode() {
        // Reads the same MMKV key that the test mode checkbox writes in onPreferenceChange, so the
        // result follows the box as soon as it is toggled.
        return MMKVUtils.getBoolean("version_advanced_test_mode");
    }

    @Override
    public final String getTrackFrom() {
        return "advancedSettings";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public final String getClassName() {
        return "AdvancedSettingsActivity";
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.Advanced);
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // The fragment is placed only on first creation, because after a recreation the fragment
        // manager restores the existing one. commitAllowingStateLoss lets the commit go through
        // even after the activity's state has been saved.
        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, new AdvancedSettingsFragment(), null);
            transaction.commitAllowingStateLoss();
        }
    }

    public static class AdvancedSettingsFragment extends BasePreferenceFragment
            implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        /**
         * Holds the log-export subscription. Clearing it in onDestroy disposes it, so the share
         * callback cannot run against a destroyed fragment.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        @Override
        public void onDestroy() {
            disposables.clear();
            super.onDestroy();
        }

        @Override
        public final void setupPreferences() {
            // Each widget is first set to the SDK's current value, so the screen reflects what is
            // actually provisioned rather than what the preference store last held.
            addPreferencesFromResource(R.xml.advanced_settings);

            findPreference("version_advanced_environment").setOnPreferenceClickListener(this);

            ((CheckBoxPreference) findPreference("version_advanced_arc_tcp"))
                    .setChecked(MtcProvDb.Mtc_ProvDbGetArcTcpMode());
            findPreference("version_advanced_arc_tcp").setOnPreferenceChangeListener(this);

            ((CheckBoxPreference) findPreference("version_advanced_arc_rudp"))
                    .setChecked(MtcCallDb.Mtc_CallDbGetArcRudpMode());
            findPreference("version_advanced_arc_rudp").setOnPreferenceChangeListener(this);

            ((CheckBoxPreference) findPreference("version_advanced_sdp_compress"))
                    .setChecked(MtcCallDb.Mtc_CallDbGetSdpComp());
            findPreference("version_advanced_sdp_compress").setOnPreferenceChangeListener(this);

            // 0: no SRTP, 1: authentication only, 2: authentication and encryption
            int srtpValueIndex = 0;
            // Crypto type 0 maps to index 0. Any other type gives 2 when RTCP encryption is on and
            // 1 otherwise, which is the inverse of what onPreferenceChange writes.
            if (MtcCallDb.Mtc_CallDbGetSrtpCryptoType() != 0L) {
                srtpValueIndex = MtcCallDb.Mtc_CallDbGetSrtpEncryptRtcp() ? 2 : 1;
            }
            ListPreference srtpPreference = (ListPreference) findPreference("version_advanced_srtp");
            srtpPreference.setValueIndex(srtpValueIndex);
            // The summary shows the selected entry's value string, the same string that
            // onPreferenceChange later puts in the summary.
            srtpPreference.setSummary(srtpPreference.getValue());
            srtpPreference.setOnPreferenceChangeListener(this);

            // The SDK mode number is used directly as the list index, so mode 2 selects the third
            // entry; onPreferenceChange stores the chosen index back the same way.
            int resolutionControlModeIndex = (int) MtcCallDb.Mtc_CallDbGetResolutionControlMode();
            ListPreference resolutionControlModePreference = (ListPreference) findPreference("version_advanced_resolution_control_mode");
            resolutionControlModePreference.setValueIndex(resolutionControlModeIndex);
            resolutionControlModePreference.setSummary(resolutionControlModePreference.getValue());
            resolutionControlModePreference.setOnPreferenceChangeListener(this);

            ((CheckBoxPreference) findPreference("version_advanced_video_auto_resize"))
                    .setChecked(MtcCallDb.Mtc_CallDbGetResolutionControl());
            findPreference("version_advanced_video_auto_resize").setOnPreferenceChangeListener(this);

            // The bitrate is set as both the summary and the editable text, so the edit dialog
            // opens on the current number.
            String videoFixBitRate = String.valueOf(MtcCallDb.Mtc_CallDbGetVideoArsFixBitrate());
            EditTextPreference videoFixBitRatePreference = (EditTextPreference) findPreference("version_advanced_video_fix_bitrate");
            videoFixBitRatePreference.setSummary(videoFixBitRate);
            videoFixBitRatePreference.setText(videoFixBitRate);
            videoFixBitRatePreference.setOnPreferenceChangeListener(this);

            ((CheckBoxPreference) findPreference("version_advanced_video_nack"))
                    .setChecked(MtcCallDb.Mtc_CallDbGetVideoNackEnable());
            findPreference("version_advanced_video_nack").setOnPreferenceChangeListener(this);

            ((CheckBoxPreference) findPreference("version_advanced_audio_nack"))
                    .setChecked(MtcCallDb.Mtc_CallDbGetAudioNackEnable());
            findPreference("version_advanced_audio_nack").setOnPreferenceChangeListener(this);

            ((CheckBoxPreference) findPreference("version_advanced_audio_red"))
                    .setChecked(MtcCallDb.Mtc_CallDbGetAudioRed());
            findPreference("version_advanced_audio_red").setOnPreferenceChangeListener(this);

            ((CheckBoxPreference) findPreference("version_advanced_test_mode"))
                    .setChecked(MMKVUtils.getBoolean("version_advanced_test_mode"));
            findPreference("version_advanced_test_mode").setOnPreferenceChangeListener(this);

            ((CheckBoxPreference) findPreference("version_advanced_resolution_720p"))
                    .setChecked(MMKVUtils.getBoolean("version_advanced_resolution_720p"));
            findPreference("version_advanced_resolution_720p").setOnPreferenceChangeListener(this);

            // The two export entries are actions rather than stored values, so they get click
            // listeners instead of change listeners.
            findPreference("version_export_realm").setOnPreferenceClickListener(this);
            findPreference("version_export_mtclog").setOnPreferenceClickListener(this);
        }

        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue) {
            // Each SDK-backed case applies the value and then calls Mtc_ProfSaveProvision to
            // persist it; the two MMKV-backed cases skip that save. Returning true lets the
            // preference keep the new value, and false rejects it.
            switch (preference.getKey()) {
                case "version_advanced_srtp":
                    ListPreference srtpPreference = (ListPreference) preference;
                    String newSrtpValue = (String) newValue;
                    srtpPreference.setSummary(newSrtpValue);
                    int srtpValueIndex = srtpPreference.findIndexOfValue(newSrtpValue);
                    // Index 0 turns SRTP off. Otherwise crypto type 1 with RTP authentication is
                    // set: index 1 leaves RTP and RTCP unencrypted, while any other index,
                    // including -1 for a value not among the entries, encrypts both.
                    if (srtpValueIndex == 0) {
                        MtcCallDb.Mtc_CallDbSetSrtpCryptoType(0L);
                    } else {
                        MtcCallDb.Mtc_CallDbSetSrtpCryptoType(1L);
                        MtcCallDb.Mtc_CallDbSetSrtpAuthRtp(true);
                        if (srtpValueIndex == 1) {
                            MtcCallDb.Mtc_CallDbSetSrtpEncryptRtp(false);
                            MtcCallDb.Mtc_CallDbSetSrtpEncryptRtcp(false);
                        } else {
                            MtcCallDb.Mtc_CallDbSetSrtpEncryptRtp(true);
                            MtcCallDb.Mtc_CallDbSetSrtpEncryptRtcp(true);
                        }
                    }
                    MtcProf.Mtc_ProfSaveProvision();
                    return true;

                case "version_advanced_arc_tcp":
                    // A non-Boolean value skips the setter and, through break, still reaches the
                    // final return true.
                    if (newValue instanceof Boolean) {
                        MtcProvDb.Mtc_ProvDbSetArcTcpMode((Boolean) newValue);
                        MtcProf.Mtc_ProfSaveProvision();
                        return true;
                    }
                    break;

                case "version_advanced_arc_rudp":
                    if (newValue instanceof Boolean) {
                        MtcCallDb.Mtc_CallDbSetArcRudpMode((Boolean) newValue);
                        MtcProf.Mtc_ProfSaveProvision();
                        return true;
                    }
                    break;

                case "version_advanced_sdp_compress":
                    if (newValue instanceof Boolean) {
                        MtcCallDb.Mtc_CallDbSetSdpComp((Boolean) newValue);
                        MtcProf.Mtc_ProfSaveProvision();
                        return true;
                    }
                    break;

                case "version_advanced_resolution_control_mode":
                    ListPreference resolutionControlModePreference = (ListPreference) preference;
                    String newResolutionControlModeValue = (String) newValue;
                    resolutionControlModePreference.setSummary(newResolutionControlModeValue);
                    // findIndexOfValue gives the entry's position, so the second value stores mode
                    // 1; a value not among the entries gives -1.
                    MtcCallDb.Mtc_CallDbSetResolutionControlMode(resolutionControlModePreference.findIndexOfValue(newResolutionControlModeValue));
                    MtcProf.Mtc_ProfSaveProvision();
                    return true;

                case "version_advanced_test_mode":
                    // Kept only in MMKV, where isTestMode reads it; the SDK provision is not
                    // touched.
                    MMKVUtils.setBoolean("version_advanced_test_mode", (Boolean) newValue);
                    return true;

                case "version_advanced_resolution_720p":
                    MMKVUtils.setBoolean("version_advanced_resolution_720p", (Boolean) newValue);
                    List itemValues = TrafficModeNavFragment.trafficModeKeys;
                    // Turning 720p on or off also resets both the Wi-Fi and the cellular traffic
                    // mode profile properties to 0.
                    JTProfileManager.getInstance().putProp("wifiTrafficMode", String.valueOf(0));
                    JTProfileManager.getInstance().putProp("cellularTrafficMode", String.valueOf(0));
                    return true;

                // Unlike the other Boolean cases, this one always leaves through break, so it
                // reaches the final return true whether or not the value was applied.
                case "version_advanced_video_auto_resize":
                    if (newValue instanceof Boolean) {
                        MtcCallDb.Mtc_CallDbSetResolutionControl((Boolean) newValue);
                        MtcProf.Mtc_ProfSaveProvision();
                    }
                    break;

                case "version_advanced_video_fix_bitrate":
                    try {
                        // Parsing normalises the input, so "0800" is stored and shown as 800. A
                        // value that does not parse lands in the catch below.
                        int fixBitRate = Integer.parseInt((String) newValue);
                        preference.setSummary(String.valueOf(fixBitRate));
                        ((EditTextPreference) preference).setText(String.valueOf(fixBitRate));
                        MtcCallDb.Mtc_CallDbSetVideoArsFixBitrate(fixBitRate);
                        MtcProf.Mtc_ProfSaveProvision();
                        return true;
                    } catch (Throwable e) {
                        // not a valid number: the bitrate stays unchanged
                        return false;
                    }

                case "version_advanced_video_nack":
                    if (newValue instanceof Boolean) {
                        MtcCallDb.Mtc_CallDbSetVideoNackEnable((Boolean) newValue);
                        MtcProf.Mtc_ProfSaveProvision();
                        return true;
                    }
                    break;

                case "version_advanced_audio_nack":
                    if (newValue instanceof Boolean) {
                        MtcCallDb.Mtc_CallDbSetAudioNackEnable((Boolean) newValue);
                        MtcProf.Mtc_ProfSaveProvision();
                        return true;
                    }
                    break;

                case "version_advanced_audio_red":
                    if (newValue instanceof Boolean) {
                        MtcCallDb.Mtc_CallDbSetAudioRed((Boolean) newValue);
                        MtcProf.Mtc_ProfSaveProvision();
                        return true;
                    }
                    break;
            }
            // Keys not matched above, and Boolean cases given another type, accept the change
            // without touching the SDK.
            return true;
        }

        @Override
        public final boolean onPreferenceClick(Preference preference) {
            // checked exceptions from the export are passed on unchanged
            try {
                // The key checks are independent ifs. The environment key matches only the first
                // one, so after launching it falls through to the final return true.
                String key = preference.getKey();
                if ("version_advanced_environment".equals(key)) {
                    BaseActivity.launch(requireActivity(), EnvironmentActivity.class);
                }
                if ("version_export_realm".equals(key)) {
                    // The copy goes to the app's external cache directory. Any earlier export is
                    // deleted first, so each writeCopyTo starts from a free path.
                    File exportFile = new File(requireActivity().getExternalCacheDir(), "export.realm");
                    exportFile.delete();
                    Realm realm = RealmHelper.getInstance();
                    // Copies the open Realm into the file; any failure here is rethrown through
                    // sneakyThrow.
                    realm.writeCopyTo(exportFile);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    Uri exportFileUri;
                    // From Android N, sharing needs a content URI from the app's FileProvider
                    // (authority: package name plus .fileprovider) and a read grant for the
                    // receiving app. Older versions share the plain file URI.
                    if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.N)) {
                        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        exportFileUri = FileProvider.getUriForFile(requireContext(),
                                requireContext().getPackageName() + ".fileprovider", exportFile);
                    } else {
                        exportFileUri = Uri.fromFile(exportFile);
                    }
                    share.putExtra(Intent.EXTRA_STREAM, exportFileUri);
                    share.setType("plain/text");
                    startActivity(Intent.createChooser(share, "Send Realm"), null);
                    return true;
                }
                // ExportCallable runs on the io scheduler and its file is shared from the main
                // thread. On error, the exception message is shown as a toast, or the text "null"
                // when the exception has no message.
                if ("version_export_mtclog".equals(key)) {
                    // the log is exported in the background, the result is handled on the main thread
                    disposables.add(Single.fromCallable(new ExportCallable(this, 0))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(file -> {
                                // Shared as the realm export is, through the file provider.
                                Intent send = new Intent(Intent.ACTION_SEND).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setType("application/zip")
                                        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file));
                                startActivity(Intent.createChooser(send, "Send MtcLog"), null);
                            }, error -> com.zenrimex.cyvabex.utils.ToastUtils.show(String.valueOf(error.getMessage()))));
                    // Returns at once; the share sheet opens later, when the export finishes.
                    return true;
                }
                return true;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * The cast to T is unchecked and erased at run time, and T is inferred as RuntimeException
         * at the call site. So the original Throwable, checked or not, is thrown as it is without
         * being wrapped; the RuntimeException return type only lets the caller write throw.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /** A server other than production is in use (see TestServerConfig). */
    public static boolean isTestEnvironment() {
        return TestServerConfig.isTestServer();
    }
}
