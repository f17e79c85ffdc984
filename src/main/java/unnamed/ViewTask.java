package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A task on a view, run once the view is laid out (ViewUtils4.runWhenReady). Kind 17: the
 * ChangeTimeDialogFragment's Done button is clipped to a pill, corners of half its height.
 */
public final class ViewTask implements Runnable {
    public final View view;
    public final int kind;

    public ViewTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
                final float radius = view.getHeight() / 2f;
                view.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View v, Outline outline) {
                        outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                    }
                });
                view.setClipToOutline(true);
                break;
            default:
                break;
        }
    }
}
