/*
 * Holds the about screen's four text views and does no binding work of its own. It passes a local
 * field count of 0, its executeBindings and invalidateAll are empty, hasPendingBindings always
 * answers false, and setVariable rejects every id. FragmentNavAboutBindingImpl overrides the first
 * three to track a dirty flag and write the version line.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_nav_about (normally generated): the about screen's version line and its
 * privacy, terms and license links.
 */
public class FragmentNavAboutBinding extends ViewDataBinding {
    @NonNull
    public final TextView licenseView;
    @NonNull
    public final TextView privacyView;
    @NonNull
    public final TextView termsView;
    @NonNull
    public final TextView versionView;

    /**
     * The four views arrive already located and are stored once in final fields; subclasses must
     * pass them in this license, privacy, terms, version order.
     */
    public FragmentNavAboutBinding(Object _bindingComponent, View _root, TextView licenseView, TextView privacyView, TextView termsView, TextView versionView) {
        super(_bindingComponent, _root, 0);
        this.licenseView = licenseView;
        this.privacyView = privacyView;
        this.termsView = termsView;
        this.versionView = versionView;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
