// Dead part of unnamed/CallTimeUtil.java: runCoroutine, called only by CoroutinesKt.withContextSuspend, which nothing that compiles calls (its Kotlin callers TalkiePodsControlJob and SpeechModelDownloadJob never compile); it names SuspendAbort, SuspendLambdaBase, CoroutineSupport, ArityCheck, FailedResult, Outcomes, ChildCancelled and Cancellable.tryComplete/markFailed, found nowhere (kotlinx.coroutines' own withContext does this work). Moved here unchanged; kept out of the build (out-of-build.txt).
    // Runs the block in the caller's frame; returns its unwrapped result, or the suspended marker
    // when the block suspended or the coroutine still waits for its children.
    public static final Object runCoroutine(Cancellable parent, boolean isUninterceptedContext, Cancellable idRef, BinaryCallback block) {
        try {
            Object result;
            try {
                if (false) {
                    throw (SuspendAbort) null;
                }
                if (!(block instanceof SuspendLambdaBase)) {
                    result = CoroutineSupport.invokeWrapped(block, idRef, parent);
                } else {
                    ArityCheck.ensureArity(2, block);
                    result = block.invoke(idRef, parent);
                }
            } catch (SuspendAbort e) {
                Throwable cause;
                // The parent is marked failed with the original cause, and then that cause is
                // rethrown unwrapped.
                parent.markFailed(new FailedResult(cause = e.cause, false));
                throw cause;
            } catch (Throwable th) {
                // Any other throwable becomes a FailedResult, so tryComplete handles it like a
                // normal result.
                result = new FailedResult(th, false);
            }
            CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
            if (result != suspended) {
                Object state = parent.tryComplete(result);
                // If children are still pending, the parent cannot finish yet, so the suspended
                // marker is returned.
                if (state != Outcomes.waitingChildren) {
                    parent.onUndispatchedComplete();
                    if (state instanceof FailedResult) {
                        if (!isUninterceptedContext) {
                            Throwable cause = ((FailedResult) state).cause;
                            // Cancellation raised by the parent itself yields the block's own
                            // result or failure instead of the cancellation.
                            if (cause instanceof ChildCancelled && ((ChildCancelled) cause).owner == parent) {
                                if (result instanceof FailedResult) {
                                    throw ((FailedResult) result).cause;
                                }
                                return result;
                            }
                        }
                        throw ((FailedResult) state).cause;
                    }
                    result = Outcomes.unwrap(state);
                    return result;
                }
            }
            return suspended;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

