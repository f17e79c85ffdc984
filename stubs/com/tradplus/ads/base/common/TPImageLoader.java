// Stand-in for the TradPlus ad SDK (com.tradplusad:tradplus, not served; no ad service runs here). Loads no remote images: the image view keeps what it shows.
package com.tradplus.ads.base.common;

import android.widget.ImageView;

public class TPImageLoader {
    private static final TPImageLoader INSTANCE = new TPImageLoader();

    public static TPImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView imageView, String url) {
    }
}
