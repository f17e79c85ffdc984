/*
 * Holds one process-wide OkHttpClient and BitmapPool and offers static helpers for loading images
 * through GlideApp. The client's interceptor adds auth headers to API-host requests while a user
 * is logged in; on a 401 or 403 it refreshes the token and retries once. The helpers size
 * thumbnails and GIFs against screen and dimension limits, apply avatar transforms and query the
 * GL texture size limit. They fetch bitmaps either by blocking on a Glide future or through an
 * AsyncTask that saves the image to a temporary file.
 */
package com.zenrimex.cyvabex.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.Target;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.fix.FixBitmapPoolAdapter;
import com.zenrimex.cyvabex.fix.FixLruBitmapPool;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.ApiToken;
import com.zenrimex.cyvabex.http.AwsApiManager;
import com.zenrimex.cyvabex.http.HttpUtilsKt;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.cyvabex.R;
import com.cyvabex.credential.CredentialKt;
import com.cyvabex.ui.BitmapUtil;
import com.cyvabex.ui.MtcUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

@SuppressWarnings("NullableProblems")
public class ImageLoader {
    public static volatile ImageLoader singleton;

    public final OkHttpClient client;
    public final BitmapPool bitmapPool;

    public static synchronized ImageLoader getInstance(Context context) {
        if (singleton == null) {
            // Builds from the application context, so a passed Activity is not what the shared
            // loader is built from.
            singleton = new ImageLoader(context.getApplicationContext());
        }
        return singleton;
    }

    public ImageLoader(Context context) {
        client = HttpUtilsKt.getOkHttpBuilder(context)
                .addInterceptor(chain -> {
                    Request request = chain.request();

                    String host = request.url().host();
                    boolean isApiUrl = host.equalsIgnoreCase(AwsApiManager.INSTANCE.getAPI_HOST());
                    // Auth is added only when the host matches the API host, ignoring case, and a
                    // logged-in user is stored; otherwise the request goes out as it came.
                    boolean needAuth = isApiUrl && !MMKVUtils.getLoggedUser().isEmpty();

                    if (needAuth) {
                        Request.Builder newRequestBuilder = request.newBuilder()
                                .addHeader("x-api-key", CredentialKt.getAWS_API_KEY());
                        // The array holds names and values in turn, so it must have even length:
                        // {n1, v1, n2, v2} adds n1: v1, then n2: v2. An odd length would index
                        // past the end.
                        String[] headers = ApiClientHelper.Companion.getBaseAuthHeaders();
                        for (int i = 0; i < headers.length; i += 2) {
                            newRequestBuilder.addHeader(headers[i], headers[i + 1]);
                        }
                        request = newRequestBuilder.build();
                    }

                    Response response = chain.proceed(request);

                    int code = response.code();
                    // Only authenticated requests retry, and only once: the second response is
                    // returned whatever its code, so a repeated 401 does not loop.
                    if (needAuth && (code == 401 || code == 403)) {
                        // Refresh the token and retry once with the new auth headers
                        boolean refreshOk = true;
                        try {
                            ApiToken.INSTANCE.refreshToken(code);
                        } catch (Throwable t) {
                            // If the refresh fails, the first 401 or 403 response is returned as
                            // is.
                            refreshOk = false;
                        }
                        if (refreshOk) {
                            Util.closeQuietly(response);
                            Request.Builder newRequestBuilder = request.newBuilder();
                            String[] headers = ApiClientHelper.Companion.getBaseAuthHeaders();
                            for (int i = 0; i < headers.length; i += 2) {
                                // request already carries the old auth values. Removing each
                                // header before adding it swaps in the fresh value instead of
                                // sending both, and x-api-key stays.
                                newRequestBuilder.removeHeader(headers[i]);
                                newRequestBuilder.addHeader(headers[i], headers[i + 1]);
                            }
                            response = chain.proceed(newRequestBuilder.build());
                        }
                    }

                    return response;
                })
                .build();

        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int size = calculator.getBitmapPoolSize();
        // We want to make sure the size > 0.
        if (size > 0) {
            bitmapPool = new FixLruBitmapPool(size);
        } else {
            bitmapPool = new FixBitmapPoolAdapter();
        }
    }

