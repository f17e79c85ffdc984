/*
 * Binds PremiumDialog's title view on top of the shared purchase dialog bindings.
 */
package com.zenrimex.cyvabex.plus;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class PremiumDialog_ViewBinding extends RxPurchaseDialog_ViewBinding {
    private PremiumDialog target;

    public PremiumDialog_ViewBinding(PremiumDialog target, View view) {
        // The base constructor runs first, so the shared fields and listeners exist before the
        // title is bound.
        super(target, view);
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }
}
