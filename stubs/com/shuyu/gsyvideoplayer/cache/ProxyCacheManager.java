// Stand-in for GSYVideoPlayer's ProxyCacheManager (com.shuyu:gsyVideoPlayer-java, not served; no local caching proxy
// runs here): names the cache file of a URL (MD5 of the URL plus its extension) and tells whether it is there.
package com.shuyu.gsyvideoplayer.cache;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProxyCacheManager implements ICacheManager {

    public static String cacheName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            String name = String.format("%032x", new BigInteger(1, digest));
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.parse(url).getPath() == null ? "" : url);
            return extension == null || extension.isEmpty() ? name : name + "." + extension;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static File getCacheFile(File cacheDir, String url) {
        return new File(cacheDir, cacheName(url));
    }

    @Override
    public boolean cachePreview(File cacheDir, String url) {
        return getCacheFile(cacheDir, url).exists();
    }
}
