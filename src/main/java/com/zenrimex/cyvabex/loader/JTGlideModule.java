/*
 * Configures the image loader at startup. registerComponents adds a registry component and a
 * String-to-InputStream loader, and both are built from the same source object that
 * ThumbnailSizeUtils.get(context) returns. applyOptions copies that helper's setting into the
 * builder, picks a bitmap decode format from the device's memory class, and installs a
 * size-limited disk cache in the app's files directory.
 */
package com.zenrimex.cyvabex.loader;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.InputStream;

import unnamed.BaseGlideModule;
import unnamed.FrameDecodeOptions;
import unnamed.NetworkUtils;
import unnamed.StringStreamLoaderFactory;
import unnamed.DiskCacheLocation;
import unnamed.BitmapDecodeFormat;
import unnamed.Objects2;
import unnamed.ComponentRegistry;
import unnamed.BaseRequestConfig;
import unnamed.ThumbnailSizeUtils;
import unnamed.RequestConfig;
import unnamed.SizedDiskCacheFactory;
import unnamed.RegistryComponent;
import unnamed.GlideSettingsBuilder;
import unnamed.NetworkSource;
import unnamed.BitmapDecodeOptions;

public class JTGlideModule extends BaseGlideModule {

    @Override
    public final void registerComponents(Context context, Glide glide, ComponentRegistry registry) {
        registry.register(new RegistryComponent(ThumbnailSizeUtils.get(context).source));
        registry.addLoader(String.class, InputStream.class, new StringStreamLoaderFactory(ThumbnailSizeUtils.get(context).source));
    }

    @Override
    public final void applyOptions(Context context, GlideSettingsBuilder builder) {
        builder.setting = ThumbnailSizeUtils.get(context).setting;
        BitmapDecodeFormat decodeFormat;
        // Low-RAM devices prefer RGB_565, which stores 2 bytes per pixel instead of the 4 that
        // ARGB_8888 uses, so decoded bitmaps take about half the memory.
        if (NetworkUtils.getActivityManager(context).isLowRamDevice()) {
            decodeFormat = BitmapDecodeFormat.PREFER_RGB_565;
        } else {
            decodeFormat = BitmapDecodeFormat.DEFAULT;
        }
        BaseRequestConfig options = new RequestConfig();
        Objects2.checkNotNull(decodeFormat);
        // The same format goes into both the bitmap and the frame decode options, so stills and
        // video frames decode alike.
        RequestConfig requestOptions = (RequestConfig) options.set(BitmapDecodeOptions.DECODE_FORMAT, decodeFormat)
                .set(FrameDecodeOptions.DECODE_FORMAT, decodeFormat);
        builder.requestOptionsFactory = new NetworkSource(requestOptions, 1);
        // 10 GiB disk cache in the app's files directory.
        String cachePath = context.getFilesDir().getAbsolutePath();
        DiskCacheLocation cacheFactory = new DiskCacheLocation(cachePath, 6, false);
        // The L on the last factor makes the multiplication finish in long arithmetic.
        // 10*1024*1024 = 10,485,760 still fits in an int, but times 1024 it gives 10,737,418,240,
        // which is above Integer.MAX_VALUE (2,147,483,647) and would wrap if it were computed as
        // an int.
        builder.diskCacheFactory = new SizedDiskCacheFactory(cacheFactory, 10 * 1024 * 1024 * 1024L, 2);

    }

}
