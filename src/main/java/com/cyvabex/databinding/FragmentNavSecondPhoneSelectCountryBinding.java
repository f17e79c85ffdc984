/*
 * Gives typed access to the country selection screen's toolbar and RecyclerView, stored once in
 * final fields by the constructor. FragmentNavSecondPhoneSelectCountryBindingImpl passes them from
 * slots 1 and 2 with zero observed fields.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_nav_second_phone_select_country (normally generated): the second phone's country list under a toolbar.
 */
public abstract class FragmentNavSecondPhoneSelectCountryBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentNavSecondPhoneSelectCountryBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
}
