/*
 * StateBase extended with an active flag and an integer priority.
 */
package unnamed;

public interface DiscoveryState extends StateBase {

    boolean isActive();

    int getPriority();
}
