package unnamed;

import android.Manifest;

import com.zenrimex.cyvabex.ui.settings.NotificationsNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to the notification permission request (NotificationsNavFragment
 * .setNotificationsEnabled). Granted: the rows are refreshed. Refused after a tap while the system
 * showed no dialog (no rationale before or after, so the permission is refused for good): the
 * system notification settings open instead.
 */
public final class NotificationPermissionCallback implements Function1<Object, Object> {
    public final int kind;
    public final NotificationsNavFragment fragment;
    public final boolean fromClick;
    public final boolean rationaleBefore;

    public NotificationPermissionCallback(int kind, NotificationsNavFragment fragment, boolean fromClick,
            boolean rationaleBefore) {
        this.kind = kind;
        this.fragment = fragment;
        this.fromClick = fromClick;
        this.rationaleBefore = rationaleBefore;
    }

    @Override
    public final Object invoke(Object granted) {
        if (Boolean.TRUE.equals(granted)) {
            fragment.refreshState();
        } else if (fromClick && !rationaleBefore
                && !RuntimePermissions.shouldShowRationale(fragment.requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
            NotificationSettings.open(fragment.requireContext());
        }
        return Unit.INSTANCE;
    }
}
