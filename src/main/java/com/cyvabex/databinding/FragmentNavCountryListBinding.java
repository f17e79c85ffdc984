/*
 * Holds the country picker's toolbar, search field and list view as final fields, set once from
 * views a subclass has located; lifecycle methods are left to FragmentNavCountryListBindingImpl.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_nav_country_list (normally generated): the country-code picker: toolbar,
 * search field and the list of countries.
 */
public abstract class FragmentNavCountryListBinding extends ViewDataBinding {
    @NonNull
    public final com.zenrimex.cyvabex.view.PinnedHeaderListView countryListView;
    @NonNull
    public final androidx.appcompat.widget.SearchView searchView;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * The order is list, search view, toolbar, the reverse of the slots 3, 2 and 1 that the
     * subclass maps them to.
     */
    protected FragmentNavCountryListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zenrimex.cyvabex.view.PinnedHeaderListView countryListView, androidx.appcompat.widget.SearchView searchView, com.google.android.material.appbar.MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryListView = countryListView;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }
}
