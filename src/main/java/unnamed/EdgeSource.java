/*
 * Lets a caller get a SourceEdge from any implementing object.
 */
package unnamed;

public interface EdgeSource {
    SourceEdge getSource();
}
