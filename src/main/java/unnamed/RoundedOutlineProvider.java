/*
 * Outline provider that gives an ImageFilterButton rounded corners, sized from the button itself
 * rather than from the view passed in. Shape 0 uses the button's relative roundness, and any other
 * value uses its absolute radius.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final ImageFilterButton button;

    public RoundedOutlineProvider(ImageFilterButton button, int shape) {
        this.shape = shape;
        this.button = button;
    }

    public final int shape;

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.shape) {
            case 0:
                // Corner radius is a fraction of the shorter side.
                int w = this.button.getWidth();
                int h = this.button.getHeight();
                // For example, a 100 by 60 button with round percent 1 gets radius 30, which makes
                // the short ends fully round.
                float min = Math.min(w, h) * this.button.getRoundPercent() / 2.0F;
                outline.setRoundRect(0, 0, w, h, min);
                break;
            default:
                ImageFilterButton target = this.button;
                outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(),
                        this.button.getRound());
        }
    }
}
