/*
 * Declares the search screen's view fields plus an int state that an implementing class must apply
 * to the views through setState. The constructor only stores the views it is handed, in parameter
 * order, so the caller must pass them in exactly this sequence. getState reads mState back without
 * touching any view.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar;

/**
 * Binding of fragment_support_search_friends (normally generated): the search field with its clear
 * button, the search action row with the typed key, the progress, the results and the toolbar; state
 * picks which of the action row, progress and results shows.
 */
public abstract class FragmentSupportSearchFriendsBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final AppCompatImageView ivCircleBg;
    @NonNull
    public final AppCompatImageView ivCleanInput;
    @NonNull
    public final AppCompatImageView ivSearch;
    /**
     * Typed as a TextView, unlike the AppCompatImageView fields declared around it.
     */
    @NonNull
    public final TextView ivSearchKey;
    @NonNull
    public final ConstraintLayout llSearchAction;
    @NonNull
    public final LinearLayout llSearchInput;
    @NonNull
    public final JTProgressBar pbLoading;
    @NonNull
    public final RecyclerView rvSearchResult;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvSearch;

    /**
     * Holds 0, the int default, until the implementing class assigns it; nothing in this class
     * writes it.
     */
    protected int mState;

    protected FragmentSupportSearchFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText etSearch, AppCompatImageView ivCircleBg, AppCompatImageView ivCleanInput,
        AppCompatImageView ivSearch, TextView ivSearchKey, ConstraintLayout llSearchAction,
        LinearLayout llSearchInput, JTProgressBar pbLoading, RecyclerView rvSearchResult,
        Toolbar toolbar, TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivCircleBg = ivCircleBg;
        this.ivCleanInput = ivCleanInput;
        this.ivSearch = ivSearch;
        this.ivSearchKey = ivSearchKey;
        this.llSearchAction = llSearchAction;
        this.llSearchInput = llSearchInput;
        this.pbLoading = pbLoading;
        this.rvSearchResult = rvSearchResult;
        this.toolbar = toolbar;
        this.tvSearch = tvSearch;
    }

    /**
     * Abstract, with no default: the concrete binding decides how a state value is stored and
     * applied to the views.
     */
    public abstract void setState(int state);

    /**
     * Reads the field directly and never triggers a rebind.
     */
    public int getState() {
        return mState;
    }
}
