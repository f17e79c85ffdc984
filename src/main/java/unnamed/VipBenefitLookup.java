package unnamed;

import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lookups over the benefits pages' plan groups (the app code of the merged MultiTypeHelper, which
 * stays out of the build).
 */
public final class VipBenefitLookup {

    private VipBenefitLookup() {
    }

    /**
     * The benefit with this id in the group's cards: a benefit row first, then a banner's dialog,
     * card by card; null for a null or empty id or when none matches.
     */
    public static JTVipBenefitDetailDialogInfo findBenefitDetail(VipBenefitGroup group, String id) {
        if (id == null || id.length() == 0) {
            return null;
        }
        for (Object cardObj : (List) group.groups) {
            BenefitGroupCard card = (BenefitGroupCard) cardObj;
            for (BenefitCardItemData item : card.items) {
                if (Intrinsics.areEqual(item.benefit.id, id)) {
                    return item.benefit;
                }
            }
            if (card.bannerItems != null) {
                for (VipBenefitBannerInfo banner : card.bannerItems) {
                    JTVipBenefitDetailDialogInfo dialogInfo = banner.dialogInfo;
                    if (dialogInfo != null && Intrinsics.areEqual(dialogInfo.id, id)) {
                        return dialogInfo;
                    }
                }
            }
        }
        return null;
    }

    /** The groups' plan types joined with "|", e.g. "premium|family". */
    public static String joinNames(List benefitGroups) {
        List<String> names = new ArrayList<>();
        for (Object group : benefitGroups) {
            names.add(((VipBenefitGroup) group).type);
        }
        return String.join("|", names);
    }
}
