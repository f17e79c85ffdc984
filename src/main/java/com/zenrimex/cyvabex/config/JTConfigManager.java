package com.zenrimex.cyvabex.config;

import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's remote configuration: string parameters by key from the config source (Firebase Remote
 * Config through ConfigFirebase), typed values read from them, and the listeners told of updated
 * keys. An unset or unparsable value gives the caller's default.
 */
public abstract class JTConfigManager {

    public interface ConfigUpdateListener {
        void onConfigUpdated(Set<String> updatedKeys);
    }

    private static final ConfigInterface sConfig = new ConfigFirebase();
    private static final CopyOnWriteArrayList<ConfigUpdateListener> sListeners = new CopyOnWriteArrayList<>();

    public static void initConfig() {
        sConfig.initConfig();
    }

    public static void fetchAndListening() {
        sConfig.fetchAndListening();
    }

    public static void addConfigUpdateListener(ConfigUpdateListener listener) {
        sListeners.add(listener);
    }

    /**
     * Called by the config source with the keys an update changed.
     */
    public static void updateListener(Set<String> updatedKeys) {
        for (ConfigUpdateListener listener : sListeners) {
            listener.onConfigUpdated(updatedKeys);
        }
    }

    public static String getStringByKey(String key) {
        return sConfig.getStringParams(key);
    }

    public static String getStringByKey(String key, String defaultValue) {
        String value = sConfig.getStringParams(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static boolean getBoolByKey(String key, boolean defaultValue) {
        String value = sConfig.getStringParams(key);
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }

    private static long getLongByKey(String key, long defaultValue) {
        try {
            return Long.parseLong(sConfig.getStringParams(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The cloud SDK's connection settings, applied before each client start.
     */
    public static long getFirstConnType() {
        return getLongByKey("firstConnType", 0);
    }

    public static boolean getAsyncDns() {
        return getBoolByKey("asyncDns", false);
    }

    public static long getPathAlgoType() {
        return getLongByKey("pathAlgoType", 0);
    }

    public static boolean isDbSetStsEnabled() {
        return getBoolByKey("dbSetStsEnabled", false);
    }

    /**
     * The longest video a moment may carry, in minutes.
     */
    public static long getMomentMovieMaxLength() {
        return getLongByKey("momentMovieMaxLength", 5);
    }

    /**
     * Seconds the sign-up waits for the suggested CyvaBex ids before giving up.
     */
    public static long getAvailableCyvaBexIdsTimeout() {
        return getLongByKey("getAvailableCyvaBexIdsTimeout", 5);
    }

    /**
     * The TLS router of the cloud SDK; empty when connections go without TLS.
     */
    public static String getRouterTls() {
        return getStringByKey("routerTls");
    }

    /**
     * Metres a driving user moves between two live location updates (10 when not driving).
     */
    public static float getDrivingUpdateDistance() {
        try {
            return Float.parseFloat(sConfig.getStringParams("drivingUpdateDistance"));
        } catch (NumberFormatException | NullPointerException e) {
            return 100f;
        }
    }

    /**
     * Risk control of calls and friend requests: the switch, and ";"-separated lists (phone
     * prefixes without "+", country codes), "" when unset.
     */
    public static boolean isRiskControlEnabled() {
        return getBoolByKey("riskControlEnabled", false);
    }

    public static String getRiskControlBlockPhonePrefixs() {
        return getStringByKey("riskControlBlockPhonePrefixs", "");
    }

    public static String getRiskControlAllowCCs() {
        return getStringByKey("riskControlAllowCCs", "");
    }

    public static String getRiskControlBlockCCs() {
        return getStringByKey("riskControlBlockCCs", "");
    }

    /**
     * The events the SLS agent must not send (a ";" or ","-separated list, empty when unset), and
     * whether that list may be cached until the next config update.
     */
    public static java.util.List<String> getSlsUntrackedEvents() {
        java.util.List<String> events = new java.util.ArrayList<>();
        for (String name : getStringByKey("slsUntrackedEvents", "").split("[;,]")) {
            if (!name.trim().isEmpty()) {
                events.add(name.trim());
            }
        }
        return events;
    }

    /**
     * The launcher components reserved for the custom app icons.
     */
    public static java.util.List<String> getAppIconComponents() {
        java.util.List<String> components = new java.util.ArrayList<>();
        for (String name : getStringByKey("appIconComponents", "").split("[;,]")) {
            if (!name.trim().isEmpty()) {
                components.add(name.trim());
            }
        }
        return components;
    }

    /** Whether a native ad served through Facebook keeps its call-to-action button unclickable. */
    public static boolean disableFBLaunchAdClick() {
        return getBoolByKey("disableFBLaunchAdClick", false);
    }

    /** The sticker file URL template ("$stickerFileName" marks the name), or "" when none is set. */
    public static String getStickerFormatUrl() {
        return getStringByKey("stickerFormatUrl", "");
    }

    public static boolean isUntrackedEventsCacheEnabled() {
        return getBoolByKey("slsUntrackedEventsCache", false);
    }
}
