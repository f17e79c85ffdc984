package com.zenrimex.cyvabex.loader;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide {@link RequestListener} whose callbacks do nothing and return false (Glide goes on with
 * its normal target handling), so a loader overrides only the callback it needs. onLoadFailed takes
 * the target raw, so overrides may declare it as any target (Kotlin: {@code Target<*>}).
 */
public abstract class JTRequestListenerImpl<T> implements RequestListener<T> {

    @SuppressWarnings("rawtypes")
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
