/*
 * Holds six view references for the ID set screen, handed in by the concrete subclass from its
 * bindings array; that subclass's executeBindings fills in the texts.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the CyvaBex ID set screen. This binding exposes no variables.
 */
public abstract class FragmentNavCyvabexIdSignUpSetIdBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvChangeId;
    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton tvContinue;
    @NonNull
    public final android.widget.TextView tvCyvaBexId;
    @NonNull
    public final android.widget.TextView tvSubTitle;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * _localFieldCount goes to ViewDataBinding; the subclass passes 0 because it observes no
     * fields.
     */
    public FragmentNavCyvabexIdSignUpSetIdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView tvChangeId
        , com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton tvContinue
        , android.widget.TextView tvCyvaBexId
        , android.widget.TextView tvSubTitle
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvChangeId = tvChangeId;
        this.tvContinue = tvContinue;
        this.tvCyvaBexId = tvCyvaBexId;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

}
