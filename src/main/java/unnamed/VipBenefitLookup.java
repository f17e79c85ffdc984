package unnamed;

import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogFragmentInfo;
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

    /**
     * What the benefit detail sheet pages through for this plan: every benefit of the group's
     * cards (rows, then banners' dialogs, card by card), the chosen one first shown (by id; 0 when
     * absent), and the plan's button background and text colour.
     */
    public static JTVipBenefitDetailDialogFragmentInfo toFragmentInfo(VipBenefitGroup group, JTVipBenefitDetailDialogInfo info) {
        List<JTVipBenefitDetailDialogInfo> benefits = new ArrayList<>();
        for (Object cardObj : (List) group.groups) {
            BenefitGroupCard card = (BenefitGroupCard) cardObj;
            for (BenefitCardItemData item : card.items) {
                benefits.add(item.benefit);
            }
            if (card.bannerItems != null) {
                for (VipBenefitBannerInfo banner : card.bannerItems) {
                    if (banner.dialogInfo != null) {
                        benefits.add(banner.dialogInfo);
                    }
                }
            }
        }
        int position = 0;
        for (int i = 0; i < benefits.size(); i++) {
            if (Intrinsics.areEqual(benefits.get(i).id, info.id)) {
                position = i;
                break;
            }
        }
        return new JTVipBenefitDetailDialogFragmentInfo(group.type, group.btnBgResId, group.btnTitleColorResId, position, benefits);
    }
}
