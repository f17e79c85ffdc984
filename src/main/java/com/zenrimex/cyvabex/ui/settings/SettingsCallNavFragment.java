/*
 * Builds the call-settings screen from the settings_call XML, fills each entry's summary from
 * stored values, and writes edits back to MMKV. The audio input source, sampling rate and
 * mobile-network video prompt are edited in place and saved by onPreferenceChange, which also
 * refreshes the summary. The two traffic-mode entries, video formats and video effects are instead
 * bound through TalkiePodsUtil.bindCallback to a SettingsCallNavAction carrying codes 0 to 3.
 * Those values can change while this screen is hidden, so onResume reads the two traffic modes and
 * the video codec again and updates their summaries. The preference fields are assigned in
 * onCreatePreferences, and onResume relies on that having run first.
 */
package com.zenrimex.cyvabex.ui.settings;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomGeneralListPreference;
import com.cyvabex.view.CustomGeneralPreference;
import com.cyvabex.view.CustomGeneralSwitchPreference;

import java.util.List;

import com.zenrimex.cyvabex.audio.JTZmfAudio;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import unnamed.SettingsCallLabels;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import unnamed.SettingsCallNavAction;
import unnamed.TalkiePodsUtil;
import unnamed.TrafficModePrefs;

public final class SettingsCallNavFragment extends BasePreferenceNavFragment implements Preference.OnPreferenceChangeListener {
    /**
     * Kept in fields so onResume can refresh their summaries; null until onCreatePreferences
     * assigns them.
     */
    public CustomGeneralPreference preferenceWifiTrafficMode;
    public CustomGeneralPreference preferenceCellularTrafficMode;
    public CustomGeneralListPreference preferenceAudioInputSources;
    public CustomGeneralListPreference preferenceAudioSamplingRates;
    public CustomGeneralPreference preferenceVideoFormats;

