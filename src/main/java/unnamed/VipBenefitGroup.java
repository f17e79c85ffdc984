package unnamed;

import java.util.List;

/**
 * One membership plan as its benefits page shows it: the plan type, the page's and the buttons'
 * colours and backgrounds, its tab, and its groups of benefit cards.
 */
public final class VipBenefitGroup {
    public final String type;
    public final int bgResId;
    public final int btnBgResId;
    public final int btnTitleColorResId;
    public final int btnMaskColorResId;
    public final int vipTabTitleResId;
    public final int vipTabTitleColorResId;
    public final int tabIndicatorResId;
    public final int tabBgResId;
    public final int seeAllFeaturesTextColorResId;
    public final int allFeatureBgResId;
    public final int allFeatureDividerResId;
    public final int tabSummaryResId;
    public final List groups;

    /**
     * defaultsMask names the members the caller left at their defaults; every member here is
     * given by the callers, so it changes nothing.
     */
    public VipBenefitGroup(String type, int bgResId, int btnBgResId, int btnTitleColorResId, int btnMaskColorResId,
                           int vipTabTitleResId, int vipTabTitleColorResId, int tabIndicatorResId, int tabBgResId,
                           int seeAllFeaturesTextColorResId, int allFeatureBgResId, int allFeatureDividerResId,
                           int tabSummaryResId, List groups, int defaultsMask) {
        this.type = type;
        this.bgResId = bgResId;
        this.btnBgResId = btnBgResId;
        this.btnTitleColorResId = btnTitleColorResId;
        this.btnMaskColorResId = btnMaskColorResId;
        this.vipTabTitleResId = vipTabTitleResId;
        this.vipTabTitleColorResId = vipTabTitleColorResId;
        this.tabIndicatorResId = tabIndicatorResId;
        this.tabBgResId = tabBgResId;
        this.seeAllFeaturesTextColorResId = seeAllFeaturesTextColorResId;
        this.allFeatureBgResId = allFeatureBgResId;
        this.allFeatureDividerResId = allFeatureDividerResId;
        this.tabSummaryResId = tabSummaryResId;
        this.groups = groups;
    }
}
