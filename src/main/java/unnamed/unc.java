/*
 * Runnable base that records wall-clock and elapsed-realtime stamps when built. On run it skips
 * the work if d.f is set, and otherwise runs a(), routing any Exception to d.a together with c.
 */
package unnamed;

import android.os.SystemClock;

public abstract class unc implements Runnable {
    public final jqc d;
    public final long a;
    public final long b;
    public final boolean c;

    public unc(jqc d, boolean c) {
        this.d = d;
        d.b.getClass();
        this.a = System.currentTimeMillis();
        d.b.getClass();
        this.b = SystemClock.elapsedRealtime();
        this.c = c;
    }

    public void b() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        jqc d = this.d;
        // b() runs on the skip path and after a failure, but not after a() succeeds.
        if (d.f) {
            b();
            return;
        }
        try {
            a();
        } catch (Exception e) {
            d.a(e, false, this.c);
            b();
        }
    }

    public abstract void a();
}
