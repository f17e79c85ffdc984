/*
 * Holds typed references to the views of a guide screen: a toolbar, a scroll view, three images,
 * four guide texts, a title and a join text. The constructor only stores the views that the
 * subclass in this document pulls from its bindings array, and passes the binding component, root
 * and local field count to ViewDataBinding.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNavPremiumFamilyInviteGuideBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView aivGuide1;
    @NonNull
    public final AppCompatImageView aivGuide2;
    @NonNull
    public final AppCompatImageView aivGuide3;
    @NonNull
    public final ScrollView svContentView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvGuide1;
    @NonNull
    public final TextView tvGuide2;
    @NonNull
    public final TextView tvGuide3;
    @NonNull
    public final TextView tvGuide4;
    @NonNull
    public final TextView tvJoin;
    @NonNull
    public final TextView tvTitle;

    public FragmentNavPremiumFamilyInviteGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView aivGuide1, AppCompatImageView aivGuide2, AppCompatImageView aivGuide3, ScrollView svContentView, Toolbar toolbar, TextView tvGuide1, TextView tvGuide2, TextView tvGuide3, TextView tvGuide4, TextView tvJoin, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aivGuide1 = aivGuide1;
        this.aivGuide2 = aivGuide2;
        this.aivGuide3 = aivGuide3;
        this.svContentView = svContentView;
        this.toolbar = toolbar;
        this.tvGuide1 = tvGuide1;
        this.tvGuide2 = tvGuide2;
        this.tvGuide3 = tvGuide3;
        this.tvGuide4 = tvGuide4;
        this.tvJoin = tvJoin;
        this.tvTitle = tvTitle;
    }
}
