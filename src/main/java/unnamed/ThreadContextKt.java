/*
 * Switches thread-local values carried by a coroutine context in and back out around code run in
 * that context. updateThreadContext folds the context to count its elements, then returns one of
 * three things: the NO_THREAD_ELEMENTS marker when there are none, the previous value from
 * swapValue for a single element, or a ContextSnapshot filled by folding for several.
 * restoreThreadContext takes that returned object and undoes the matching case. The state from one
 * update call must be passed to the restore call for the same context.
 */
package unnamed;

public abstract class ThreadContextKt {
    public static final ThreadContextMarker noThreadElements = new unnamed.ThreadContextMarker("NO_THREAD_ELEMENTS", 5);
    public static final unnamed.ContextFold countAll = new unnamed.ContextFold(28);
    public static final unnamed.ContextFold updateState = new unnamed.ContextFold(29);
    public static final unnamed.ContextRestorerFactory stateRestorer = new unnamed.ContextRestorerFactory(0);

    // 恢复线程环境
    public static final void restoreThreadContext(
            CoroutineContext context,
            Object oldState) {
        // The marker means the update changed nothing, so there is nothing to restore.
        if (oldState != unnamed.ThreadContextKt.noThreadElements) {
            if (!(oldState instanceof unnamed.ContextSnapshot)) {
                Object element = context.fold(null, unnamed.ThreadContextKt.updateState);
                // getClass throws NullPointerException if the fold found no element.
                element.getClass();
                // 更新线程局部环境值
                ((ThreadLocalContext) element).setValue(oldState);
            } else {
                unnamed.ContextSnapshot snapshot = (ContextSnapshot) oldState;
                ThreadLocalContext[] threadLocals = snapshot.threadLocals;
                // restored in reverse order
                int index = threadLocals.length - 1;
                if (index >= 0) {
                    while (true) {
                        // With three entries the loop visits indices 2, 1 and 0, and it exits
                        // after index 0.
                        int next = index - 1;
                        ThreadLocalContext threadLocal = threadLocals[index];
                        threadLocal.getClass();
                        // 更新线程局部环境值
                        threadLocal.setValue(snapshot.values[index]);
                        if (next < 0) break;
                        index = next;
                    }
                }
            }
        }
    }

    // 计算线程上下文数量
    public static final Object countThreadContext(CoroutineContext context) {
        Object count = context.fold(0, unnamed.ThreadContextKt.countAll);
        count.getClass();
        return count;
    }

    // 更新线程上下文
    public static final Object updateThreadContext(
            CoroutineContext coroutineContext,
            Object oldState) {
        Object uncheckedCast = null;
        // A null state means the element count is not known yet, so it is computed here.
        if (oldState == null) {
            oldState = unnamed.ThreadContextKt.countThreadContext(coroutineContext);
        }
        // The identity test relies on Integer.valueOf caching small values, so a zero count boxed
        // the usual way is this same object.
        if (oldState == Integer.valueOf(0)) {
            uncheckedCast = unnamed.ThreadContextKt.noThreadElements;
        } else if (!(oldState instanceof Integer)) {
            // A state that is not an Integer is taken to be the single element, which swaps in its
            // value and returns the old one.
            uncheckedCast = ((ThreadLocalContext) oldState).swapValue();
        } else {
            // The snapshot is sized to the element count, and folding with stateRestorer fills it.
            unnamed.ContextSnapshot contextSnapshot = new unnamed.ContextSnapshot(((Number) oldState).intValue(), coroutineContext);
            Object fold = coroutineContext.fold(contextSnapshot, unnamed.ThreadContextKt.stateRestorer);
            uncheckedCast = fold;
        }
        return uncheckedCast;
    }
}
