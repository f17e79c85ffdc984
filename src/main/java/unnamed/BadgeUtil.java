package unnamed;

import android.view.View;
import android.widget.TextView;

/** An unread or new-item count on a badge: capped at "99+", and the badge hidden at 0. */
public final class BadgeUtil {

    private BadgeUtil() {
    }

    public static void setCount(TextView view, int count) {
        view.setText(count > 99 ? "99+" : String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
