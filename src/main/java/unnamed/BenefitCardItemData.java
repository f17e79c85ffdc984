package unnamed;

import com.zenrimex.cyvabex.App;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;

/**
 * One benefit row of a card on the benefits pages: its id (the key of the benefit map), icon,
 * title and optional description (-1 when none), and the detail dialog it opens.
 */
public final class BenefitCardItemData {
    public final String id;
    public final int iconRes;
    public final int titleRes;
    public final int descriptionRes;
    public final JTVipBenefitDetailDialogInfo benefit;

    public BenefitCardItemData(String id, int iconRes, int titleRes, int descriptionRes,
                               JTVipBenefitDetailDialogInfo benefit) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.benefit = benefit;
    }

    /** The row's title in the app's current language. */
    public CharSequence getName() {
        return App.getContext().getText(titleRes);
    }
}
