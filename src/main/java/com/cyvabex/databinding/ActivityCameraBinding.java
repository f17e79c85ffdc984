/*
 * Holds typed references to the views of the camera screen layout so callers reach them without
 * findViewById lookups. ActivityCameraBindingImpl finds each view in the inflated tree and passes
 * it to this constructor, which only stores them in final fields. The wallpaper operate container
 * is kept as a stub proxy because its content is inflated on demand rather than with the rest of
 * the screen.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.ui.camera.JTCameraLayout;
import com.zenrimex.cyvabex.ui.camera.JTCaptureControlView;
import com.zenrimex.cyvabex.ui.camera.JTFocusImageView;

public abstract class ActivityCameraBinding extends ViewDataBinding {
  @NonNull
  public final JTCameraLayout cameraLayout;

  @NonNull
  public final JTCaptureControlView captureControlView;

  @NonNull
  public final JTFocusImageView focusView;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Wraps a ViewStub. Until the stub is inflated, only the stub itself is reachable; afterwards
   * the proxy exposes the inflated root and its binding, which ActivityCameraBindingImpl forwards
   * rebinds to.
   */
  @NonNull
  public final ViewStubProxy wallpaperOperateContainer;

  public ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JTCameraLayout cameraLayout, JTCaptureControlView captureControlView,
      JTFocusImageView focusView, AppCompatImageView ivEdit, AppCompatImageView ivSend,
      PreviewView previewView, MaterialToolbar toolbar, ViewStubProxy wallpaperOperateContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraLayout = cameraLayout;
    this.captureControlView = captureControlView;
    this.focusView = focusView;
    this.ivEdit = ivEdit;
    this.ivSend = ivSend;
    this.previewView = previewView;
    this.toolbar = toolbar;
    this.wallpaperOperateContainer = wallpaperOperateContainer;
  }
}
