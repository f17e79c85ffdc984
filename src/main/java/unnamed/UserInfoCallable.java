package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class UserInfoCallable implements Callable {
    public final int kind;

    public UserInfoCallable(int i) {
        this.kind = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                int i = JTApp.initState;
                String str = Accounts.fromContext(AppContext.get()).userId;
                // A null or empty user id returns EMPTY without calling the API.
                if (TextUtils.isEmpty(str)) {
                    return DisposableHolder.EMPTY;
                }
                return CyvabexApi.isUserIdUnderage(str);
            default:
                // Any other kind returns the thread that runs the callable.
                return Thread.currentThread();
        }
    }
}
