/*
 * Launches the held Intent through m86.startActivityForResult with 2 as the second argument when
 * a() runs, and does nothing when the intent is null.
 */
package unnamed;

import android.content.Intent;

public final class ActivityResultAction extends wkb {
    public final Intent intent;
    public final m86 activity;

    public ActivityResultAction(Intent intent, m86 activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void a() {
        Intent intent = this.intent;
        if (intent != null) {
            activity.startActivityForResult(intent, 2);
        }
    }
}
