/*
 * Binds store content entries into a game-choosing list, showing each entry's display name, a
 * premium badge and a cover loaded from an official file URL.
 */
package com.zenrimex.cyvabex.store.game;

import com.bumptech.glide.RequestManager;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;
import com.cyvabex.kids.android.R;

import java.util.List;
import java.util.Objects;

import unnamed.GlideRequestOptions;
import unnamed.AccountApi;
import unnamed.StoreContentNames;
import kotlin.text.StringsKt;

public class ChooseGameAdapter extends BaseQuickAdapter<JTROStoreContent, BaseViewHolder> {

    public ChooseGameAdapter(int layoutResId, List<JTROStoreContent> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, JTROStoreContent item) {
        AppCompatImageView imageView = helper.getView(R.id.aiv_choose_game);

        // setGone shows the badge when its flag is true and removes it otherwise, so the badge
        // appears only on items tagged "paid".
        helper.setText(R.id.atv_choose_game, StoreContentNames.getDisplayName(item))
                .setImageResource(R.id.aiv_premium, ProHelper.getInstance().getVipBadgeIcon("any"))
                .setGone(R.id.aiv_premium, item.getTags().contains("paid"));

        GlideRequestOptions requestOptions = new GlideRequestOptions(mContext, 40);
        ((RequestManager) Glide.with(mContext)).load(AccountApi.getOfficialFileUrl(StringsKt.removePrefix(Objects.requireNonNull(item.getCoverUrl()), "jt-official://"))).placeholder(requestOptions).error(requestOptions).into(imageView);
    }
}
