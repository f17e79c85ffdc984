// Stand-in for GSYVideoPlayer's ICacheManager (com.shuyu:gsyVideoPlayer-java, not served): where played videos are
// cached.
package com.shuyu.gsyvideoplayer.cache;

import java.io.File;

public interface ICacheManager {
    /** Whether url is fully cached under cacheDir. */
    boolean cachePreview(File cacheDir, String url);
}
