package unnamed;

import android.net.Uri;

import com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel;

/**
 * The stories (kids books) entrance: the page it opens and the scene it is tracked under, from the
 * server's "kidsbooks" discover banner.
 */
public final class KidsBooksEntry {
    public final String scene;
    public final String url;

    public KidsBooksEntry(JTDiscoverBannerModel banner) {
        this.scene = banner.getTrackScene();
        this.url = banner.getClickLink();
    }

    /** The page's link carrying the click's trace id (as the Discover tab opens the stories banner). */
    public String withTraceId(String traceId) {
        return Uri.parse(url).buildUpon().appendQueryParameter("traceId", traceId).build().toString();
    }
}
