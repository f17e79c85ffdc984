package com.zenrimex.cyvabex.view;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A BaseQuickAdapter over items of any type, for lists whose rows come from a typed list (friends,
 * say) that another adapter may sit beside.
 */
public abstract class JTConcatBaseQuickAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    @SuppressWarnings("unchecked")
    public JTConcatBaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<?> data) {
        super(layoutResId, (List<Object>) data);
    }
}
