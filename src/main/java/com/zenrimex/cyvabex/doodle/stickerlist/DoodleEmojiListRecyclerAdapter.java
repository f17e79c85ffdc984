/*
 * Binds each emoji string of a page to the tv_emoji_content text view of the given row layout, and
 * nothing else.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;

import java.util.List;

public class DoodleEmojiListRecyclerAdapter extends BaseQuickAdapter<CharSequence, BaseViewHolder> {

    public DoodleEmojiListRecyclerAdapter(int layoutResId, List<CharSequence> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, CharSequence item) {
        helper.setText(R.id.tv_emoji_content, item);
    }
}
