package com.zenrimex.cyvabex.call.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.bean.GameListBean;
import com.zenrimex.cyvabex.helpers.ProHelper;

import java.util.List;

/**
 * The call's game list: each row shows the game's icon and name, with the membership badge on the
 * games only members may play (the rows of the store's game chooser).
 */
public class ChooseGameAdapter extends BaseQuickAdapter<GameListBean, BaseViewHolder> {

    public ChooseGameAdapter(List<GameListBean> data) {
        super(R.layout.adapter_choose_game, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, GameListBean item) {
        helper.setImageResource(R.id.aiv_choose_game, item.getIconRes())
                .setText(R.id.atv_choose_game, item.getName())
                .setImageResource(R.id.aiv_premium, ProHelper.getInstance().getVipBadgeIcon("any"))
                .setGone(R.id.aiv_premium, item.isNeedPremium());
    }
}
