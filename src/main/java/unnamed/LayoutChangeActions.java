package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeRewardGuideNavFragment;

/**
 * A screen's one-shot layout listener; the kind says which: 4 the reward guide's claim button,
 * once laid out, leaves room under the scrolled content (its height plus 36dp), as the screen does
 * when the button is already laid out.
 */
public final class LayoutChangeActions implements View.OnLayoutChangeListener {
    public final Object fragment;
    public final int kind;

    public LayoutChangeActions(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        View scrollContentView = ((JTParentAccountQRCodeRewardGuideNavFragment) fragment).getBinding7().scrollContent;
        int guideContentGap = (int) (36.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        scrollContentView.setPadding(scrollContentView.getPaddingLeft(), scrollContentView.getPaddingTop(),
                scrollContentView.getPaddingRight(), v.getHeight() + guideContentGap);
    }
}
