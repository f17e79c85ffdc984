package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_out_info_header (normally generated): the header of the second phone's person
 * menu, the person's name and number bound as the variables displayName and phone.
 */
public abstract class LayoutOutInfoHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;

    @Nullable
    protected String mDisplayName;
    @Nullable
    protected String mPhone;

    protected LayoutOutInfoHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvPhone = tvPhone;
    }

    public abstract void setDisplayName(@Nullable String displayName);

    public abstract void setPhone(@Nullable String phone);

    @Nullable
    public String getDisplayName() {
        return mDisplayName;
    }

    @Nullable
    public String getPhone() {
        return mPhone;
    }
}
