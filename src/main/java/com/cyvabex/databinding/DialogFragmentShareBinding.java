/*
 * Holds the share sheet's title text, close button, content frame and action list as final
 * references. Only the constructor sets them. The binding declares no variables, so code holding
 * it fills the content frame and action list and handles the close click itself.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_fragment_share (normally generated): the share sheet: its title, close button, the content slot and the list of share actions.
 */
public abstract class DialogFragmentShareBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final LinearLayout actionContainer;

    /**
     * Receives the four views already cast by the subclass in slot order 1 to 4 and stores them
     * after the base setup.
     */
    protected DialogFragmentShareBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView closeButton, FrameLayout contentContainer, LinearLayout actionContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.contentContainer = contentContainer;
        this.actionContainer = actionContainer;
    }
}
