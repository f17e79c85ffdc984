/*
 * Declares the ID pick screen's views and the bindable isNotRegister flag that the concrete
 * subclass reads in its bind pass. The view references come in through the constructor from the
 * subclass, which pulls them out of its bindings array.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the CyvaBex ID pick screen, plus the isNotRegister mode flag. All view fields are set
 * once in the constructor.
 */
public abstract class FragmentNavCyvabexIdSignUpPickIdBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etCyvaBexId;
    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar pbLoading;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton tvContinue;
    @NonNull
    public final android.widget.TextView tvIdState;
    @NonNull
    public final android.widget.TextView tvSubTitle;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Defaults to false until setIsNotRegister is called; the implementing setter notifies
     * BR.isNotRegister after storing a value here.
     */
    @Bindable
    public boolean mIsNotRegister;

    public FragmentNavCyvabexIdSignUpPickIdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etCyvaBexId
        , com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar pbLoading
        , androidx.appcompat.widget.Toolbar toolbar
        , com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton tvContinue
        , android.widget.TextView tvIdState
        , android.widget.TextView tvSubTitle
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCyvaBexId = etCyvaBexId;
        this.pbLoading = pbLoading;
        this.toolbar = toolbar;
        this.tvContinue = tvContinue;
        this.tvIdState = tvIdState;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * The implementation stores the value, marks bit 0x1 dirty and requests a rebind; it does not
     * check whether the value actually changed.
     */
    public abstract void setIsNotRegister(boolean isNotRegister);

}
