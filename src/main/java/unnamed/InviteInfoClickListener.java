package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.ui.infocard.InfoActivity;

/**
 * Clicks of the invite card (InviteInfoDialog): kind 0 closes it (counted as cancel), kind 1 (the
 * avatar) opens the person's profile and closes it without logging a cancel.
 */
public final class InviteInfoClickListener implements View.OnClickListener {
    public final InviteInfoDialog owner;
    public final int kind;

    public InviteInfoClickListener(InviteInfoDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            // Cleared before dismiss() so onDismiss does not also log "cancel".
            owner.trackCancel = false;
            Analytics.trackEvent("newSignupInviteSignup_action", "action", "detail");
            InfoActivity.Companion.launchUser(owner.requireContext(), owner.person);
        }
        owner.dismiss();
    }
}
