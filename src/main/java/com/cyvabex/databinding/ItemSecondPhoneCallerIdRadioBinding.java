package com.cyvabex.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of R.layout.item_second_phone_caller_id_radio (the caller ID page's choice when
 * several numbers can be chosen): the radio button, which is the row itself. Nothing to bind.
 */
public final class ItemSecondPhoneCallerIdRadioBinding extends ViewDataBinding {
    public final RadioButton rbCallerId;

    public ItemSecondPhoneCallerIdRadioBinding(View view) {
        super(null, view, 0);
        this.rbCallerId = (RadioButton) view.findViewById(R.id.rbCallerId);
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
