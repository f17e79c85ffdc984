package unnamed;

import com.zenrimex.cyvabex.App;

import java.util.List;

/**
 * A card of benefits on the benefits pages: a titled group of benefit rows, or, when it carries
 * banners, a banner pager instead. -1 marks a resource that is unset (title colour, badge,
 * background, the extra title above the card).
 */
public final class BenefitGroupCard {
    public final String id;
    public final int titleRes;
    public final int titleColorRes;
    public final int backgroundRes;
    public final List<VipBenefitBannerInfo> bannerItems;
    public final List<BenefitCardItemData> items;
    /** Tags the banner pager, so that a pager built for another card is rebuilt. */
    public final String bannerKey;
    public final int badgeRes = -1;
    public final int extraTitleRes = -1;
    public final int extraTitleColorRes = -1;

    /**
     * defaultsMask: bit 2 set = no own title colour (the theme's text colour is used).
     */
    public BenefitGroupCard(String id, int titleRes, int titleColorRes, int backgroundRes,
                            List<VipBenefitBannerInfo> bannerItems, List<BenefitCardItemData> items, int defaultsMask) {
        this.id = id;
        this.titleRes = titleRes;
        this.titleColorRes = (defaultsMask & 4) != 0 ? -1 : titleColorRes;
        this.backgroundRes = backgroundRes;
        this.bannerItems = bannerItems;
        this.items = items;
        this.bannerKey = id;
    }

    /** The card's title in the app's current language. */
    public CharSequence getTitle() {
        return App.getContext().getText(titleRes);
    }
}
