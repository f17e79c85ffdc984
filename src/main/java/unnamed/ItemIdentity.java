/*
 * Holds a description, label and rank, with one AtomicInteger counter shared by all instances.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ItemIdentity {

  public String description;
  public String label;
  public int rank;
  public static final AtomicInteger nextId = new AtomicInteger();

}
