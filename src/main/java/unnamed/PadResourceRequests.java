/*
 * Builds a Glide request for a URL string, preferring a locally cached file when the URL matches a
 * pad resource from ProHelper. Only strings that parse as an HttpUrl and pass isComver are
 * matched, comparing both sides after WaterMarkHelper.realUrl.
 */
package unnamed;



import com.bumptech.glide.RequestBuilder;
import com.zenrimex.cyvabex.loader.GlideRequest;
import com.zenrimex.cyvabex.helpers.ProHelper;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import okhttp3.HttpUrl;

public abstract class PadResourceRequests {

    /**
     * Returns builder.load(str) when nothing matches; otherwise a cached-file request with LOCAL
     * policy and memory cache off, or str with REMOTE policy, plus a PadResourceLoadListener.
     */
    public static final RequestBuilder resolveRequest(GlideRequest builder, String str)
    {
        HttpUrl httpUrlOrNull = null;
        // A string that fails to parse leaves httpUrlOrNull null and skips matching.
        try
        {
            httpUrlOrNull = HttpUrl.Companion.c(str);
        } catch (IllegalArgumentException e10) {
        }
        CacheKey resource;
        if (httpUrlOrNull != null && WaterMarkHelper.isComver(httpUrlOrNull))
        {
            final String url1 = WaterMarkHelper.realUrl(str);
            List<CacheKey> padResources = ProHelper.getInstance().getPadResources();
            Iterator<CacheKey> resources = padResources.iterator();
            CacheKey match = null;
            // The first candidate whose real URL equals the request's wins.
            while (resources.hasNext()) {
                CacheKey candidate = resources.next();
                String url = FileUrls.officialUrl(candidate.resourceId);
                final String url2 = WaterMarkHelper.realUrl(url);
                if (url1.equals(url2)) {
                    match = candidate;
                    break;
                }
            }
            resource = match;
        } else {
            resource = null;
        }
        if (resource == null)
        {
            GlideRequest request = (GlideRequest) builder.load(str);
            return request;
        }
        File findCachedFile = CachedFileLocator.findCachedFile(resource);
        boolean cacheable = builder.isCacheable;
        RequestBuilder request;
        if (findCachedFile != null) {
            // cached file
            request = (RequestBuilder) ((RequestBuilder) ((GlideRequest) builder.load(findCachedFile)).cachePolicy(CachePolicy.LOCAL)).memoryCache(false);
        } else {
            // remote url
            request = (RequestBuilder) ((GlideRequest) builder.load(str)).cachePolicy(CachePolicy.REMOTE);
        }
        PadKidsAssetReporter reporter = PadKidsAssetReporter.INSTANCE;
        boolean enabled = FeatureFlags2.isEnabled();
        // The listener gets null for the length when no cached file was found.
        Long fileLength = findCachedFile != null ? Long.valueOf(findCachedFile.length()) : null;
        RequestBuilder result = request.addListener(new PadResourceLoadListener(cacheable, resource, fileLength, enabled, findCachedFile));
        return result;
    }
}
