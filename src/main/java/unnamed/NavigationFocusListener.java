/*
 * Drawer listener for one NavigationView that moves focus into the drawer when it opens in
 * non-touch mode and hands it back when it closes. rememberFocus captures the previously focused
 * view once, on open or when the drawer starts moving. onClosed restores that view and clears the
 * capture for the next cycle.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class NavigationFocusListener extends DrawerCallbacks {
    public final NavigationView navView;
    /**
     * Null means nothing has been captured yet; a weak reference does not keep the captured view
     * alive.
     */
    public WeakReference lastFocused;

    public NavigationFocusListener(NavigationView navigationView) {
        this.navView = navigationView;
        lastFocused = null;
    }

    // Remembers the view focused before the drawer took focus
    public final void rememberFocus() {
        if (lastFocused == null) {
            View navView = this.navView;
            boolean hasFocus = navView.hasFocus();
            View focused = null;
            // If the drawer already holds focus, a reference to null is stored, so nothing is
            // restored.
            if (!hasFocus) {
                Activity activity = ActivityFinder.find(navView.getContext());
                if (activity != null) {
                    focused = activity.getCurrentFocus();
                }
            }

            lastFocused = new WeakReference<>(focused);
        }
    }

    @Override
    public final void onOpened(View view) {
        if (view != this.navView) {
            return;
        }
        this.rememberFocus();
        // Focus moves only in non-touch mode, where keys rather than touch drive navigation.
        if (view.isAttachedToWindow() && !view.isInTouchMode()) {
            view.requestFocus();
        }
    }

    @Override
    public final void onClosed(View view) {
        if (view == this.navView) {
            Reference reference = this.lastFocused;
            if (reference != null) {
                View focused = (View) reference.get();
                if (focused != null && focused.isAttachedToWindow() && !focused.isInTouchMode()) {
                    focused.requestFocus();
                    this.lastFocused = null;
                    return;
                }
                // The capture is cleared whether or not focus could be restored.
                this.lastFocused = null;
            }
        }
    }

    @Override
    public final void onMoving(View view) {
        // Moving the drawer also captures focus, unless DrawerLayout.j returns true for the view.
        if (view == this.navView) {
            if (view.getParent() instanceof DrawerLayout) {
                ((DrawerLayout) view.getParent()).getClass();
                if (DrawerLayout.j(view)) {
                    return;
                }
            }

            this.rememberFocus();
        }
    }
}
