package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * A screen's back handling: the screen closes (kind 9, the media preview, whose finish() drops the
 * transition).
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final Object owner;
    public final int kind;

    public BackPressedCallback(Object owner, int kind) {
        this(kind, owner, true);
    }

    public BackPressedCallback(int kind, Object owner, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {
        ((Activity) owner).finish();
    }
}
