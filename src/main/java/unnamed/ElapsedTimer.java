/*
 * Tracks a shortest elapsed time in an AtomicLong, which starts at Integer.MAX_VALUE and is reset
 * to that value by a.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class ElapsedTimer extends lvb {

	public static final ComponentFactory sharedLimiter = new ComponentFactory(2);

	public final AtomicLong minElapsed = new AtomicLong(Integer.MAX_VALUE);

	/** Resets the tracked shortest elapsed time. */
	@Override
	public final void a() {
		minElapsed.set(Integer.MAX_VALUE);
	}
}
