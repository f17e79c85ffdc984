/*
 * Marker interface that declares no members beyond those it inherits from HasAnnotations.
 */
package unnamed;

public interface TaskListener extends HasAnnotations {
}
