/*
 * Defines the four video-call traffic modes (hd+, hd, clear, smooth) as parallel lists indexed by
 * mode number, lets the user pick the Wi-Fi or cellular mode from a radio list, and applies the
 * active mode to the MtcCallDb engine. wifiModeLazy decides once which of the two stored modes the
 * screen edits. A click saves the row's index through JTProfileManager. applyTrafficMode later
 * reads the mode for the current network, writes engine parameters and caches the applied mode in
 * static sTrafficMode so that repeat calls with the same mode are skipped. Premium rows start a
 * purchase flow instead of being selected unless FamilyJoinChecker reports the user as joined.
 */
package com.zenrimex.cyvabex.ui.settings;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomGeneralRadioButtonPreference;

import java.util.ArrayList;
import java.util.List;

import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import kotlin.collections.CollectionsKt;
import unnamed.DeferredSupplier;
import unnamed.FamilyJoinChecker;
import unnamed.NetworkUtils;
import unnamed.Logger;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import unnamed.RadioClickListener;
import unnamed.StringFormatter;
import unnamed.TrafficModePrefs;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class TrafficModeNavFragment extends BasePreferenceNavFragment implements RadioClickListener {
    /**
     * Index equals mode number; trafficModeBitrates and trafficModeLimits use the same indexes,
     * e.g. mode 2 is "clear", 900 and 50.
     */
    public static final List<String> trafficModeKeys = CollectionsKt.listOf(
            "hd+",
            "hd",
            "clear",
            "smooth"
    );
    public static final List<Integer> trafficModeBitrates = CollectionsKt.listOf(
            2400,
            1800,
            900,
            480
    );

    public static final List<Integer> trafficModeLimits = CollectionsKt.listOf(
            50,
            50,
            50,
            10
    );

    public static String[] sTrafficModeNames;

    /**
     * Static, so it is shared by every caller for the life of the process; -1 means nothing has
     * been applied yet, so the first call with a mode of 0 to 3 always goes ahead.
     */
    public static int sTrafficMode = -1;

    public static final Companion Companion = new Companion();

    /**
     * Filled in onCreatePreferences in the order super_high, high, medium, low, so a row's index
     * equals its mode number.
     */
    public final ArrayList<CustomGeneralRadioButtonPreference> radioPreferences = new ArrayList<>();

    /**
     * Computed once, on the first isWifiMode call, by the supplier; the screen then stays on that
     * network type.
     */
    public final Lazy wifiModeLazy = LazyKt.lazy(new DeferredSupplier(this, 28));

    /**
     * Uses the cellular mode on a cellular network, otherwise the WiFi mode. Does nothing if
     * that mode was already applied. A mode outside 0..3 skips the switch but still runs the
     * common calls and is recorded.
     */
    public static void applyTrafficMode(@NonNull Application app) {
        final int mode;
        // The network is checked at call time; any network that is not mobile uses the Wi-Fi mode.
        if (NetworkUtils.isMobileNetwork()) {
            mode = TrafficModePrefs.getCellularTrafficMode(app);
        } else {
            mode = TrafficModePrefs.getWifiTrafficMode(app);
        }
        Logger.log(Log.DEBUG, "CallManager", StringFormatter.concat("traffic mode, sTrafficMode=", sTrafficMode, mode, ", mode="));
        // Only a change in the resolved mode triggers new engine settings, so calling this again
        // with the same mode does nothing.
        if (sTrafficMode == mode) {
            return;
        }
        switch (mode) {
            case 3:
                // smooth 640*480
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                // Bitrate mode is 1 for smooth, 2 for clear and 3 for both HD modes; hd and hd+
                // differ only in resolution.
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(1);
                MtcCallDb.Mtc_CallDbSetAnVideoSendResolution(640, 480);
                MtcCallDb.Mtc_CallDbSetAnVideoRecvResolution(640, 480);
                MtcCallDb.Mtc_CallDbSetArsEnable(true);
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(30000, 10000);
                // Smooth is the only mode that enables VAD.
                MtcCallDb.Mtc_CallDbSetVadEnable(true);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);

                // These last five calls are the same in all four cases.
                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(30, 150);
                break;
            case 2:
                // clear 640*480
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(2);
                MtcCallDb.Mtc_CallDbSetAnVideoSendResolution(640, 480);
                MtcCallDb.Mtc_CallDbSetAnVideoRecvResolution(640, 480);
                MtcCallDb.Mtc_CallDbSetArsEnable(true);
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(50000, 10000);
                MtcCallDb.Mtc_CallDbSetVadEnable(false);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);

                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(30, 150);
                break;
            case 1:
                // HD 960*720
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(3);
                MtcCallDb.Mtc_CallDbSetAnVideoSendResolution(960, 720);
                MtcCallDb.Mtc_CallDbSetAnVideoRecvResolution(960, 720);
                MtcCallDb.Mtc_CallDbSetArsEnable(true);
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(70000, 25000);
                MtcCallDb.Mtc_CallDbSetVadEnable(false);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);

                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(30, 150);
                break;
            case 0:
                // HD+ 1280*960
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(3);
                MtcCallDb.Mtc_CallDbSetAnVideoSendResolution(1280, 960);
                MtcCallDb.Mtc_CallDbSetAnVideoRecvResolution(1280, 960);
                MtcCallDb.Mtc_CallDbSetArsEnable(true);
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(70000, 25000);
                MtcCallDb.Mtc_CallDbSetVadEnable(false);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);

                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(30, 150);
                break;
        }

        // Runs for every mode, including one outside 0 to 3.
        MtcCallDb.Mtc_CallDbSetFullScreen(false);
        // Remember whether AV1 is the preferred video codec
        String name = MtcCallDb.Mtc_CallDbGetVideoCodecByPriority((short) 0);
        // Reads the codec at priority 0, the head of the engine's codec order.
        TrafficModePrefs.setAv1Enabled("AV1".equals(name));
        MtcCallDb.Mtc_CallDbSetAdditionalVideoEnable(true);
        // Recorded even for an out-of-range mode, so the same value is skipped on the next call.
        sTrafficMode = mode;
    }

    /**
     * Clicking the row that is already checked does nothing.
     */
    @Override
    public void onRadioPreferenceClick(final CustomGeneralRadioButtonPreference preference) {
        if (preference.checked) return;
        if (preference.premium && !FamilyJoinChecker.isJoined()) {
            // The hd+ row is always premium, because onCreatePreferences sets it; subscribe() is
            // called without handlers, and the row stays unchecked.
            new JTRxVipPurchase(this).launchPurchaseFlow(PurchaseTracker.formatFrom("hd", "settings"),
                    FamilyJoinChecker.isFamilyMember()).subscribe();
            return;
        }
        final ArrayList<CustomGeneralRadioButtonPreference> preferences = this.radioPreferences;
        // The rows act as a radio group by hand: the clicked row is checked and every other row is
        // unchecked.
        for (CustomGeneralRadioButtonPreference item : preferences) {
            item.setChecked(item == preference);
        }
        // The row index is the mode number, which works because rows were added in trafficModeKeys
        // order.
        final int index = preferences.indexOf(preference);
        // Only the stored value changes here; the engine picks it up at the next applyTrafficMode.
        if (isWifiMode()) {
            JTProfileManager.getInstance().setWifiTrafficMode(String.valueOf(index));
        } else {
            JTProfileManager.getInstance().setCellularTrafficMode(String.valueOf(index));
        }

    }

    @Override
    public void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        final List<CustomGeneralRadioButtonPreference> preferences = this.radioPreferences;
        addPreferencesFromResource(R.xml.traffic_mode);

        final CustomGeneralRadioButtonPreference extreme = (CustomGeneralRadioButtonPreference) findPreference("traffic_mode_super_high");
        extreme.radioClickListener = this;
        // hd+ and hd share the first description; medium and low each have their own.
        extreme.setSummary(isWifiMode() ? R.string.WiFi_traffic_mode_description1 : R.string.Cellular_traffic_mode_description1);
        // notifyChanged is called only when the flag actually changes, to rebind the row with the
        // premium mark.
        if (!extreme.premium) {
            extreme.premium = true;
            extreme.notifyChanged();
        }

        preferences.add(extreme);

        final CustomGeneralRadioButtonPreference hd = (CustomGeneralRadioButtonPreference) findPreference("traffic_mode_high");
        hd.radioClickListener = this;
        hd.setSummary(isWifiMode() ? R.string.WiFi_traffic_mode_description1 : R.string.Cellular_traffic_mode_description1);
        preferences.add(hd);

        final CustomGeneralRadioButtonPreference standard = (CustomGeneralRadioButtonPreference) findPreference("traffic_mode_medium");
        standard.radioClickListener = this;
        standard.setSummary(isWifiMode() ? R.string.WiFi_traffic_mode_description2 : R.string.Cellular_traffic_mode_description2);
        preferences.add(standard);

        final CustomGeneralRadioButtonPreference smooth = (CustomGeneralRadioButtonPreference) findPreference("traffic_mode_low");
        smooth.radioClickListener = this;
        smooth.setSummary(isWifiMode() ? R.string.WiFi_traffic_mode_description3 : R.string.Cellular_traffic_mode_description3);
        preferences.add(smooth);

        final int model;
        if (isWifiMode()) {
            model = TrafficModePrefs.getWifiTrafficMode(requireContext());
        } else {
            model = TrafficModePrefs.getCellularTrafficMode(requireContext());
        }
        // The stored mode must be 0 to 3, since it indexes this four-row list.
        preferences.get(model).setChecked(true);
    }

    @Override
    public String getToolbarTitle() {
        return getString(isWifiMode() ? R.string.Wifi_traffic_mode : R.string.Cellular_traffic_mode);
    }

    public boolean isWifiMode() {
        return (boolean) this.wifiModeLazy.getValue();
    }

    @Override
    public String getClassName() {
        return "TrafficModeNavFragment";
    }

    @Override
    public String getTrackFrom() {
        return "trafficMode";
    }


    /**
     * The stored modes as other screens set them (the web page's HD-plus switches): a mode is an
     * index into trafficModeKeys, kept as the radio list keeps it; the engine takes it at the next
     * applyTrafficMode.
     */
    public static final class Companion {

        /**
         * Stores the int as a string, the same form onRadioPreferenceClick writes; no range check
         * is made.
         */
        public void setWifiTrafficMode(int mode) {
            JTProfileManager.getInstance().setWifiTrafficMode(String.valueOf(mode));
        }

        public void setCellularTrafficMode(int mode) {
            JTProfileManager.getInstance().setCellularTrafficMode(String.valueOf(mode));
        }

        /** The mode a network type starts with: hd (1) on Wi-Fi, clear (2) on cellular. */
        public int getDefaultTrafficMode(Context context, boolean wifi) {
            // The context argument is not read.
            return wifi ? 1 : 2;
        }
    }
}
