/*
 * Pairs an Intent with its own new TaskCompletionSource, so that a caller can complete the Task
 * linked to that intent.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskIntent {
    public final Intent intent;
    public final TaskCompletionSource taskSource = new TaskCompletionSource();

    public TaskIntent(Intent intent) {
        this.intent = intent;
    }
}
