/*
 * Consumer whose kind picks one of two reactions on a Callback. Kind 0 ignores the value and
 * finishes the callback's task. Any other kind casts the value to TaskResult, null-checks it and
 * passes it to the callback's result listener.
 */
package unnamed;

public final class TaskResultConsumer implements Consumer {

    public final int kind;
    public final Callback owner;

    public TaskResultConsumer(Callback callback, int i) {
        this.kind = i;
        this.owner = callback;

    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Callback callback = this.owner;
        switch (i) {
            case 0:
                callback.getTask().finish();
                return;
            default:
                TaskResult result = (TaskResult) obj;
                // The listener is fetched before the null check, so getResultListener runs even
                // for a null result.
                ResultListener listener = callback.getResultListener();
                result.getClass();
                listener.onResult(result);
                return;
        }
    }
}
