package unnamed;

/**
 * The remote-config key of a setting: the settings are stored under their own names (as
 * JTDiscoverBannerUtils reads "DP_ad_id_cyvabex_discover" from JTConfigManager).
 */
public final class ConfigKeys {

    private ConfigKeys() {
    }

    public static String resolve(String name) {
        return name;
    }

    public static String key(String name) {
        return resolve(name);
    }
}
