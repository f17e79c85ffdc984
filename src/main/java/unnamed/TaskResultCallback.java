/*
 * Completes a task source with the bundle delivered to onResult, and every type value leads to the
 * same setResult call. The first constructor fixes type at 0 and rejects a null owner; the second
 * takes the type as given. Neither constructor keeps the owner. A second result would reach an
 * already completed task source, which throws.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class TaskResultCallback extends BundleCallbackStub {
    public final int type;
    public final TaskCompletionSource taskSource;

    public TaskResultCallback(CallbackOwner owner, TaskCompletionSource source) {
        this.type = 0;
        this.taskSource = source;
        Objects.requireNonNull(owner);
        super(0);
    }

    @Override
    public final void onResult(Bundle bundle) {
        TaskCompletionSource completionSource;
        switch (this.type) {
            case 0:
                this.taskSource.setResult(bundle);
                return;
            case 1:
                this.taskSource.setResult(bundle);
                return;
            default:
                completionSource = this.taskSource;
                break;
        }
        completionSource.setResult(bundle);
    }

    public TaskResultCallback(CallbackOwner owner, TaskCompletionSource source, int i) {
        type = i;
        taskSource = source;
        super(0);
    }
}
