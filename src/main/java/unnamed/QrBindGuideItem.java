/*
 * Supplies the text and icon of one QR bind guide step chosen by kind, 0 to 10. getText formats
 * the kind's string resource through the fragment and fills in app and product names where the
 * string takes them. getIconRes maps the same kind to a step picture. Both methods throw
 * IllegalStateException for any other kind.
 */
package unnamed;

import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeBindNavFragment;
import com.cyvabex.kids.android.R;

/**
 * A step of the parent-account QR bind guide, built by QrBindGuideSections: kinds 0-2 the plain
 * guide, 3-5 the family guide, 6-8 the no-account steps and 9-10 the have-account steps (the texts
 * and pictures the QR code page shows for the same guides).
 */
public final class QrBindGuideItem extends GuideItem {

    /**
     * Resolves every string, so getText needs the fragment attached to a context, as
     * Fragment.getString requires.
     */
    public final JTParentAccountQRCodeBindNavFragment fragment;
    /**
     * Set once here; both getters switch on it, so it must stay within 0 to 10.
     */
    public final int kind;

    public QrBindGuideItem(JTParentAccountQRCodeBindNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public CharSequence getText() {
        switch (kind) {
            case 0:
                return fragment.getString(R.string.qr_code_guide_step1, fragment.getString(R.string.app_name_cyvabex));
            case 1:
                return fragment.getString(R.string.qr_code_guide_step2);
            case 2:
                return fragment.getString(R.string.qr_code_guide_step3);
            case 3:
                return fragment.getString(R.string.qr_code_guide_step1_family, fragment.getString(R.string.app_name_family));
            case 4:
                return fragment.getString(R.string.qr_code_guide_step2_family, fragment.getString(R.string.family_guide_entry), fragment.getString(R.string.family_guide_action));
            case 5:
                return fragment.getString(R.string.qr_code_guide_step3_family);
            case 6:
                return fragment.getString(R.string.premium_family_set_up_guide_no_account_subtitle1, fragment.getString(R.string.CyvaBex), fragment.getString(R.string.Premium_Family));
            case 7:
                // Every '1' in the resolved no-account step text becomes '2', so that step shows
                // as the second one here.
                return fragment.getString(R.string.qr_code_no_account_step).replace("1", "2");
            case 8:
                return fragment.getString(R.string.qr_code_guide_step3);
            case 9:
                return fragment.getString(R.string.premium_family_set_up_guide_have_account_subtitle3, fragment.getString(R.string.CyvaBex));
            case 10:
                // The have-account guide uses only kinds 9 and 10, so each '3' in the plain third
                // step becomes '2'.
                return fragment.getString(R.string.qr_code_guide_step3).replace("3", "2");
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public int getIconRes() {
        // Only kinds 3 and 4 use family pictures. Kind 5, the family guide's last step, shares the
        // plain step-3 picture with kinds 2, 8 and 10.
        switch (kind) {
            case 0:
            case 6:
            case 9:
                return R.drawable.ic_qr_code_guide_step1;
            case 1:
            case 7:
                return R.drawable.ic_qr_code_guide_step2;
            case 3:
                return R.drawable.ic_qr_code_guide_family_step1;
            case 4:
                return R.drawable.ic_qr_code_guide_family_step2;
            case 2:
            case 5:
            case 8:
            case 10:
                return R.drawable.ic_qr_code_guide_step3;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
