package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** The activity behind a context: unwraps ContextWrappers until one is an Activity. */
public final class ActivityLookup {
    private ActivityLookup() {
    }

    /** null when no activity stands behind the context (e.g. the application context). */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
