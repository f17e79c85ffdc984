package unnamed;

import com.zenrimex.cyvabex.im.BottomActionPanel;

import io.reactivex.functions.Action;

/**
 * The chat panel's GIF search stream ends its loading state: kind 0 when the stream finishes
 * (doFinally), kind 1 when its subscription is disposed (the GIF input is hidden or the panel
 * detached).
 */
public final class EmptyResultHandler implements Action {
    public final BottomActionPanel panel;
    public final int kind;

    public EmptyResultHandler(BottomActionPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        panel.setGifLoading(false);
    }
}
