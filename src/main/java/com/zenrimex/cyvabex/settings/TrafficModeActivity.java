/*
 * Stores, chooses and applies one of four traffic modes for calls (indices 0 to 3 into modeNames),
 * keeping one saved mode for Wi-Fi and another for other networks. The getSaved methods read a
 * preference string and fall back to resolveModeIndex, which looks up the user's country in a
 * preset resource table. applyCurrentMode picks the Wi-Fi or non-Wi-Fi value and pushes it into
 * MtcCallDb through applyModeSettings, unless it equals the cached currentMode. The activity hosts
 * TrafficModeFragment, whose "extra_traffic_mode" argument decides which of the two saved modes
 * its four radio buttons show and edit. A selection writes the preference, applies it at once when
 * the current network matches, then calls applyCurrentMode.
 */
package com.zenrimex.cyvabex.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.util.collect.ListFactory;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.call.dialog.helper.DialogHelper;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.plus.PlusHelper;
import com.zenrimex.cyvabex.plus.PremiumDialog;
import com.zenrimex.cyvabex.prefs.UserPrefs;
import com.zenrimex.cyvabex.track.FromBuilder;
import com.zenrimex.cyvabex.utils.AppFlavor;
import com.zenrimex.cyvabex.utils.Logger;
import com.zenrimex.cyvabex.view.RadioButtonPreference;
import com.cyvabex.AppResourceIds;
import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.ui.NetworkUtils;
import com.cyvabex.ui.VideoUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 流量模式设置页面，并负责把所选模式应用到通话参数
 */
