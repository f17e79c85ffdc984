/*
 * Supplies one page of the parent-account QR binding guide, chosen by pageIndex. Pages 0–2 each
 * list three items numbered 0–2, 3–5 and 6–8, and any other index lists two items, 9 and 10.
 * Margins and the title are also picked per page, and some read the fragment's resources. The top
 * margin is 30 instead of 20 when the isSW600dp boolean resource is true, except on page 2, which
 * has none.
 */
package unnamed;

import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeBindNavFragment;
import com.cyvabex.kids.android.R;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class QrBindGuideSections extends GuideGroup {

    public final int pageIndex;
    public final JTParentAccountQRCodeBindNavFragment fragment;

    public QrBindGuideSections(JTParentAccountQRCodeBindNavFragment fragment, int pageIndex) {
        this.pageIndex = pageIndex;
        this.fragment = fragment;
    }

    @Override
    public final List getItems() {
        // A new item list is built on each call, and every item is bound to the fragment.
        switch (pageIndex) {
            case 0: {
                // The second argument numbers items across the whole guide, 0 to 10, not within
                // the page.
                final GuideItem item0 = new QrBindGuideItem(fragment, 0);
                final GuideItem item1 = new QrBindGuideItem(fragment, 1);
                final GuideItem item2 = new QrBindGuideItem(fragment, 2);
                return CollectionsKt.listOf(new GuideItem[]{item0, item1, item2});
            }
            case 1: {
                final GuideItem item0 = new QrBindGuideItem(fragment, 3);
                final GuideItem item1 = new QrBindGuideItem(fragment, 4);
                final GuideItem item2 = new QrBindGuideItem(fragment, 5);
                return CollectionsKt.listOf(new GuideItem[]{item0, item1, item2});
            }
            case 2: {
                final GuideItem item0 = new QrBindGuideItem(fragment, 6);
                final GuideItem item1 = new QrBindGuideItem(fragment, 7);
                final GuideItem item2 = new QrBindGuideItem(fragment, 8);
                return CollectionsKt.listOf(new GuideItem[]{item0, item1, item2});
            }
            // Any index other than 0–2, negative ones included, lands here and gives a two-item
            // page.
            default: {
                final GuideItem item0 = new QrBindGuideItem(fragment, 9);
                final GuideItem item1 = new QrBindGuideItem(fragment, 10);
                return CollectionsKt.listOf(new GuideItem[]{item0, item1});
            }
        }
    }

    @Override
    public int getTopMargin() {
        switch (pageIndex) {
            case 0:
                // When the isSW600dp boolean resource is true the margin is 30; otherwise it is
                // 20.
                return fragment.getResources().getBoolean(R.bool.isSW600dp) ? 30 : 20;
            case 1:
                return fragment.getResources().getBoolean(R.bool.isSW600dp) ? 30 : 20;
            case 2:
                return 0;
            default:
                return fragment.getResources().getBoolean(R.bool.isSW600dp) ? 30 : 20;
        }
    }

    @Override
    public int getBottomMargin() {
        // Pages 0–2 use 20; any other index uses 16.
        switch (pageIndex) {
            case 0:
                return 20;
            case 1:
                return 20;
            case 2:
                return 20;
            default:
                return 16;
        }
    }

    @Override
    public String getTitle() {
        switch (pageIndex) {
            // Written first, but this branch only catches indexes other than 0, 1 and 2, because
            // switch matching does not depend on order.
            default: {
                // The inner string is passed as the format argument of the title resource.
                String title = fragment.getString(
                        R.string.premium_family_set_up_guide_have_account_title,
                        fragment.getString(R.string.CyvaBex)
                );
                // getClass() null-checks the formatted title.
                title.getClass();
                return title;
            }
            case 2: {
                String title = fragment.getString(
                        R.string.premium_family_set_up_guide_no_account_title,
                        fragment.getString(R.string.CyvaBex)
                );
                title.getClass();
                return title;
            }
            case 0:
            case 1:
                // Pages 0 and 1 have no title, so callers get null.
                return null;
        }
    }
}
