/*
 * Queue of plain Objects with offer, poll, clear and an emptiness check; ordering is left to
 * implementers.
 */
package unnamed;

public interface ObjectQueue {
    void clear();

    boolean isEmpty();

    boolean offer(Object obj);

    Object poll();
}
