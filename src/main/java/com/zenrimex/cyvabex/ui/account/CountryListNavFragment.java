/*
 * initView builds a CountryListAdapter that serves as the list's adapter, scroll listener and
 * click target, and opens the search box without focusing it. Every query change rewrites the
 * adapter's filter list and filter flag directly, then has the adapter redraw. Fast scrolling is
 * offered only for the unfiltered list. Back hides the keyboard before the base handling runs.
 */
package com.zenrimex.cyvabex.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.model.CountryManager;
import com.cyvabex.kids.android.R;

import java.util.List;
import java.util.Locale;

import unnamed.BaseNavFragment;
import com.zenrimex.cyvabex.ui.account.CountryListAdapter;
import com.cyvabex.databinding.FragmentNavCountryListBinding;
import unnamed.FragmentViewBindingDelegate;
import kotlin.reflect.KProperty;
import com.cyvabex.ui.LanguageUtil;
import kotlin.jvm.internal.Reflection;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Country picker with a search box that filters by name or by dial code. A tapped country is handed
 * back to the page that opened the picker, as the result's "arg_country".
 */
public final class CountryListNavFragment extends BaseNavFragment implements SearchView.OnQueryTextListener,
        CountryListAdapter.OnItemClickListener {

    /**
     * Set in initView; onQueryTextChange reads its lists, so query callbacks must not arrive
     * before the view is initialised.
     */
    public CountryListAdapter countryListAdapter;

    public CountryListNavFragment() {
        super(R.layout.fragment_nav_country_list);
    }

    @Override
    public final boolean onBackPressed() {
        KeyboardUtils.hideKeyboard(getContext());
        return handleBackPressed();
    }

    @Nullable
    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        CountryListAdapter adapter = countryListAdapter;
        List filteredCountries = adapter.mCountryListFilter;
        // An empty query only clears the filter flag; mCountryListFilter keeps its old entries
        // until the next non-empty query rebuilds it.
        boolean isFiltering = !newText.isEmpty();
        adapter.mIsFilterMode = isFiltering;
        if (isFiltering) {
            Locale locale = LanguageUtil.getAppLocale();
            // Names are lowercased in the current locale before matching, so "chi" matches
            // "China". The dial code is matched as typed.
            String query = newText.toLowerCase(locale);
            // Rebuilt from the full mCountryList on every change, so deleting characters widens
            // the result again. Going from "ch" to "c" re-adds every country whose name or dial
            // code contains "c".
            filteredCountries.clear();
            for (Object item : adapter.mCountryList) {
                CountryManager.Country country = (CountryManager.Country) item;
                if (country.displayName.toLowerCase(locale).contains(query) || country.dialCode.contains(query)) {
                    filteredCountries.add(country);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The fast-scroll thumb is enabled and kept visible only for the full list, when newText
        // is empty.
        getBinding().countryListView.setFastScrollEnabled(newText.length() == 0);
        getBinding().countryListView.setFastScrollAlwaysVisible(newText.length() == 0);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; filtering has already
        // happened on each keystroke.
        return false;
    }

    @Override
    public final void onItemClick(CountryManager.Country country) {
        // Sets RESULT_OK with the country under "arg_country", then finishes so the picker closes
        // right after the tap.
        setResult(Activity.RESULT_OK, new Intent().putExtra("arg_country", country));
        finish();
    }

    @Override
    public final void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        CountryListAdapter adapter = new CountryListAdapter(getContext());
        adapter.setOnItemClickListener(this);
        getBinding().countryListView.setAdapter(adapter);
        getBinding().countryListView.setDividerHeight(0);
        // The adapter also receives the list's scroll events.
        getBinding().countryListView.setOnScrollListener(adapter);
        this.countryListAdapter = adapter;

        SearchView searchView = getBinding().searchView;
        searchView.setOnQueryTextListener(this);
        // Expanding shows the text field at once; clearing focus afterwards keeps the keyboard
        // from opening as the screen appears.
        searchView.onActionViewExpanded();
        searchView.clearFocus();

        // The text field inside the AppCompat SearchView is found by its search_src_text id and
        // restyled to 16sp bold.
        AutoCompleteTextView searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        searchText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public final String getClassName() {
        return "CountryListNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "countryList";
    }

    public final FragmentNavCountryListBinding getBinding() {
        return (FragmentNavCountryListBinding) this.bindingProperty.getValue(this, delegatedProperties[0]);
    }

    public final FragmentViewBindingDelegate bindingProperty = new FragmentViewBindingDelegate();
    public static final KProperty[] delegatedProperties;

    static {
        // Built once when the class loads; getBinding passes it to the delegate as
        // delegatedProperties[0].
        PropertyReference1Impl tb = new PropertyReference1Impl(CountryListNavFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentNavCountryListBinding;", 0);
        Reflection.property1(tb);
        delegatedProperties = new KProperty[] {tb};
    }
}
