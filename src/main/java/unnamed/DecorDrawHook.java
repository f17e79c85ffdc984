/*
 * Adds a DecorDrawListener to each activity's decor view on its first attach while disabled is
 * false; activities are held in a weak-keyed set.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class DecorDrawHook implements ActivityListener {

    public volatile boolean disabled;

    public final Set activities = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public final void attach(androidx.fragment.app.FragmentActivity activity) {
        if (disabled) {
            return;
        }

        // A repeat attach of the same activity gets false here, so a second listener is never
        // added.
        if (activities.add(activity)) {
            View decorView = activity.getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnDrawListener(new DecorDrawListener(this, decorView));
        }
    }
}
