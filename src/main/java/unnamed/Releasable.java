/*
 * Something that can remove itself from a release scope and do its own cleanup.
 */
package unnamed;

public interface Releasable {
   void release(ReleaseScope scope);
}
