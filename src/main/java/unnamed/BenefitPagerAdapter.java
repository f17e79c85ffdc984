package unnamed;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;

import java.util.List;

/**
 * The benefits page's plan pager: one page a plan (VipBenefitGroup), in the plan's background with
 * its tab title and summary.
 */
public final class BenefitPagerAdapter extends BaseQuickAdapter<VipBenefitGroup, BaseViewHolder> {

    public BenefitPagerAdapter(List groups) {
        super(R.layout.layout_vip_benefit_tab_item, groups);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBenefitGroup group) {
        // ViewPager2 pages fill the pager.
        helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        helper.itemView.setBackgroundResource(group.bgResId);
        helper.setText(R.id.tvTitle, group.vipTabTitleResId)
                .setTextColor(R.id.tvTitle, mContext.getColor(group.vipTabTitleColorResId));
        if (group.tabSummaryResId != 0) {
            helper.setText(R.id.tvSummary, group.tabSummaryResId);
        }
        helper.setGone(R.id.tvSummary, group.tabSummaryResId != 0);
    }
}
