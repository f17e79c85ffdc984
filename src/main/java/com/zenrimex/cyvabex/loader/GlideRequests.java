/*
 * A RequestManager that hands out GlideRequest builders instead of plain RequestBuilders and keeps
 * its default options as GlideOptions. Overriding as() is what makes the rest work: the parent's
 * asBitmap, asDrawable, asFile and load shortcuts all create their builder through as(), which is
 * why the casts in those methods hold.
 */
package com.zenrimex.cyvabex.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The {@link RequestManager} implementation that provides access to {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public @NonNull <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // glide and context are fields inherited from RequestManager. The manager passes itself so it
    // tracks the request.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @CheckResult
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest) super.asBitmap();
  }

  @CheckResult
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest) super.asDrawable();
  }

  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest) super.load(drawable);
  }

  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest) super.load(string);
  }

  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest) super.load(uri);
  }

  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest) super.load(file);
  }

  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    return (GlideRequest) super.load(resourceId);
  }

  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Object model) {
    return (GlideRequest) super.load(model);
  }

  @CheckResult
  @Override
  public GlideRequest<File> asFile() {
    return (GlideRequest) super.asFile();
  }

  @Override
  public void setRequestOptions(@NonNull RequestOptions toSet) {
    // This keeps the defaults GlideOptions in every case. A plain RequestOptions, say one with
    // centerCrop set, is applied onto a fresh GlideOptions, and that copy is stored in place of
    // the caller's object.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