    /**
     * Saves the value for the three preferences registered with this listener and always returns
     * true, so the framework also applies the new value. List values arrive as entry-value strings
     * and are parsed, e.g. "2" is stored as the int 2; a non-numeric string would make
     * Integer.parseInt throw NumberFormatException.
     */
    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, @NonNull Object newValue) {
        String key = preference.getKey();
        // A preference without a key is accepted and nothing is stored.
        if (key == null) {
            return true;
        }
        switch (key) {
            case "settings_mobile_net_prompt_for_video_call":
                // The switch value arrives as a Boolean; the storage key equals the preference
                // key, the same one onCreatePreferences reads to set the checked state.
                MMKVUtils.setBoolean("settings_mobile_net_prompt_for_video_call", (boolean) newValue);
                break;
            case "settings_audio_input_sources":
                String value = (String) newValue;
                MMKVUtils.setInt("key_audio_input_source_strategy", Integer.parseInt(value));
                // The summary is set here because the framework stores the new value only after
                // this method returns true.
                preference.setSummary(SettingsCallLabels.getSourceLabel(requireContext(), value));
                break;
            case "settings_audio_sampling_rates":
                String val = (String) newValue;
                MMKVUtils.setInt("key_audio_sampling_strategy", Integer.parseInt(val));
                preference.setSummary(SettingsCallLabels.getSampleRateLabel(requireContext(), val));
                break;
            // Any other key is accepted without being stored.
            default:
                break;
        }
        return true;
    }

    @Override
    public void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        // Must run before any findPreference call, since the lookups below only search preferences
        // already inflated.
        addPreferencesFromResource(R.xml.settings_call);

        CustomGeneralPreference preferenceWifiTrafficMode = (CustomGeneralPreference) findPreference("settings_wifi_traffic_mode");
        List<String> trafficModeKeys = TrafficModeNavFragment.trafficModeKeys;
        Context context = requireContext();
        String[] trafficModeNames = context.getResources().getStringArray(R.array.traffic_mode);
        int wifiTrafficMode = TrafficModePrefs.getWifiTrafficMode(context);
        // The stored mode is used as an index into the traffic_mode name array, so it must be in
        // range; e.g. mode 2 shows the third name.
        preferenceWifiTrafficMode.setSummary(trafficModeNames[wifiTrafficMode]);
        // The action code tells the entries apart: 0 Wi-Fi traffic mode, 1 cellular, 2 video
        // formats, 3 video effects.
        TalkiePodsUtil.bindCallback(this, preferenceWifiTrafficMode, new SettingsCallNavAction(this, 0));
        this.preferenceWifiTrafficMode = preferenceWifiTrafficMode;

        CustomGeneralPreference preferenceCellularTrafficMode = (CustomGeneralPreference) findPreference("settings_cellular_traffic_mode");
        Context context1 = requireContext();
        String[] trafficModeNames1 = context1.getResources().getStringArray(R.array.traffic_mode);
        int cellularTrafficMode = TrafficModePrefs.getCellularTrafficMode(context1);
        preferenceCellularTrafficMode.setSummary(trafficModeNames1[cellularTrafficMode]);
        TalkiePodsUtil.bindCallback(this, preferenceCellularTrafficMode, new SettingsCallNavAction(this, 1));
        this.preferenceCellularTrafficMode = preferenceCellularTrafficMode;

        preferenceAudioInputSources = (CustomGeneralListPreference) findPreference("settings_audio_input_sources");
        preferenceAudioSamplingRates = (CustomGeneralListPreference) findPreference("settings_audio_sampling_rates");
        preferenceAudioInputSources.setOnPreferenceChangeListener(this);
        preferenceAudioSamplingRates.setOnPreferenceChangeListener(this);

        // Entries are the visible labels and entry values are the strings saved and passed to
        // onPreferenceChange; the two arrays are paired by index.
        preferenceAudioInputSources.setEntries(preferenceAudioInputSources.getContext().getResources().getTextArray(R.array.audio_input_sources_array_name));
        preferenceAudioInputSources.setEntryValues(preferenceAudioInputSources.getContext().getResources().getTextArray(R.array.audio_input_sources_array_value));

        // If nothing is stored, the default is the length of JTZmfAudio.INPUT_SOURCES; for an
        // array of four items that is "4". setValue takes a string, so the int is converted, and
        // getValue reads it back for the summary.
        preferenceAudioInputSources.setValue(String.valueOf(MMKVUtils.getInt("key_audio_input_source_strategy", JTZmfAudio.INPUT_SOURCES.length)));
        preferenceAudioInputSources.setSummary(SettingsCallLabels.getSourceLabel(requireContext(), preferenceAudioInputSources.getValue()));

        preferenceAudioSamplingRates.setEntries(preferenceAudioSamplingRates.getContext().getResources().getTextArray(R.array.audio_sampling_rates_array_name));
        preferenceAudioSamplingRates.setEntryValues(preferenceAudioSamplingRates.getContext().getResources().getTextArray(R.array.audio_sampling_rates_array_value));

        // Same pattern as the input source, with the length of JTZmfAudio.INPUT_SAMPLING_RATES as
        // the default.
        preferenceAudioSamplingRates.setValue(String.valueOf(MMKVUtils.getInt("key_audio_sampling_strategy", JTZmfAudio.INPUT_SAMPLING_RATES.length)));
        preferenceAudioSamplingRates.setSummary(SettingsCallLabels.getSampleRateLabel(requireContext(), preferenceAudioSamplingRates.getValue()));

        CustomGeneralSwitchPreference preferencePromptVideo = (CustomGeneralSwitchPreference) findPreference("settings_mobile_net_prompt_for_video_call");
        preferencePromptVideo.setChecked(MMKVUtils.getBoolean("settings_mobile_net_prompt_for_video_call"));
        preferencePromptVideo.setOnPreferenceChangeListener(this);

        CustomGeneralPreference preferenceVideoFormats = (CustomGeneralPreference) findPreference("settings_video_formats");
        Context context4 = requireContext();
        int videoCodec = MMKVUtils.getInt("call_video_codec", 0);
        // Codec 1 shows "most compatible", 2 shows "high efficiency", and any other value,
        // including the default 0, shows Auto.
        preferenceVideoFormats.setSummary(context4.getString(videoCodec != 1 ? videoCodec != 2 ? R.string.Auto : R.string.video_formats_high_efficiency
                : R.string.video_formats_most_compatible));
        TalkiePodsUtil.bindCallback(this, preferenceVideoFormats, new SettingsCallNavAction(this, 2));
        this.preferenceVideoFormats = preferenceVideoFormats;

        CustomGeneralPreference preferenceVideoEffects = (CustomGeneralPreference) findPreference("settings_video_effects");
        // 20dp converted to pixels
        int iconSize = (int) (20.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 2.75 that is
        // (int)(55.0 + 0.5) = 55 px on each side.
        preferenceVideoEffects.endIcon = DrawableUtils.getBitmapDrawable(requireContext(), R.drawable.ic_premium_circle_16, iconSize, iconSize);
        preferenceVideoEffects.endIconVisibility = 0;
        // The icon fields are written directly, so notifyChanged is needed to rebind the row and
        // show them.
        preferenceVideoEffects.notifyChanged();
        TalkiePodsUtil.bindCallback(this, preferenceVideoEffects, new SettingsCallNavAction(this, 3));
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.Calls);
    }

    @Override
    public String getClassName() {
        return "SettingsCallNavFragment";
    }

    @Override
    public String getTrackFrom() {
        return "settingsCall";
    }

    /**
     * On first display this repeats what onCreatePreferences already set; on later resumes it
     * picks up changes made on the screens opened from the bound entries.
     */
    @Override
    public void onResume() {
        super.onResume();
        List<String> trafficModeKeys = TrafficModeNavFragment.trafficModeKeys;
        Context context1 = requireContext();
        String[] trafficModeNames1 = context1.getResources().getStringArray(R.array.traffic_mode);
        int wifiTrafficMode = TrafficModePrefs.getWifiTrafficMode(context1);
        preferenceWifiTrafficMode.setSummary(trafficModeNames1[wifiTrafficMode]);

        Context context2 = requireContext();
        String[] trafficModeNames2 = context2.getResources().getStringArray(R.array.traffic_mode);
        int cellularTrafficMode = TrafficModePrefs.getCellularTrafficMode(context2);
        preferenceCellularTrafficMode.setSummary(trafficModeNames2[cellularTrafficMode]);

        Context context3 = requireContext();
        int videoCodec = MMKVUtils.getInt("call_video_codec", 0);
        // Uses the same codec-to-label mapping as onCreatePreferences; change both together.
        preferenceVideoFormats.setSummary(context3.getString(videoCodec != 1 ? videoCodec != 2 ? R.string.Auto : R.string.video_formats_high_efficiency
                : R.string.video_formats_most_compatible));
    }

}
