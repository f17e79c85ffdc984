/*
 * Shows a two-row list of membership statuses, family first and kids second, each row with an
 * icon, a title and a subtitle from getExpiryText. onCreate builds the rows from AccountManager
 * expiry times and binds MembershipAdapter to the injected RecyclerView. onItemClick routes by row
 * position, so the list order in onCreate and the switch cases must stay in step. Row 0 opens
 * FamilyHomeActivity and row 1 opens the membership-list web page.
 */
package com.zenrimex.cyvabex.plus;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.util.collection.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.ui.family.FamilyHomeActivity;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.cyvabex.juskids.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 儿童模式会员权益列表
 */
public class KidsMembershipActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Injected from R.id.recycler_view; onCreate uses it right after super.onCreate, so binding
     * must have happened by then.
     */
    @BindView(com.cyvabex.juskids.R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kids_membership;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.membership_title);
    }

    @Override
    protected boolean isCloseOnBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView.setLayoutManager(new FixLinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The family row reads the plus expiry time, while the kids row below reads the kids
        // expiry time.
        MembershipItem itemFamily = new MembershipItem(R.drawable.ic_membership_family,
                getString(R.string.membership_family),
                getExpiryText(this, AccountManager.getInstance(this).getPlusExpireTime(), R.string.membership_family_inactive));
        MembershipItem itemKids = new MembershipItem(R.drawable.ic_membership_kids,
                getString(R.string.membership_kids),
                getExpiryText(this, AccountManager.getInstance(this).getKidsExpireTime(), R.string.membership_kids_inactive));
        MembershipAdapter adapter = new MembershipAdapter(CollectionUtils.toList(itemFamily, itemKids));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MembershipItem item = (MembershipItem) adapter.getItem(position);
        // A null item from the adapter ends the click, and positions other than 0 and 1 fall
        // through the switch without doing anything.
        if (item == null) return;
        switch (position) {
            case 0:
                openActivity(this, FamilyHomeActivity.class);
                break;
            case 1:
                BridgeWebViewActivity.start(this, BaseWebViewActivity.getMembershipListUrl(),
                        "MembershipListActivity");
                break;
        }
    }

    private static String getExpiryText(Context context, long expireTime, int selectedTextRes) {
        // A membership counts as active only when its expiry time is strictly later than now. An
        // expiry time of 0 gives the given inactive string, while a future time gives
        // membership_valid_until with the date in the default locale's default style.
        return expireTime > System.currentTimeMillis() ?
                context.getString(R.string.membership_valid_until,
                        SimpleDateFormat.getDateInstance().format(new Date(expireTime))) :
                context.getString(selectedTextRes);
    }

    @Override
    public String getPageName() {
        return "MembershipActivity";
    }

    /**
     * Holds one row's data; the subtitle is already resolved text, fixed when the item is built in
     * onCreate.
     */
    private static class MembershipItem {
        private final int iconRes;
        private final String title;
        private final String subtitle;

        MembershipItem(int iconRes, String title, String subtitle) {
            this.iconRes = iconRes;
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    private static class MembershipAdapter extends BaseQuickAdapter<MembershipItem, BaseViewHolder> {

        MembershipAdapter(List<MembershipItem> data) {
            // Each row is inflated from item_kids_membership; convert writes the icon, title and
            // subtitle into iv_icon, tv_title and tv_subtitle.
            super(R.layout.item_kids_membership, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MembershipItem item) {
            helper.setImageResource(R.id.iv_icon, item.iconRes)
                    .setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_subtitle, item.subtitle);
        }
    }

    @Override
    public String getPayScene() {
        return "moreThanOneKid";
    }
}
