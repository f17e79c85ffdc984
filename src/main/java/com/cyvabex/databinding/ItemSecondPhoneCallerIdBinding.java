package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of R.layout.item_second_phone_caller_id (the caller ID page's row when only one
 * number can be shown): the number. Nothing to bind.
 */
public final class ItemSecondPhoneCallerIdBinding extends ViewDataBinding {
    public final TextView tvCallerId;

    public ItemSecondPhoneCallerIdBinding(View view) {
        super(null, view, 0);
        this.tvCallerId = (TextView) view.findViewById(R.id.tvCallerId);
        view.setTag(R.id.dataBinding, this);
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
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
