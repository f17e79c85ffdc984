package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

/**
 * The ad rows that head a tab's list: each row holds a loaded ad view (none until an ad is
 * loaded), with its close button when closable is set.
 */
public final class TabAdAdapter extends BaseQuickAdapter<View, BaseViewHolder> {
    public final boolean closable;

    public TabAdAdapter(Context context, boolean closable) {
        super(R.layout.item_tab_ad, null);
        this.mContext = context;
        this.closable = closable;
    }

    @Override
    protected void convert(BaseViewHolder helper, View adView) {
        FrameLayout container = helper.getView(R.id.ad_layout);
        View child = container.getChildAt(0);
        // A recycled holder may still hold another ad view.
        if (child != null && child != adView) {
            container.removeView(child);
        }
        if (adView.getParent() == null) {
            container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        helper.setGone(R.id.close, closable);
        if (closable) {
            helper.addOnClickListener(R.id.close);
        }
    }
}
