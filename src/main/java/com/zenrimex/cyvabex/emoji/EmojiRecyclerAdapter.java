package com.zenrimex.cyvabex.emoji;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.cyvabex.kids.android.R;

import java.util.List;

/**
 * Every entry in data is cast to EmojiSection for both headers and content, so any other
 * SectionEntity type fails with ClassCastException when bound.
 */
public class EmojiRecyclerAdapter extends BaseSectionQuickAdapter {
    public EmojiRecyclerAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    public final void convertHead(final BaseViewHolder helper, final SectionEntity item) {
        helper.setText(R.id.tvEmojiTitle, ((EmojiSection) item).header);
    }

    @Override
    public final void convert(final BaseViewHolder helper, final Object item) {
        helper.setText(R.id.tvEmojiContent, (CharSequence) ((EmojiSection) item).t);
    }
}
