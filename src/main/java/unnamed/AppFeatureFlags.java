package unnamed;

import com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;

/** Features the server's configuration turns on. */
public final class AppFeatureFlags {

    private AppFeatureFlags() {
    }

    /** The stories entrance: the server's "kidsbooks" banner with a link, or null for none. */
    public static KidsBooksEntry getKidsBooksEntry() {
        JTDiscoverBannerModel banner = TabDiscoverSupportFragment.getStoriesBanner();
        return banner != null ? new KidsBooksEntry(banner) : null;
    }

    public static KidsBooksEntry getKidsbooksConfig() {
        return getKidsBooksEntry();
    }

    public static KidsBooksEntry kidsbooksConfig() {
        return getKidsBooksEntry();
    }
}