public class TrafficModeActivity extends BaseActivity {
    /**
     * Order defines the mode indices: 0 "hd+", 1 "hd", 2 "clear", 3 "smooth"; applyModeSettings'
     * cases, the 0–3 range checks and the fragment's radio list all use these same positions.
     */
    private static final List<String> modeNames = Arrays.asList("hd+", "hd", "clear", "smooth");
    /**
     * Last mode pushed into MtcCallDb, shared process-wide; -1 matches no saved mode, so the first
     * applyCurrentMode call always applies settings.
     */
    public static int currentMode = -1;
    /**
     * Lazily loaded by resolveModeIndex from a resource; holds country codes at even indices, each
     * followed by a "high;normal" pair of mode names.
     */
    private static String[] presetTable;
    @Override
    protected String getSubtitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.activity_traffic_mode;
    }

    @Override
    protected boolean isCustomTitleEnabled() {
        return false;
    }

    /**
     * Chooses the Wi-Fi preference on Wi-Fi and the other preference otherwise, and skips
     * reapplying when currentMode already equals it. Example: on Wi-Fi with the Wi-Fi preference
     * "2" and currentMode 2, nothing is sent; after moving to mobile with the other preference
     * "1", mode 1 is applied.
     */
    public static void applyCurrentMode(Context context) {
        int savedMode;
        if (NetworkUtils.isWifi(context)) {
            savedMode = getSavedNormalMode(context);
        } else {
            savedMode = TrafficModeActivity.getSavedHdMode(context);
        }
        if (currentMode == savedMode) {
            return;
        }
        applyModeSettings(context, savedMode);
    }

    /**
     * Reads the getTrafficMode preference, the one used off Wi-Fi; an empty value or a number
     * outside 0–3 falls back to the country preset's first entry.
     */
    public static int getSavedHdMode(Context context) {
        int mode;
        String highMode = UserPrefs.get(context).getTrafficMode();
        if (TextUtils.isEmpty(highMode)) {
            mode = resolveModeIndex(context, true);
        } else {
            mode = Integer.parseInt(highMode);
            if (mode < 0 || mode > 3) {
                mode = resolveModeIndex(context, true);
            }
        }
        return mode;
    }

    /**
     * Same as getSavedHdMode but for the getWifiTrafficMode preference, falling back to the
     * preset's second entry.
     */
    public static int getSavedNormalMode(Context context) {
        int mode;
        String lowMode = UserPrefs.get(context).getWifiTrafficMode();
        if (TextUtils.isEmpty(lowMode)) {
            mode = resolveModeIndex(context, false);
        } else {
            mode = Integer.parseInt(lowMode);
            if (mode < 0 || mode > 3) {
                mode = resolveModeIndex(context, false);
            }
        }
        return mode;
    }

    /**
     * currentMode is set before the switch, so a mode outside 0–3 is recorded but sends nothing.
     * The four cases make the same calls and differ only in values: case 0 uses width 1280 and the
     * others 640, bitrate mode and the voice and video ARS values do not increase from case 0 to
     * 3, and only case 3 enables VAD.
     */
    private static void applyModeSettings(Context context, int mode) {
        currentMode = mode;
        switch (mode) {
            case 0: {
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(3);
                int width = 1280;
                // Height is computed from the width by VideoUtils for this device; the same size
                // is used for both sending and receiving.
                int height = VideoUtils.getHeightForWidth(context, width);
                MtcCallDb.Mtc_CallDbSetAnVideoSendResolution(width, height);
                MtcCallDb.Mtc_CallDbSetAnVideoRecvResolution(width, height);
                MtcCallDb.Mtc_CallDbSetArsEnable(true);
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(70000, 25000);
                MtcCallDb.Mtc_CallDbSetVadEnable(false);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);
                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1);
                MtcCallDb.Mtc_CallDbSetVideoArsParm(2000000, 50000, 30, 0);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(30, 150);
                Logger.i("CallManager", "traffic mode is HD+");
                break;
            }
            case 1: {
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(3);
                int width = 640;
                int height = VideoUtils.getHeightForWidth(context, width);
                MtcCallDb.Mtc_CallDbSetAnVideoSendResolution(width, height);
                MtcCallDb.Mtc_CallDbSetAnVideoRecvResolution(width, height);
                MtcCallDb.Mtc_CallDbSetArsEnable(true);
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(70000, 25000);
                MtcCallDb.Mtc_CallDbSetVadEnable(false);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);
                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1);
                MtcCallDb.Mtc_CallDbSetVideoArsParm(1500000, 50000, 30, 0);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(30, 150);
                Logger.i("CallManager", "traffic mode is HD");
                break;
            }
            case 2: {
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(2);
                int width = 640;
                int height = VideoUtils.getHeightForWidth(context, width);
                MtcCallDb.Mtc_CallDbSetAnVideoSendResolution(width, height);
                MtcCallDb.Mtc_CallDbSetAnVideoRecvResolution(width, height);
                MtcCallDb.Mtc_CallDbSetArsEnable(true);
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(50000, 10000);
                MtcCallDb.Mtc_CallDbSetVadEnable(false);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);
                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1);
                MtcCallDb.Mtc_CallDbSetVideoArsParm(750000, 50000, 30, 0);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(30, 150);
                Logger.i("CallManager", "traffic mode is clear");
                break;
            }

            case 3: {
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(1);
                int width = 640;
                int height = VideoUtils.getHeightForWidth(context, width);
                MtcCallDb.Mtc_CallDbSetAnVideoSendResolution(width, height);
                MtcCallDb.Mtc_CallDbSetAnVideoRecvResolution(width, height);
                MtcCallDb.Mtc_CallDbSetArsEnable(true);
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(30000, 10000);
                MtcCallDb.Mtc_CallDbSetVadEnable(true);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);
                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1);
                MtcCallDb.Mtc_CallDbSetVideoArsParm(400000, 10000, 30, 0);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(30, 150);
                Logger.i("CallManager", "traffic mode is smooth");
                break;
            }
        }
    }

    /**
     * Persists to the preference read by getSavedHdMode and applies immediately only when not on
     * Wi-Fi, since on Wi-Fi the other preference governs.
     */
    public static void setNormalMode(Context context, int mode) {
        UserPrefs.get(context).setTrafficMode(String.valueOf(mode));
        if (!NetworkUtils.isWifi(context)) {
            applyModeSettings(context, mode);
        }
    }

    /**
     * Persists to the preference read by getSavedNormalMode and applies immediately only on Wi-Fi.
     */
    public static void setHdMode(Context context, int mode) {
        UserPrefs.get(context).setWifiTrafficMode(String.valueOf(mode));
        if (NetworkUtils.isWifi(context)) {
            applyModeSettings(context, mode);
        }
    }

    /**
     * The 0–3 mode index is used directly as the position in traffic_mode_labels, so that array is
     * read in modeNames order.
     */
    static String getHdModeLabel(Context context) {
        int index = getSavedHdMode(context);
        return context.getResources().getStringArray(AppResourceIds.array.traffic_mode_labels)[index];
    }

    static String getNormalModeLabel(Context context) {
        int index = getSavedNormalMode(context);
        return context.getResources().getStringArray(AppResourceIds.array.traffic_mode_labels)[index];
    }

    /**
     * Checks every odd entry, the mode strings, and requires both of its first two ";"-separated
     * parts to be in modeNames, throwing IllegalArgumentException otherwise; this is what lets
     * resolveModeIndex's indexOf find a match.
     */
    private static void validatePresetTable(String[] table) {
        for (int i = 1; i < table.length; i += 2) {
            String[] modes = table[i].split(";");
            for (int j = 0; j < 2; j++) {
                if (!modeNames.contains(modes[j])) {
                    throw new IllegalArgumentException();
                }
            }
        }
    }

    /**
     * Scans country/mode pairs; the first pair's modes are remembered as a default and replaced by
     * the pair whose code matches the country case-insensitively. Example: table
     * {"CN","clear;smooth","US","hd;clear"} with country "US" and highMode true gives "hd", index
     * 1; country "FR" with highMode false keeps the default and gives "smooth", index 3.
     */
    public static int resolveModeIndex(Context context, boolean highMode) {
        if (presetTable == null) {
            presetTable = context.getResources().getStringArray(AppResourceIds.array.traffic_mode_presets);
            validatePresetTable(presetTable);
        }
        String country = UserPrefs.get(context).getCountryCode();
        String modeString = "";
        // The i++ inside the body plus the loop's own increment step two entries at a time, so i
        // always lands on a country code.
        for (int i = 0; i < presetTable.length; i++) {
            if (presetTable[i].equalsIgnoreCase(country)) {
                // Pre-increment moves to the mode string paired with the matching code.
                modeString = presetTable[++i];
                break;
            }
            if (TextUtils.isEmpty(modeString)) {
                modeString = presetTable[i + 1];
            }
            i++;
        }

        String[] modes = modeString.split(";");
        // Part 0 serves the high (non-Wi-Fi) lookup, part 1 the normal (Wi-Fi) one.
        return modeNames.indexOf(modes[highMode ? 0 : 1]);
    }

    /**
     * Shows four radio options in modeNames order and keeps exactly one checked; which saved
     * preference it reads and writes depends on the argument flag.
     */
    public static class TrafficModeFragment extends BasePreferenceFragment implements RadioButtonPreference.OnSelectListener {
        /**
         * True when "extra_traffic_mode" is 1; the fragment then edits the preference read by
         * getSavedHdMode, otherwise the Wi-Fi one.
         */
        private boolean isHdMode;
        /**
         * Position in this list equals the mode index, so it is filled in the same order as
         * modeNames.
         */
        private final List<RadioButtonPreference> radioPreferences = ListFactory.newList();

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            Bundle args = getArguments();
            // Without arguments there is no mode to edit, so the activity is closed.
            if (args == null) {
                getActivity().finish();
                return;
            }
            // This reads a default of 1 when the key is absent, matching the activity title.
            isHdMode = args.getInt("extra_traffic_mode", 1) == 1;

            addPreferencesFromResource(AppResourceIds.xml.traffic_mode_preferences);
            RadioButtonPreference trafficModeSuperHigh = (RadioButtonPreference) findPreference("traffic_mode_super_high");
            trafficModeSuperHigh.setSelectListener(this);
            trafficModeSuperHigh.setSummary(isHdMode ? AppResourceIds.string.traffic_mode_hd_high_summary : AppResourceIds.string.traffic_mode_high_summary);
            trafficModeSuperHigh.setIconType(AppFlavor.isKids() ? 2 : AppFlavor.isLite() ? 1 : 0);
            // The super-high option is hidden when unsupported but still added at position 0,
            // keeping the list aligned with mode indices.
            trafficModeSuperHigh.setVisible(AppFlavor.isSuperHdSupported());
            radioPreferences.add(trafficModeSuperHigh);
            RadioButtonPreference trafficModeHigh = (RadioButtonPreference) findPreference("traffic_mode_high");
            trafficModeHigh.setSelectListener(this);
            trafficModeHigh.setSummary(isHdMode ? AppResourceIds.string.traffic_mode_hd_high_summary : AppResourceIds.string.traffic_mode_high_summary);
            radioPreferences.add(trafficModeHigh);
            RadioButtonPreference trafficModeMedium = (RadioButtonPreference) findPreference("traffic_mode_medium");
            trafficModeMedium.setSelectListener(this);
            trafficModeMedium.setSummary(isHdMode ? AppResourceIds.string.traffic_mode_hd_medium_summary : AppResourceIds.string.traffic_mode_medium_summary);
            radioPreferences.add(trafficModeMedium);
            RadioButtonPreference trafficModeLow = (RadioButtonPreference) findPreference("traffic_mode_low");
            trafficModeLow.setSelectListener(this);
            trafficModeLow.setSummary(isHdMode ? AppResourceIds.string.traffic_mode_hd_low_summary : AppResourceIds.string.traffic_mode_low_summary);
            radioPreferences.add(trafficModeLow);

            int savedMode;
            if (isHdMode) {
                savedMode = TrafficModeActivity.getSavedHdMode(getActivity());
            } else {
                savedMode = TrafficModeActivity.getSavedNormalMode(getActivity());
            }
            // The saved mode is always in 0–3 after the getters' range check and fallback, so it
            // indexes straight into the four-element list.
            radioPreferences.get(savedMode).setChecked2(true);
        }

        /**
         * Writes with the setter matching the flag, then calls applyCurrentMode; when the setter
         * has already applied the mode, currentMode matches and that second step returns early.
         */
        private void saveModeAndApply(int mode) {
            if (isHdMode) {
                setNormalMode(requireContext(), mode);
            } else {
                TrafficModeActivity.setHdMode(requireContext(), mode);
            }
            applyCurrentMode(requireContext());
        }

        @Override
        public void onSelected(RadioButtonPreference preference) {
            // Reselecting the already checked option does nothing.
            if (preference.isChecked()) {
                return;
            }
            // When PlusHelper does not allow this option, the kids purchase flow or the premium
            // dialog is shown and the selection is left unchanged.
            if (!PlusHelper.isAvailable(getContext(), preference)) {
                String from = FromBuilder.build("hd", "settings");
                if (AppFlavor.isKids()) {
                    ProHelper.getInstance().launchRxKidsPurchase(this, from, "/welcome/calls")
                            .subscribe();
                } else {
                    DialogHelper.show(requireContext(), PremiumDialog.class, requireActivity().getSupportFragmentManager(),
                            PremiumDialog.newArguments(5, from));
                }
                return;
            }
            // Enforces single selection across the group by hand before saving.
            for (RadioButtonPreference radio : radioPreferences) {
                radio.setChecked2(radio == preference);
            }
            saveModeAndApply(radioPreferences.indexOf(preference));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the extra is absent, the same default the fragment uses.
        int isHdMode = getIntent().getIntExtra("extra_traffic_mode", 1);
        setTitle(getString(isHdMode == 1 ? AppResourceIds.string.traffic_mode_hd_title : AppResourceIds.string.traffic_mode_title));
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation; the intent extras become its arguments.
        if (savedInstanceState == null) {
            TrafficModeFragment trafficModeFragment = new TrafficModeFragment();
            trafficModeFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(AppResourceIds.id.fragment_container, trafficModeFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getPageName() {
        return "TrafficModeActivity";
    }

    @Override
    public String getTrackingName() {
        return "trafficMode";
    }
}
