package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.zenrimex.cyvabex.settings.ringtone.ui.activity.RingtonesActivity;

/**
 * A screen's back handling; the kind says which: 9 the media preview closes (its finish() drops the
 * transition), 12 the sounds page applies the picked ringtones (enabled only once one is picked);
 * other screens close.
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
        if (kind == 12) {
            ((RingtonesActivity) owner).applySelection();
        } else {
            ((Activity) owner).finish();
        }
    }
}
