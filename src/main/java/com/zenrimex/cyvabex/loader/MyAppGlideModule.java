/*
 * Configures the app's Glide instance. It reuses ImageLoader's bitmap pool, picks the decode
 * format by device class and sends every GlideUrl fetch through ImageLoader's OkHttp client. A
 * String loader for encrypted URIs turns each one into a server URL and hands it to that GlideUrl
 * loader, so these images use the same client. Manifest module parsing is switched off, leaving
 * this module as the only configuration source.
 */
package com.zenrimex.cyvabex.loader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.utils.DeviceUtils;

import java.io.InputStream;

public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setBitmapPool(ImageLoader.getInstance(context).getBitmapPool());
        // Devices that are not high-end decode to RGB_565 at 2 bytes per pixel instead of 4: a
        // 1080x1080 image takes 2332800 bytes rather than 4665600.
        builder.setDefaultRequestOptions(RequestOptions.formatOf(!DeviceUtils.isHighEndDevice() ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace, not append, removes Glide's default GlideUrl loader, so every URL fetch,
        // including those resolved by the encrypted loader below, goes through this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ImageLoader.getInstance(context).getClient()));
        // An encrypted://<key> picture (JTEncryptedUtils) is fetched, as a GlideUrl, from the API server's file URL
        // for its key.
        registry.append(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            @Override
            public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
                return new BaseGlideUrlLoader<String>(multiFactory.build(GlideUrl.class, InputStream.class)) {
                    @Override
                    public boolean handles(String model) {
                        // Only strings that pass isValidEncryptedUri reach this loader; other
                        // strings are left to the String loaders already registered.
                        return JTEncryptedUtilsKt.isValidEncryptedUri(model);
                    }

                    @Override
                    protected String getUrl(String model, int width, int height, Options options) {
                        // The requested width, height and options are ignored, so every size of
                        // one encrypted image resolves to the same URL.
                        return ApiClientHelper.Companion.getINSTANCE().getOSSFileUrl(JTEncryptedUtilsKt.parseEncryptedContentUri(model));
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false skips manifest scanning, so Glide modules declared only in manifests are
        // not applied.
        return false;
    }
}
