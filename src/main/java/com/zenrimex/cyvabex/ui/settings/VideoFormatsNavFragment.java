/*
 * Shows a settings screen of three radio preferences for the call video codec and keeps one of
 * them checked. onCreatePreferences loads the preferences from XML, makes this fragment their
 * click listener, collects them in codecPreferences in the order auto, H.264, AV1, and checks the
 * one at the index stored under "call_video_codec". A click on an unchecked option moves the check
 * to it and turns AV1 on or off in the call database. It then updates TrafficModePrefs, saves the
 * provision profile and stores the new index. Because of this, the list order is what the stored
 * value means.
 */
package com.zenrimex.cyvabex.ui.settings;

import androidx.preference.Preference;

import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomGeneralRadioButtonPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AdConfigHolder;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import unnamed.RadioClickListener;
import unnamed.TrafficModePrefs;

public final class VideoFormatsNavFragment extends BasePreferenceNavFragment implements RadioClickListener {

    /**
     * Radio preferences in the order onCreatePreferences adds them. A position in this list is the
     * value saved under "call_video_codec", so reordering the adds changes what already stored
     * values mean.
     */
    public final ArrayList codecPreferences = new ArrayList();

    @Override
    public final void onRadioPreferenceClick(CustomGeneralRadioButtonPreference preference) {
        // A click on the option that is already checked returns at once, so no codec setting is
        // rewritten and nothing is saved.
        if (preference.checked) {
            return;
        }
        // Checks the clicked preference and unchecks every other one, comparing by identity rather
        // than equals.
        Iterator iterator = codecPreferences.iterator();
        iterator.getClass();
        while (true) {
            boolean hasNext = iterator.hasNext();
            boolean z = false;
            if (!hasNext) {
                break;
            }
            Object next = iterator.next();
            next.getClass();
            CustomGeneralRadioButtonPreference customGeneralRadioButtonPreference = (CustomGeneralRadioButtonPreference) next;
            if (customGeneralRadioButtonPreference == preference) {
                z = true;
            }
            customGeneralRadioButtonPreference.setChecked(z);
        }
        // The position doubles as the codec choice: 0 is "call_video_auto", 1 is "call_video_h264"
        // and 2 is "call_video_av1", matching the add order in onCreatePreferences.
        int index = codecPreferences.indexOf(preference);
        // Index 1 turns AV1 off, index 2 turns it on, anything else follows the "callAV1Enabled" setting
        boolean enableAv1Cloud;
        if (index != 1) {
            if (index != 2) {
                // For the auto option the decision comes from AdConfigHolder under
                // "callAV1Enabled", with true passed as the fallback value.
                enableAv1Cloud = AdConfigHolder.getBoolean("callAV1Enabled", true);
            }
            else {
                enableAv1Cloud = true;
            }
        }
        else {
            enableAv1Cloud = false;
        }
        if (enableAv1Cloud) {
            // When enabled, AV1 is also given priority 0 and fallback type 1. When disabled, only
            // the enable flag and fallback type 0 are written and no priority is changed.
            MtcCallDb.Mtc_CallDbSetVideoCodecEnable("AV1", true);
            MtcCallDb.Mtc_CallDbSetVideoCodecByPriority("AV1", (short) 0);
            MtcCallDb.Mtc_CallDbSetVideoFallbackType(1L);
        }
        else {
            MtcCallDb.Mtc_CallDbSetVideoCodecEnable("AV1", false);
            MtcCallDb.Mtc_CallDbSetVideoFallbackType(0L);
        }
        List trafficModeKeys = TrafficModeNavFragment.trafficModeKeys;
        // These calls run before the index is stored, so an exception from any of them leaves the
        // previous index in MMKV.
        TrafficModePrefs.setAv1Enabled(enableAv1Cloud);
        MtcProf.Mtc_ProfSaveProvision();

        MMKVUtils.setInt("call_video_codec", index);
    }

    @Override
    public final String getClassName() {
        return "VideoFormatsNavFragment";
    }

    @Override
    public final String getToolbarTitle() {
        String string = getString(R.string.video_formats);
        string.getClass();
        return string;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.call_video_formats);

        Preference findPreference = findPreference("call_video_auto");
        findPreference.getClass();
        CustomGeneralRadioButtonPreference customGeneralRadioButtonPreference = (CustomGeneralRadioButtonPreference) findPreference;
        customGeneralRadioButtonPreference.radioClickListener = this;
        codecPreferences.add(customGeneralRadioButtonPreference);

        Preference findPreference2 = findPreference("call_video_h264");
        findPreference2.getClass();
        CustomGeneralRadioButtonPreference customGeneralRadioButtonPreference2 = (CustomGeneralRadioButtonPreference) findPreference2;
        customGeneralRadioButtonPreference2.radioClickListener = this;
        customGeneralRadioButtonPreference2.setSummary(R.string.video_formats_most_compatible_des);
        codecPreferences.add(customGeneralRadioButtonPreference2);

        Preference findPreference3 = findPreference("call_video_av1");
        findPreference3.getClass();
        CustomGeneralRadioButtonPreference customGeneralRadioButtonPreference3 = (CustomGeneralRadioButtonPreference) findPreference3;
        customGeneralRadioButtonPreference3.radioClickListener = this;
        ((CustomGeneralRadioButtonPreference) findPreference3).setSummary(R.string.video_formats_high_efficiency_des);
        codecPreferences.add(customGeneralRadioButtonPreference3);

        // Checks the preference at the saved index, with 0 (the auto option) passed as the
        // default. ArrayList.get throws for any index outside 0 to 2.
        CustomGeneralRadioButtonPreference customGeneralRadioButtonPreference4 = (CustomGeneralRadioButtonPreference) codecPreferences.get(MMKVUtils.getInt("call_video_codec",
            0));
        customGeneralRadioButtonPreference4.setChecked(true);
    }
}
