/*
 * Keeps every constructed instance reachable by adding it to a shared static set.
 */
package unnamed;

import java.util.HashSet;

public final class InstanceRegistry {
   public static final HashSet instances = new HashSet<>();

   public InstanceRegistry() {
      instances.add(this);
   }
}
