package com.zenrimex.cyvabex.popup;

import android.content.Context;
import android.view.View;

/**
 * A popup over any content view, with no set-up of its own (see BasePopup).
 */
public class EasyPopup extends BasePopup<EasyPopup> {

    public static EasyPopup create(Context context) {
        return new EasyPopup().setContext(context);
    }

    @Override
    protected void initAttributes() {
    }

    @Override
    protected void initViews(View view, EasyPopup popup) {
    }
}
