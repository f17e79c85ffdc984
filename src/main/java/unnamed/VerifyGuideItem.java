/*
 * Supplies the text and icon of one QR guide step, chosen by kind. getText and getIconRes use the
 * same kinds, so step N's text goes with step N's picture.
 */
package unnamed;

import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeVerifyNavFragment;
import com.cyvabex.kids.android.R;

/**
 * A step of the parent-account verify QR guide, built by GuideItemsProvider: kinds 0-2, the plain
 * QR guide's three steps (the texts and pictures of QrBindGuideItem 0-2).
 */
public final class VerifyGuideItem extends GuideItem {

    public final JTParentAccountQRCodeVerifyNavFragment fragment;
    public final int kind;

    /**
     * The strings come from the fragment's resources, so getText works only while the fragment is
     * attached.
     */
    public VerifyGuideItem(JTParentAccountQRCodeVerifyNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public CharSequence getText() {
        switch (kind) {
            case 0:
                // The first step's text takes the app name as its format argument. Both strings
                // are read fresh on each call.
                return fragment.getString(R.string.qr_code_guide_step1, fragment.getString(R.string.app_name_cyvabex));
            case 1:
                return fragment.getString(R.string.qr_code_guide_step2);
            case 2:
                return fragment.getString(R.string.qr_code_guide_step3);
            // Kinds outside 0-2 throw in both getters, so a wrong kind fails the first time the
            // item is shown.
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public int getIconRes() {
        switch (kind) {
            case 0:
                return R.drawable.ic_qr_code_guide_step1;
            case 1:
                return R.drawable.ic_qr_code_guide_step2;
            case 2:
                return R.drawable.ic_qr_code_guide_step3;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
