/*
 * Gives the chat background screen's toolbar and its three option rows as final fields, filled
 * once by the subclass from slots 1 to 4.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_support_chat_background (normally generated): the chat background screen: toolbar and its choose-wallpaper, choose-photo and take-photo rows.
 */
public abstract class FragmentSupportChatBackgroundBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final android.widget.TextView tvChooseWallpaper;
    @NonNull
    public final android.widget.TextView tvChoosePhoto;
    @NonNull
    public final android.widget.TextView tvTakePhoto;

    /**
     * The three rows share the TextView type, so only the argument order keeps each row on its own
     * field: wallpaper takes slot 2, choose photo slot 3 and take photo slot 4.
     */
    protected FragmentSupportChatBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.MaterialToolbar toolbar, android.widget.TextView tvChooseWallpaper, android.widget.TextView tvChoosePhoto, android.widget.TextView tvTakePhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvChooseWallpaper = tvChooseWallpaper;
        this.tvChoosePhoto = tvChoosePhoto;
        this.tvTakePhoto = tvTakePhoto;
    }
}
