/*
 * Delivers provider data to a result listener when run. Kind 0 passes the data through unchanged,
 * even null; any other kind replaces null data with a ProviderError with code 3 before calling the
 * listener.
 */
package unnamed;

public final class ProviderResultRunnable implements Runnable {
    public final int kind;
    public final ResultListener callback;
    public final ProviderData data;

    public ProviderResultRunnable(ResultListener action, ProviderData result, int kind) {
        this.kind = kind;
        this.callback = action;
        this.data = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.onResult(data);
                return;
            default: {
                ProviderData result = data;
                if (result == null) {
                    result = new ProviderError(3, "No provider data returned");
                }
                callback.onResult(result);
                return;
            }
        }
    }
}
