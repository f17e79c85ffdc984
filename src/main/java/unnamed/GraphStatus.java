/*
 * StateBase subclass offering two shared states, GRAPH_STARTED and GRAPH_STARTING; the public
 * constructor still allows other names.
 */
package unnamed;

public final class GraphStatus extends StateBase {

  public static final GraphStatus STARTED = new GraphStatus("GRAPH_STARTED");

  public static final GraphStatus STARTING = new GraphStatus("GRAPH_STARTING");

  public GraphStatus(String name) {
    super(name);
  }
}
