/*
 * Exposes the new-group form's toolbar, name field and loading button as final typed fields. The
 * constructor fills them once from views a subclass has already found.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.appcompat.widget.Toolbar;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_support_group_new (normally generated): the new-group screen: its toolbar, the group name field and the next button.
 */
public abstract class FragmentSupportGroupNewBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final EditText etGroupName;

    @NonNull
    public final ProgressLoadingButton btnNext;

    /**
     * The three views must come in this order; they are stored as given, with no null checks.
     */
    protected FragmentSupportGroupNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Toolbar toolbar, EditText etGroupName, ProgressLoadingButton btnNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.etGroupName = etGroupName;
        this.btnNext = btnNext;
    }
}
