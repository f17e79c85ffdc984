package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * A tap on the discover tab's banner: logged as "discoverBannerClick" with the banner's from and
 * scene (as its show is logged), then the banner's link opens in the app's web view.
 */
public final class BannerClickListener implements View.OnClickListener {

    public final JTDiscoverBannerModel model;
    public final TabDiscoverSupportFragment fragment;
    public final String clickLink;
    public final int kind;

    public BannerClickListener(JTDiscoverBannerModel model, TabDiscoverSupportFragment fragment, String clickLink, int kind) {
        this.model = model;
        this.fragment = fragment;
        this.clickLink = clickLink;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Map map = MapsKt.mapOf(new Pair("from", model.getTrackFrom()), new Pair("scene", model.getTrackScene()));
        Analytics.logEvent("discoverBannerClick", map);
        SlsLogUtil.sendLogWithDefaults(12, "discoverBannerClick", map);
        BridgeWebViewActivity.launch(v.getContext(), clickLink);
    }
}
