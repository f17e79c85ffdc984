/*
 * Wraps an already inflated root view and resolves each of its child views once, by id, into final
 * fields, so callers read the views without their own lookups. bind is the only way in, and it
 * runs every lookup at that moment; later changes to the view tree are not reflected.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

/**
 * The views of the plan benefits page (layout fragment_vip_benefits) that VipBenefitsFragment
 * binds: the plan tabs or the single-plan title, the banner, the benefit cards and the bottom
 * bar with its continue card.
 */
public final class VipBenefitsBinding implements ViewBinding {
    /**
     * getRoot returns this view as the ViewBinding contract asks; it is the view that was passed
     * to bind.
     */
    private final View root;
    public final Toolbar toolbar;
    public final View headerLayout;
    public final View titleLayout;
    public final View singleVipBackground;
    public final VectorCompatTextView tvSingleVipTitle;
    public final View singleVipSpace;
    public final TabLayout tabLayout;
    public final View bannerLayout;
    public final ViewPager2 bannerPager;
    public final LinearLayout llBenefitGroups;
    public final View bottomLayout;
    public final TextView tvAccount;
    public final MaterialCardView cardContinue;
    public final TextView tvContinue;

    /**
     * Several field names differ from their ids (headerLayout is topBgView, tvAccount is
     * tvJoinFamily, cardContinue is cvNext), so search by id when tracing the layout. findViewById
     * gives null for an id absent from the tree, which leaves that field null.
     */
    private VipBenefitsBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        headerLayout = root.findViewById(R.id.topBgView);
        titleLayout = root.findViewById(R.id.titleLayout);
        singleVipBackground = root.findViewById(R.id.singleVipBackground);
        tvSingleVipTitle = root.findViewById(R.id.tvHeader);
        singleVipSpace = root.findViewById(R.id.singleVipSpace);
        tabLayout = root.findViewById(R.id.tlMultiVip);
        bannerLayout = root.findViewById(R.id.clBenefits);
        bannerPager = root.findViewById(R.id.vpBenefitsBanner);
        llBenefitGroups = root.findViewById(R.id.llBenefits);
        bottomLayout = root.findViewById(R.id.clNext);
        tvAccount = root.findViewById(R.id.tvJoinFamily);
        cardContinue = root.findViewById(R.id.cvNext);
        tvContinue = root.findViewById(R.id.tvNext);
    }

    /**
     * Nothing checks that root is the expected layout; pass the inflated page root, since a wrong
     * view yields null fields rather than an error.
     */
    public static VipBenefitsBinding bind(@NonNull View root) {
        return new VipBenefitsBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
