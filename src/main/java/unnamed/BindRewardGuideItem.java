/*
 * Each item picks its text and icon by kind through two switches on the host fragment's strings
 * and drawables; both throw IllegalStateException for any kind outside 0 to 6.
 */
package unnamed;

import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeBindRewardNavFragment;
import com.cyvabex.kids.android.R;

/**
 * A step of the TalkiePods reward QR bind guide, built by GuideItemsProvider: kinds 0-3 the
 * no-account steps, 4-6 the have-account steps (the QR page's texts for those guides, with the
 * Wallet step of the family set-up guide and the Platinum Family wording).
 */
public final class BindRewardGuideItem extends GuideItem {

    public final JTParentAccountQRCodeBindRewardNavFragment fragment;
    public final int kind;

    public BindRewardGuideItem(JTParentAccountQRCodeBindRewardNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public CharSequence getText() {
        // Kinds 2 and 4 share the same text, and getIconRes also gives them the same icon, so both
        // guides show an identical family step.
        switch (kind) {
            case 0:
                return fragment.getString(R.string.premium_family_set_up_guide_no_account_subtitle1, fragment.getString(R.string.CyvaBex), fragment.getString(R.string.CyvaBex_Platinum_Family));
            case 1:
                // String.replace swaps every '1' in the text for '2', not only the first one.
                return fragment.getString(R.string.qr_code_no_account_step).replace("1", "2");
            case 2:
            case 4:
                return fragment.getString(R.string.premium_family_set_up_guide_have_account_subtitle2, fragment.getString(R.string.Wallet), fragment.getString(R.string.CyvaBex_Platinum_Family), fragment.getString(R.string.CyvaBex));
            case 3:
                // Every '3' becomes '4' here, while kind 6 shows the same string unchanged.
                return fragment.getString(R.string.qr_code_guide_step3).replace("3", "4");
            case 5:
                return fragment.getString(R.string.premium_family_set_up_guide_have_account_subtitle3, fragment.getString(R.string.CyvaBex));
            case 6:
                return fragment.getString(R.string.qr_code_guide_step3);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public int getIconRes() {
        // Icons do not follow the text pairing: kind 5 takes the first-step icon with the third
        // have-account subtitle, and kinds 3 and 6 share the step-three icon.
        switch (kind) {
            case 0:
            case 5:
                return R.drawable.ic_qr_code_guide_step1;
            case 1:
                return R.drawable.ic_qr_code_guide_step2;
            case 2:
            case 4:
                return R.drawable.ic_qr_code_guide_family_step1;
            case 3:
            case 6:
                return R.drawable.ic_qr_code_guide_step3;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
