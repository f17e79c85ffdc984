package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_scan_qr (normally generated): the QR scan screen: the camera preview, the scan frame with its moving line, the tips text and the toolbar over them.
 */
public abstract class ActivityScanQrBinding extends ViewDataBinding {
    @NonNull
    public final PreviewView previewView;
    @NonNull
    public final FrameLayout scanFrame;
    @NonNull
    public final ImageView scanLine;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final Toolbar toolbar;

    protected ActivityScanQrBinding(Object _bindingComponent, View _root, int _localFieldCount, PreviewView previewView, FrameLayout scanFrame, ImageView scanLine, TextView tvTips, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewView = previewView;
        this.scanFrame = scanFrame;
        this.scanLine = scanLine;
        this.tvTips = tvTips;
        this.toolbar = toolbar;
    }
}
