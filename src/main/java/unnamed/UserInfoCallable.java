/*
 * Callable whose call() returns the thread that runs it for every kind, because the switch has
 * only a default branch. Submitted to an executor, it yields that executor's worker thread.
 */
package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class UserInfoCallable implements Callable {
    public final int kind;

    public UserInfoCallable(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        switch (this.kind) {
            default:
                return Thread.currentThread();
        }
    }
}
