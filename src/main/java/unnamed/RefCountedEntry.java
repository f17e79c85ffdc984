/*
 * Records flags taken from a LoggerFactory, sets both creation and last-access time to the current
 * wall-clock milliseconds, and starts a reference count at one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class RefCountedEntry {

	public final int flags;
	public final long creationTime;
	public long lastAccessTime;
	public long idleSince;
	public final AtomicInteger refCount;

	public RefCountedEntry(LoggerFactory handler) {
		this.flags = handler.b;
		this.creationTime = System.currentTimeMillis();
		this.lastAccessTime = this.creationTime;
		this.refCount = new AtomicInteger(1); // Initialize with one reference count
	}
}
