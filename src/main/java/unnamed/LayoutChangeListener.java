package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvabex.kids.android.R;

/**
 * Waits, once, for a view's layout. Kind 7: the talkie guide's root (TalkieGuideDialogFragment)
 * was not laid out yet; its pager gets the height left after the action bar, the secondary button
 * and a 100dp margin, as onViewCreated gives it when the root is already laid out.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Object owner;
    public final int kind;

    public LayoutChangeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        if (kind != 7) {
            throw new IllegalStateException("kind " + kind);
        }
        TalkieGuideDialogFragment fragment = (TalkieGuideDialogFragment) owner;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fragment.getBinding().guidePager.getLayoutParams();
        Context context = fragment.getBinding().rootView.getContext();
        params.matchConstraintMaxHeight = fragment.getBinding().rootView.getHeight() - (int) ThemeUtils.resolveDimension(context, R.attr.actionBarSize)
                - fragment.getBinding().secondaryButton.getHeight() - (int) (100.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        fragment.getBinding().guidePager.setLayoutParams(params);
    }
}
