package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The moment list's pull-to-refresh: a SwipeRefreshLayout that reports a pull to its own
 * OnRefreshListener.
 */
public class JTMomentSwipeRefreshLayout extends SwipeRefreshLayout {

    /** Told when the user pulls the list down to refresh it. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public JTMomentSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public JTMomentSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }
}
