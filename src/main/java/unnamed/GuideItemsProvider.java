/*
 * Supplies one group of a parent-account QR code setup guide; kind selects the fragment type,
 * items, title and margins. Kinds 0 and 1 cast the fragment to the bind-reward fragment. Kind 0
 * lists BindRewardGuideItems 0 to 3 and kind 1 lists items 4 to 6. Any other kind casts to the
 * verify fragment and lists VerifyGuideItems 0 to 2. The fragment passed in must match the kind,
 * or every kind-dependent method fails on its cast.
 */
package unnamed;

import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeBindRewardNavFragment;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeVerifyNavFragment;
import com.cyvabex.kids.android.R;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class GuideItemsProvider extends GuideGroup {
    /**
     * 0 and 1 select the two bind-reward groups; every other value selects the verify group.
     */
    public final int kind;
    public final BaseParentAccountQrCodeFragment fragment;

    public GuideItemsProvider(BaseParentAccountQrCodeFragment baseParentAccountQrCodeFragment, int kind) {
        super();
        this.kind = kind;
        fragment = baseParentAccountQrCodeFragment;
    }

    @Override
    public final List getItems() {
        int i = kind;
        BaseParentAccountQrCodeFragment baseParentAccountQrCodeFragment = fragment;
        switch (i) {
            case 0:
                JTParentAccountQRCodeBindRewardNavFragment jTParentAccountQRCodeBindRewardNavFragment = (JTParentAccountQRCodeBindRewardNavFragment) baseParentAccountQrCodeFragment;
                // Indices run 0 to 3 here and 4 to 6 in kind 1, so no BindRewardGuideItem index
                // repeats across the fragment's two groups.
                return CollectionsKt.listOf(new GuideItem[]{new BindRewardGuideItem(jTParentAccountQRCodeBindRewardNavFragment, 0), new BindRewardGuideItem(jTParentAccountQRCodeBindRewardNavFragment, 1), new BindRewardGuideItem(jTParentAccountQRCodeBindRewardNavFragment, 2), new BindRewardGuideItem(jTParentAccountQRCodeBindRewardNavFragment, 3)});
            case 1:
                JTParentAccountQRCodeBindRewardNavFragment jTParentAccountQRCodeBindRewardNavFragment2 = (JTParentAccountQRCodeBindRewardNavFragment) baseParentAccountQrCodeFragment;
                return CollectionsKt.listOf(new GuideItem[]{new BindRewardGuideItem(jTParentAccountQRCodeBindRewardNavFragment2, 4), new BindRewardGuideItem(jTParentAccountQRCodeBindRewardNavFragment2, 5), new BindRewardGuideItem(jTParentAccountQRCodeBindRewardNavFragment2, 6)});
            default:
                JTParentAccountQRCodeVerifyNavFragment jTParentAccountQRCodeVerifyNavFragment = (JTParentAccountQRCodeVerifyNavFragment) baseParentAccountQrCodeFragment;
                return CollectionsKt.listOf(new GuideItem[]{new VerifyGuideItem(jTParentAccountQRCodeVerifyNavFragment, 0), new VerifyGuideItem(jTParentAccountQRCodeVerifyNavFragment, 1), new VerifyGuideItem(jTParentAccountQRCodeVerifyNavFragment, 2)});
        }
    }

    @Override
    public final int getTopMargin() {
        int i = kind;
        int i2 = 0;
        int topMargin = 20;
        BaseParentAccountQrCodeFragment baseParentAccountQrCodeFragment = fragment;
        // Kind 0 breaks out and returns i2, so its group gets no top margin. The other kinds
        // return 20, raised to 30 when the fragment's isSW600dp boolean resource is true.
        switch (i) {
            case 0:
                break;
            case 1:
                JTParentAccountQRCodeBindRewardNavFragment jTParentAccountQRCodeBindRewardNavFragment = (JTParentAccountQRCodeBindRewardNavFragment) baseParentAccountQrCodeFragment;
                if (jTParentAccountQRCodeBindRewardNavFragment.getResources().getBoolean(R.bool.isSW600dp)) {
                    topMargin = 30;
                }
                return topMargin;
            default:
                JTParentAccountQRCodeVerifyNavFragment jTParentAccountQRCodeVerifyNavFragment = (JTParentAccountQRCodeVerifyNavFragment) baseParentAccountQrCodeFragment;
                if (jTParentAccountQRCodeVerifyNavFragment.getResources().getBoolean(R.bool.isSW600dp)) {
                    topMargin = 30;
                }
                return topMargin;
        }
        return i2;
    }

    @Override
    public final int getBottomMargin() {
        // Kind 1 leaves a smaller gap below the group, 16 against 20 dp for the other kinds.
        switch (kind) {
            case 0:
                return 20;
            case 1:
                return 16;
            default:
                return 20;
        }
    }

    @Override
    public final String getTitle() {
        int i = kind;
        BaseParentAccountQrCodeFragment baseParentAccountQrCodeFragment = fragment;
        switch (i) {
            case 0:
                JTParentAccountQRCodeBindRewardNavFragment jTParentAccountQRCodeBindRewardNavFragment = (JTParentAccountQRCodeBindRewardNavFragment) baseParentAccountQrCodeFragment;
                // The app name string is inserted as the format argument of the title string.
                String string = jTParentAccountQRCodeBindRewardNavFragment.getString(R.string.premium_family_set_up_guide_no_account_title, new Object[]{jTParentAccountQRCodeBindRewardNavFragment.getString(R.string.CyvaBex)});
                // getClass() throws NullPointerException on a null string, so kinds 0 and 1 never
                // return null.
                string.getClass();
                return string;
            case 1:
                JTParentAccountQRCodeBindRewardNavFragment jTParentAccountQRCodeBindRewardNavFragment2 = (JTParentAccountQRCodeBindRewardNavFragment) baseParentAccountQrCodeFragment;
                String string2 = jTParentAccountQRCodeBindRewardNavFragment2.getString(R.string.premium_family_set_up_guide_have_account_title, new Object[]{jTParentAccountQRCodeBindRewardNavFragment2.getString(R.string.CyvaBex)});
                string2.getClass();
                return string2;
            default:
                // The verify group has no title, so callers get null for every kind other than 0
                // and 1.
                return null;
        }
    }
}
