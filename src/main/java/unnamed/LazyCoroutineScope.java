/*
 * Builds its coroutine context lazily on first request and caches it in a volatile field. The
 * context joins the base context with a new job and a child element that links to the parent job
 * when the base has one. Releasing through d() or e() marks a not-yet-created scope with
 * EMPTY_STATE, or else passes the existing context to dme.b. A context created after that mark has
 * s called on its job before use.
 */
package unnamed;

public final class LazyCoroutineScope implements pq1, ap8 {
    // Marks a scope that was released before its context was created.
    public static final nv0 EMPTY_STATE = new nv0(0);
    public final fq1 baseContext;
    public volatile fq1 cachedContext;
    public final LazyCoroutineScope lock = this;

    public LazyCoroutineScope(fq1 baseContext) {
        this.baseContext = baseContext;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void d() {
        releaseContext();
    }

    @Override
    public final void e() {
        releaseContext();
    }

    @Override
    public final fq1 getCoroutineContext() {
        fq1 ctx = this.cachedContext;
        // Fast path without locking; the lock is only taken when nothing usable is cached.
        if (ctx == null || ctx == EMPTY_STATE) {
            fq1 childCtx;
            wd1 parentJob = (wd1) this.baseContext.get(wd1.b);
            if (parentJob != null) {
                childCtx = new cp8(parentJob, this);
            } else {
                childCtx = hm2.a;
            }
            synchronized (this.lock) {
                ctx = this.cachedContext;
                // Re-read under the lock so that two racing threads end up with one context; if
                // another thread stored one first, that one is reused.
                if (ctx == null) {
                    nw5 errorReporter = (nw5) this.baseContext.get(jf0.f);
                    ax5 job = new pw5(errorReporter);
                    ctx = this.baseContext
                            .plus(job)
                            .plus(hm2.a)
                            .plus(childCtx);
                } else if (ctx == EMPTY_STATE) {
                    // Already released: the new job starts out cancelled.
                    nw5 errorReporter = (nw5) this.baseContext.get(jf0.f);
                    ax5 job = new pw5(errorReporter);
                    job.s(new cd3(0));
                    ctx = this.baseContext
                            .plus(job)
                            .plus(hm2.a)
                            .plus(childCtx);
                }
                this.cachedContext = ctx;
            }
        }
        ctx.getClass();
        return ctx;
    }

    public final void releaseContext() {
        synchronized (this.lock) {
            fq1 ctx = this.cachedContext;
            // A release before creation has no job to reach yet, so it leaves a mark for
            // getCoroutineContext.
            if (ctx == null) {
                this.cachedContext = EMPTY_STATE;
            } else {
                dme.b(ctx, new cd3(0));
            }
        }
    }
}
