/*
 * Runnable that holds a FirebaseMessaging instance and a task id. run selects its work by that id,
 * and any id without a case throws IllegalStateException with the id in its message.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class FirebaseTokenTask implements Runnable {
    public final int taskId;
    public final FirebaseMessaging messaging;

    public FirebaseTokenTask(FirebaseMessaging messaging, int taskId) {
        this.taskId = taskId;
        this.messaging = messaging;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            default:
                throw new IllegalStateException("kind " + taskId);
        }
    }
}
