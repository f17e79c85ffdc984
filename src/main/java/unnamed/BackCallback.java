package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;

/**
 * Back on the log-in screen (kind 6): the screen's own back handling decides, page by page.
 */
public final class BackCallback extends OnBackPressedCallback {

    public final JTLoginSupportActivity activity;
    public final int kind;

    public BackCallback(JTLoginSupportActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        activity.handleBackPressed();
    }
}