    public OkHttpClient getClient() {
        return client;
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    /**
     * 获取openGL 绘制时的最大尺寸限制
     */
    public static int getOpenGLRenderLimitValue() {
        return getGLESTextureLimitEqualAboveLollipop();
    }

    // Creates a temporary pbuffer context to query GL_MAX_TEXTURE_SIZE, falling back to 4096.
    public static int getGLESTextureLimitEqualAboveLollipop() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        int[] eglConfigAttribute = {
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCounts = new int[1];
        egl.eglChooseConfig(display, eglConfigAttribute, configs, 1, configCounts);
        EGLConfig config = configs[0];
        int[] surfaceAttribute = {
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };
        // A 64 by 64 off-screen surface is enough, because the query only needs a context to be
        // current.
        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfaceAttribute);
        int[] contextAttribute = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL10.EGL_NONE
        };
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttribute);
        // glGetIntegerv reads from the context current on the calling thread, so this must come
        // before the query.
        egl.eglMakeCurrent(display, surface, surface, context);

        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // Unbinding first lets the surface and context be destroyed right away.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        // A result of 0, as when no context became current, falls back to 4096.
        return maxSize[0] != 0 ? maxSize[0] : 4096;
    }

    /**
     * The thumbnail comes from cache only, at width by height with center crop, so an earlier
     * small load of the same uri shows at once. With no cached copy it just fails, and the full
     * image, sized to the screen, appears once decoded.
     */
    public static void loadFullScreenFileUri(Uri uri, int width, int height, ImageView imageView) {
        GlideApp.with(imageView)
                .load(uri)
                .thumbnail(GlideApp.with(imageView).load(uri).override(width, height).centerCrop().onlyRetrieveFromCache(true))
                .override(MtcUtils.getScreenWidth(imageView.getContext()), MtcUtils.getScreenHeight(imageView.getContext()))
                .into(imageView);
    }

    public interface ImageLoadListener {
        void onLoadStart();
        void onLoadFinished(String path);
    }

    public static void loadImage(String url, String outputFile, ImageLoader.ImageLoadListener listener) {
        // When outputFile already holds a non-empty file, onLoadFinished gets it at once on the
        // calling thread and onLoadStart is never called. A missing file has length 0 and takes
        // the fetch path.
        if (!TextUtils.isEmpty(outputFile) && new File(outputFile).length() > 0) {
            listener.onLoadFinished(outputFile);
        } else {
            AsyncTask<String, Void, String> threadLock = new AsyncTask<String, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onLoadStart();
                }

                @Override protected String doInBackground(String... strings) {
                    // Saves the image to a path derived from the url, not to outputFile; any
                    // exception gives onLoadFinished a null path.
                    String savePath = MediaUtils.createImageTempPath(strings[0]);
                    try {
                        Bitmap bitmap = getGlideBitmapInBackground(GlideApp.with(JTApp.sContext).asBitmap().load(strings[0]));
                        BitmapUtil.saveBitmapToFile(bitmap, savePath, 100);
                    } catch (Exception e) {
                        return null;
                    }
                    return savePath;
                }

                @Override protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    listener.onLoadFinished(s);
                }
            };
            // Each call builds a new cached thread pool to run this one task.
            threadLock.executeOnExecutor(Executors.newCachedThreadPool(), url);
        }
    }

    public static Bitmap getGlideBitmapInBackground(com.bumptech.glide.RequestBuilder<Bitmap> request) {
        // Blocks the calling thread until Glide finishes; any failure, interruption included,
        // yields null instead of an exception.
        Future<Bitmap> future = request.submit();
        try {
            return future.get();
        } catch (Exception e) {
            return null;
        }
    }

    public static void applyAvatar(GlideRequest<Drawable> request, boolean avatar, Target<Drawable> target) {
        // Avatars are circle-cropped, then fitted inside; other images are only fitted. IMMEDIATE
        // priority puts this load ahead of normal ones, and into starts it.
        request
                .transform(avatar ? new MultiTransformation<>(new CircleCrop(), new CenterInside()) : new MultiTransformation<>(new CenterInside()))
                .priority(Priority.IMMEDIATE)
                .into(target);
    }

    public static <T> GlideRequest<T> applyAvatarSmall(GlideRequest<T> request, boolean avatar) {
        // Applies the same transforms as applyAvatar, sized to a square of JTApp.sAvatarSize
        // pixels. It returns the request without starting it, so the caller chooses into or
        // submit.
        return request
                .transform(avatar ? new MultiTransformation<>(new CircleCrop(), new CenterInside()) : new MultiTransformation<>(new CenterInside()))
                .override(JTApp.sAvatarSize, JTApp.sAvatarSize);
    }

    public static Bitmap getAvatarSmallBitmap(GlideRequest<Bitmap> request) {
        // Always uses the avatar transforms; it blocks until done and returns null on any failure.
        Future<Bitmap> task = applyAvatarSmall(request, true).submit();
        try {
            return task.get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Chooses a display box from the image size, the screen size and R.dimen.im_image_max_size
     * (maxSize), comparing aspect ratios with a 1.33 margin. Tall and wide images both get a fixed
     * box, maxSize by maxSize*sw/sh, whatever their exact ratio. Example: with a 1080x1920 screen
     * and maxSize 600, 300x1000 is tall (766080 < 1080000) and becomes 337x600, while 1000x300
     * becomes 600x337.
     */
    public static int[] getThumbnailFitSize(Context context, int width, int height) {
        // 如果宽或高不存在，我们就缩微一点，默认使用104 * 140
        if (width == 0 || height == 0) {
            width = ExtendContextKt.dp2px(context, 104);
            height = ExtendContextKt.dp2px(context, 140);
        }

        int screenHeight = MtcUtils.getScreenHeight(context);
        int screenWidth = MtcUtils.getScreenWidth(context);
        int maxSize = context.getResources().getDimensionPixelSize(R.dimen.im_image_max_size);
        if (width * screenHeight * 1.33 < height * screenWidth) {
            // 高图
            width = maxSize * screenWidth / screenHeight;
            height = maxSize;
        } else if (height * screenHeight * 1.33 < width * screenWidth) {
            // 宽图
            height = maxSize * screenWidth / screenHeight;
            width = maxSize;
        } else {
            // 边界图片
            int minSize = maxSize * screenWidth / screenHeight;

            // 判断有无最小尺寸，有的话放大到最小
            if (width < minSize || height < minSize) {
                // Scaling keeps the ratio and truncates each float product to int. With minSize
                // 337, 100x120 gets scale max(3.37, 2.81) = 3.375 and becomes 337x405.
                float scale = Math.max(minSize * 1.0f / width, minSize * 1.0f / height);
                width *= scale;
                height *= scale;
            }

            // 判断有无最大尺寸，有的话缩小到最大
            if (width > maxSize || height > maxSize) {
                // Scales by the smaller ratio so both sides fit within maxSize.
                float scale = Math.min(maxSize * 1.0f / width, maxSize * 1.0f / height);
                width *= scale;
                height *= scale;
            }
        }

        return new int[] {width, height};
    }

    /**
     * Fits a GIF inside a 180dp square, scaling down only and keeping the ratio; a size with a
     * zero side is logged and replaced by 104x140dp. If 180dp comes to 540px, 600x300 scales by
     * min(0.9, 1.8) to 540x270, while 200x100 is left as is.
     */
    public static int[] getGifFitSize(Context context, int width, int height) {
        // 1. 首先取缺省值
        if (width == 0 || height == 0) {
            LogUtils.e("JTGlide", "invalid gif size, width:" + width + ", height:" + height);
            width = ExtendContextKt.dp2px(context, 104);
            height = ExtendContextKt.dp2px(context, 140);
        }

        // 2. 最大程度不超过180dp
        int maxSize = ExtendContextKt.dp2px(context, 180);
        if (width > maxSize || height > maxSize) {
            float scale = Math.min(maxSize * 1.0f / width, maxSize * 1.0f / height);
            width *= scale;
            height *= scale;
        }

        return new int[] {width, height};
    }
}
