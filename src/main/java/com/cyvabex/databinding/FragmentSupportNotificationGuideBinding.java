/*
 * Holds final typed references to the five views of the notification guide screen. The constructor
 * sets them once from views a subclass has already found and cast.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_support_notification_guide (normally generated): the notification-permission guide: toolbar, title, hint, Enable and Skip buttons
 */
public abstract class FragmentSupportNotificationGuideBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final Button btnEnable;
    /**
     * Declared as a TextView, unlike btnEnable, so only TextView methods are available on it.
     */
    @NonNull
    public final TextView btnSkip;

    /**
     * The five views must arrive in slot order, 1 to 5.
     */
    protected FragmentSupportNotificationGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialToolbar toolbar, TextView tvTitle, TextView tvDescription, Button btnEnable, TextView btnSkip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.btnEnable = btnEnable;
        this.btnSkip = btnSkip;
    }
}
