/*
 * Reacts to the outcome of a Glide image load. On success it reports the data source to the
 * optional callback and starts a background thread running PreviewCacheTask with the application
 * context, cache key and cache file. On failure it logs the url and exception message and reports
 * the exception to the callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

public final class ImagePreviewListener implements com.bumptech.glide.request.RequestListener<Object> {
    public final String url;
    public final ImageLoadCallback callback;
    public final ImageView imageView;
    public final String cacheKey;
    public final File cacheFile;

    public ImagePreviewListener(String url, ImageLoadCallback callback, ImageView imageView, String cacheKey, File cacheFile) {
        this.url = url;
        this.callback = callback;
        this.imageView = imageView;
        this.cacheKey = cacheKey;
        this.cacheFile = cacheFile;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object model, com.bumptech.glide.request.target.Target<Object> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) obj;
        model.getClass();
        dataSource.getClass();
        ImageLoadCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(dataSource);
        }
        // The cache thread receives the application context rather than the view's own context,
        // and a new thread is started on every successful load.
        Context applicationContext = this.imageView.getContext().getApplicationContext();
        applicationContext.getClass();
        new Thread(new PreviewCacheTask(applicationContext, this.cacheKey, this.cacheFile, 0)).start();
        // Returning false lets Glide go on to deliver the resource to the target.
        return false;
    }

    @Override
    public final boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<Object> target, boolean isFirstResource) {
        target.getClass();
        Logger.error("JTImageLoader", "loadIMPreview fail, url=" + this.url + ", e=" + (exception == null ? null : exception.getMessage()));
        ImageLoadCallback callback = this.callback;
        if (callback != null) {
            callback.onFailure(exception);
        }
        // Returning false leaves the failure for Glide to pass on to the target.
        return false;
    }
}
