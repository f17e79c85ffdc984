/*
 * Shows BackgroundCategoryItem rows with two layouts keyed by item type: type 1 uses the space
 * layout and type 2 uses the titled row.
 */
package com.zenrimex.cyvabex.ui.background;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

public class BackgroundCategoryAdapter extends BaseMultiItemQuickAdapter<BackgroundCategoryItem, BaseViewHolder> {

    BackgroundCategoryAdapter(List<BackgroundCategoryItem> data) {
        super(data);
        addItemType(1, R.layout.item_background_category_space);
        addItemType(2, R.layout.item_background_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackgroundCategoryItem item) {
        // Only type 2 rows need binding, which sets their title string resource; type 1 rows show
        // their layout unchanged.
        switch (item.getItemType()) {
            case 2:
                helper.setText(R.id.tv_item_title, item.getTitleRes());
                break;
        }
    }
}
