/*
 * Task-tree node between a child and its owner. Errors reported to it ask the task from getTask to
 * cancel the child, and on failure it hands that task to the owner's cancelFromParent.
 */
package unnamed;

public final class ErrorCallbackHandler extends TaskNode implements ChildTaskHandle {
    public final ChildTask owner;

    public ErrorCallbackHandler(ChildTask task) {
        this.owner = task;
    }

    @Override
    public final boolean handleError(Throwable cause) {
        return getTask().cancelChild(cause);
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void onFailure(Throwable cause) {
        CancellableTask task2 = getTask();
        ((CancellableTask) owner).cancelFromParent(task2);
    }
}
