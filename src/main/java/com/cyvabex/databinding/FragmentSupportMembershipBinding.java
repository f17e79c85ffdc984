/*
 * Gives the membership fragment typed access to its toolbar and three tier rows, each row paired
 * with the TextView that holds its summary. A subclass finds all seven views and passes them to
 * the constructor, which stores them in final fields in the same order.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_support_membership (normally generated): the toolbar and the Premium, Family and Education cards
 * with their summary lines.
 */
public abstract class FragmentSupportMembershipBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.LinearLayout vPremium;
    @NonNull
    public final android.widget.TextView tvSummaryPremium;
    @NonNull
    public final android.widget.LinearLayout vPremiumFamily;
    @NonNull
    public final android.widget.TextView tvSummaryFamily;
    @NonNull
    public final android.widget.LinearLayout vPremiumEducation;
    @NonNull
    public final android.widget.TextView tvSummaryEducation;

    /**
     * Parameter order matters: each container is followed by its own summary TextView, and the
     * subclass casts its slots 1 to 7 in this same order.
     */
    protected FragmentSupportMembershipBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar toolbar, android.widget.LinearLayout vPremium, android.widget.TextView tvSummaryPremium, android.widget.LinearLayout vPremiumFamily, android.widget.TextView tvSummaryFamily, android.widget.LinearLayout vPremiumEducation, android.widget.TextView tvSummaryEducation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.vPremium = vPremium;
        this.tvSummaryPremium = tvSummaryPremium;
        this.vPremiumFamily = vPremiumFamily;
        this.tvSummaryFamily = tvSummaryFamily;
        this.vPremiumEducation = vPremiumEducation;
        this.tvSummaryEducation = tvSummaryEducation;
    }
}
