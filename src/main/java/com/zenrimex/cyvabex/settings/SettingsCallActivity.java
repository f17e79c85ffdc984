/*
 * Builds the call settings screen and keeps each option in step with where it is stored. The
 * activity hosts SettingsCallFragment and also exposes the video-call prompt flag to other code,
 * read from the same PreferenceStore key the fragment writes. The fragment loads values from
 * PreferenceStore, AppUtils and TrafficModeActivity into its preferences and shows a summary for
 * each list choice. In onPreferenceChange it writes each user change straight back and refreshes
 * that summary. The two traffic-mode rows instead open TrafficModeActivity and refresh their
 * labels in onResume.
 */
package com.zenrimex.cyvabex.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import com.zenrimex.cyvabex.prefs.PreferenceStore;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.cyvabex.R;
import com.cyvabex.ui.AppUtils;
import com.cyvabex.view.CustomCheckBoxPreference;
import com.cyvabex.view.CustomListPreference;
import com.cyvabex.view.CustomPreference;

public class SettingsCallActivity extends BaseActivity {

    @Override
    public String getClassName() {
        return "SettingsCallActivity";
    }

    @Override
    public String getPageName() {
        return "settingsCall";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.settings_call);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment added only on first creation; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.fragment_container, new SettingsCallFragment()).commitAllowingStateLoss();
        }
    }

    /**
     * Same key as the checkbox in the fragment, so this returns the value last written by that
     * checkbox's change handler.
     */
    public static boolean isVideoCallPromptEnabled() {
        return PreferenceStore.getBoolean("settings_mobile_net_prompt_for_video_call");
    }

    public static class SettingsCallFragment extends BasePreferenceFragment
            implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        /**
         * Fields are kept for the preferences whose summaries change after creation; the checkbox
         * preferences stay local because only their listener is needed.
         */
        private CustomPreference wifiTrafficPreference;
        private CustomPreference cellularTrafficPreference;
        private CustomListPreference cameraStrategyPreference;
        private CustomListPreference audioInputPreference;
        private CustomListPreference samplingRatePreference;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.call_settings_preferences);

            // Traffic mode
            wifiTrafficPreference = (CustomPreference) findPreference("settings_wifi_traffic_mode");
            wifiTrafficPreference.setOnPreferenceClickListener(this);
            // The Wi-Fi row shows getHdModeLabel and the cellular row shows getNormalModeLabel;
            // both are recomputed in onResume.
            wifiTrafficPreference.setSummary(TrafficModeActivity.getHdModeLabel(requireContext()));

            cellularTrafficPreference = (CustomPreference) findPreference("settings_cellular_traffic_mode");
            cellularTrafficPreference.setOnPreferenceClickListener(this);
            cellularTrafficPreference.setSummary(TrafficModeActivity.getNormalModeLabel(requireContext()));

            // Camera strategy
            cameraStrategyPreference = (CustomListPreference) findPreference("settings_camera_strategy");
            cameraStrategyPreference.setEntries(R.array.camera_strategy_entries);
            cameraStrategyPreference.setEntryValues(R.array.camera_strategy_values);
            // The stored int is turned into a string so it can match an entry value; the summary
            // then maps "1" to Camera, "2" to Camera2 and anything else to the automatic label.
            cameraStrategyPreference.setValue(String.valueOf(PreferenceStore.getCameraStrategy()));
            if ("1".equals(cameraStrategyPreference.getValue())) {
                cameraStrategyPreference.setSummary("Camera");
            } else if ("2".equals(cameraStrategyPreference.getValue())) {
                cameraStrategyPreference.setSummary("Camera2");
            } else {
                cameraStrategyPreference.setSummary(getString(R.string.automatic));
            }
            cameraStrategyPreference.setOnPreferenceChangeListener(this);
            // Visibility depends only on DeviceUtils.isCameraStrategySupported(); the listener is
            // attached either way.
            cameraStrategyPreference.setVisible(DeviceUtils.isCameraStrategySupported());

            // Audio input mode
            audioInputPreference = (CustomListPreference) findPreference("settings_audio_input_sources");
            audioInputPreference.setEntries(R.array.audio_input_source_entries);
            audioInputPreference.setEntryValues(R.array.audio_input_source_values);
            // Same pattern as the camera row: stored int as a string, with the summary chosen by
            // updateAudioInputSummary.
            audioInputPreference.setValue(String.valueOf(PreferenceStore.getAudioInputSource()));
            audioInputPreference.setOnPreferenceChangeListener(this);
            updateAudioInputSummary(audioInputPreference.getValue());

            // Audio sampling rates
            samplingRatePreference = (CustomListPreference) findPreference("settings_audio_sampling_rates");
            samplingRatePreference.setEntries(R.array.audio_sampling_rate_entries);
            samplingRatePreference.setEntryValues(R.array.audio_sampling_rate_values);
            // Stored rate index as a string, with the summary chosen by updateSamplingRateSummary.
            samplingRatePreference.setValue(String.valueOf(PreferenceStore.getAudioSamplingRate()));
            samplingRatePreference.setOnPreferenceChangeListener(this);
            updateSamplingRateSummary(samplingRatePreference.getValue());

            // Prompt before a video call over the mobile network
            CustomCheckBoxPreference videoCallPreference = (CustomCheckBoxPreference) findPreference("settings_mobile_net_prompt_for_video_call");
            // Checked state is read from the same PreferenceStore key that onPreferenceChange
            // writes.
            videoCallPreference.setChecked(PreferenceStore.getBoolean("settings_mobile_net_prompt_for_video_call"));
            videoCallPreference.setOnPreferenceChangeListener(this);

            // HEVC
            CustomCheckBoxPreference hevcPreference = (CustomCheckBoxPreference) findPreference("settings_hevc");
            hevcPreference.setChecked(AppUtils.isHevcEnabled());
            hevcPreference.setOnPreferenceChangeListener(this);

            // Picture-in-picture
            CustomCheckBoxPreference pictureInPicturePreference = (CustomCheckBoxPreference) findPreference("settings_picture_in_picture");
            pictureInPicturePreference.setChecked(PreferenceStore.isPictureInPictureEnabled());
            pictureInPicturePreference.setOnPreferenceChangeListener(this);

            // remove HEVC setting when it is not supported
            if (!AppUtils.isHevcSupported()) {
                getPreferenceScreen().removePreference(findPreference("settings_hevc"));
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Refreshed here because TrafficModeActivity, opened from these rows, may change the
            // mode while this screen is paused.
            wifiTrafficPreference.setSummary(TrafficModeActivity.getHdModeLabel(requireContext()));
            cellularTrafficPreference.setSummary(TrafficModeActivity.getNormalModeLabel(requireContext()));
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            switch (preference.getKey()) {
                // extra_traffic_mode is 1 for the Wi-Fi row and 2 for the cellular row; that value
                // is the only difference between the two launches.
                case "settings_wifi_traffic_mode": {
                    Intent intent = new Intent(this.getActivity(), TrafficModeActivity.class);
                    intent.putExtra("extra_traffic_mode", 1);
                    startActivity(intent);
                    break;
                }
                case "settings_cellular_traffic_mode": {
                    Intent intent = new Intent(this.getActivity(), TrafficModeActivity.class);
                    intent.putExtra("extra_traffic_mode", 2);
                    startActivity(intent);
                    break;
                }
            }
            return true;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Each key writes its own store. List values arrive as entry-value strings and are
            // parsed with Integer.parseInt, which throws NumberFormatException on a non-numeric
            // value; checkbox values are cast to boolean. Returning true for every key lets the
            // preference accept the change.
            if ("settings_mobile_net_prompt_for_video_call".equals(preference.getKey())) {
                PreferenceStore.putBoolean("settings_mobile_net_prompt_for_video_call", (boolean) newValue);
            } else if ("settings_camera_strategy".equals(preference.getKey())) {
                int strategy = Integer.parseInt((String)newValue);
                PreferenceStore.setCameraStrategy(strategy);
                // Summary mapping on change: 3 gives the automatic label, 2 gives Camera2 and any
                // other number gives Camera; e.g. choosing "2" stores 2 and shows Camera2.
                if (strategy == 3) {
                    cameraStrategyPreference.setSummary(getString(R.string.automatic));
                } else if (strategy == 2) {
                    cameraStrategyPreference.setSummary("Camera2");
                } else {
                    cameraStrategyPreference.setSummary("Camera");
                }

            } else if ("settings_hevc".equals(preference.getKey())) {
                AppUtils.setHevcEnabled((boolean)newValue);
            } else if ("settings_picture_in_picture".equals(preference.getKey())) {
                PreferenceStore.setPictureInPictureEnabled((boolean) newValue);
            } else if ("settings_audio_input_sources".equals(preference.getKey())) {
                String audioInputValue = (String) newValue;
                PreferenceStore.setAudioInputSource(Integer.parseInt(audioInputValue));
                updateAudioInputSummary(audioInputValue);
            } else if ("settings_audio_sampling_rates".equals(preference.getKey())) {
                String samplingRateValue = (String) newValue;
                PreferenceStore.setAudioSamplingRate(Integer.parseInt(samplingRateValue));
                updateSamplingRateSummary(samplingRateValue);
            }

            return true;
        }

        /**
         * "0", "1" and "2" pick the first, second and third source labels; any other value,
         * including null, falls back to the automatic label.
         */
        private void updateAudioInputSummary(String audioInputValue) {
            if ("0".equals(audioInputValue)) {
                audioInputPreference.setSummary(getString(R.string.audio_input_source_first));
            } else if ("1".equals(audioInputValue)) {
                audioInputPreference.setSummary(getString(R.string.audio_input_source_second));
            } else if ("2".equals(audioInputValue)) {
                audioInputPreference.setSummary(getString(R.string.audio_input_source_third));
            } else {
                audioInputPreference.setSummary(getString(R.string.automatic));
            }
        }

        /**
         * "0" shows 16000, "1" shows 44100, and any other value (e.g. "2" or null) shows the
         * automatic label. It is called both at creation and after each change, so the summary
         * follows the stored value.
         */
        private void updateSamplingRateSummary(String samplingRateValue) {
            if ("0".equals(samplingRateValue)) {
                samplingRatePreference.setSummary("16000");
            } else if ("1".equals(samplingRateValue)) {
                samplingRatePreference.setSummary("44100");
            } else {
                samplingRatePreference.setSummary(getString(R.string.automatic));
            }
        }
    }
}
