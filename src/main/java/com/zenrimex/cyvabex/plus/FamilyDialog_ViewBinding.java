/*
 * Binds FamilyDialog's views: the parent binding first fills the inherited fields, then tv_title
 * is looked up as a required TextView and stored in mTvTitle.
 */
package com.zenrimex.cyvabex.plus;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class FamilyDialog_ViewBinding extends RxPurchaseDialog_ViewBinding {

    private FamilyDialog target;

    public FamilyDialog_ViewBinding(FamilyDialog target, View source) {
        super(target, source);

        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

}
