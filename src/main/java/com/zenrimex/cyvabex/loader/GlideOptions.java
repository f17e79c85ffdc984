/*
 * Gives RequestOptions setters a GlideOptions return type, so a chain such as new
 * GlideOptions().override(w, h).priority(p) keeps the subclass without casts where it is called.
 * Each override passes the work to RequestOptions and only narrows the return type, adding no
 * state or behaviour. GlideRequests stores options of this type as a manager's defaults. DEFAULT
 * is one shared instance that is never locked, and RequestOptions setters change the object they
 * are called on, so chaining a setter on it would change it for every holder.
 */
package com.zenrimex.cyvabex.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestOptions} sub class for the generated Glide API extension
 */
public final class GlideOptions extends RequestOptions {
    /** Options that change nothing, for a request that keeps its own settings (MediaFolderAdapter). */
    public static final GlideOptions DEFAULT = new GlideOptions();

    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        // Every cast in this class relies on the parent returning either this object or a clone of
        // it. Both keep the runtime class GlideOptions, so the cast holds.
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public GlideOptions placeholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideOptions error(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    public GlideOptions error(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    public GlideOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @Override
    public GlideOptions override(int width, int height) {
        // Sets a fixed target size in pixels, so Glide decodes to these dimensions instead of the
        // view's measured size.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions signature(Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    public GlideOptions clone() {
        // The copy is independent: setters on it leave this object untouched, and a locked
        // original yields an unlocked copy.
        return (GlideOptions) super.clone();
    }

    @Override
    public <T> GlideOptions set(Option<T> option, T value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public GlideOptions decode(Class<?> clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    @Override
    public GlideOptions format(DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public GlideOptions transform(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public GlideOptions apply(BaseRequestOptions<?> options) {
        // Merges the given options into this one; a setting present in both takes its value from
        // options.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public GlideOptions lock() {
        // After locking, further setters throw unless autoClone is on, which keeps a shared
        // instance from being changed.
        return (GlideOptions) super.lock();
    }

    @Override
    public GlideOptions autoClone() {
        // With auto-clone on, each later setter works on a fresh copy, so a locked instance can
        // still seed new chains.
        return (GlideOptions) super.autoClone();
    }
}
