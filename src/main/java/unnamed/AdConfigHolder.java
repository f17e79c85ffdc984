package unnamed;

import com.zenrimex.cyvabex.config.JTConfigManager;

/**
 * The remote configuration as the app's services read it: one instance for the process, started
 * with the services (JTSyncInitializer.runAppServicesInit) through JTConfigManager.
 */
public final class AdConfigHolder {

    public static final AdConfigHolder INSTANCE = new AdConfigHolder();

    private AdConfigHolder() {
    }

    public static void init() {
        JTConfigManager.initConfig();
    }

    /** A boolean remote-config value, defaultValue when unset (JTConfigManager.getBoolByKey). */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return JTConfigManager.getBoolByKey(key, defaultValue);
    }

    /** The hosts whose links are already share links ("shareLinkHosts", ";" or ","-separated); the redirect's own host when unset. */
    public static java.util.List<String> getShareLinkHosts() {
        java.util.List<String> hosts = new java.util.ArrayList<>();
        for (String name : JTConfigManager.getStringByKey("shareLinkHosts", "go.shrt.example").split("[;,]")) {
            if (!name.trim().isEmpty()) {
                hosts.add(name.trim());
            }
        }
        return hosts;
    }
}
