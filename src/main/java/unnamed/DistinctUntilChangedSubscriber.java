package unnamed;

/**
 * Passes an item on only if it differs from the previous one under Objects2.equals. The first item
 * always passes.
 */
public final class DistinctUntilChangedSubscriber extends AbstractObserver {
    public Object last;
    public boolean hasValue;

    public DistinctUntilChangedSubscriber(Observer actual) {
        super(actual);
    }

    @Override
    public void onNext(Object t) {
        if (this.done) {
            return;
        }
        // In fused mode, items are forwarded without filtering here; poll does the filtering
        // instead.
        if (this.sourceMode != 0) {
            this.downstream.onNext(t);
            return;
        }

        try {
            if (hasValue) {
                boolean isEq = Objects2.equals(last, t);
                last = t;
                if (isEq) {
                    return;
                }
            } else {
                hasValue = true;
                last = t;
            }
        } catch (Throwable e) {
            ExceptionUtil.throwIfFatal(e);
            upstream.dispose();
            onError(e);
            return;
        }
        this.downstream.onNext(t);
    }

    @Override
    public Object poll() {
        while (true) {
            Object v = queue.poll();
            if (v == null) {
                return null;
            }

            if (!hasValue) {
                hasValue = true;
                last = v;
                return v;
            }

            if (!Objects2.equals(last, v)) {
                last = v;
                return v;
            }

            // An equal item still becomes last, so each item is compared with its direct
            // predecessor.
            last = v;
        }
    }
}
