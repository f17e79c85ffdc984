/*
 * Declares no members of its own; it only extends am3.
 */
package unnamed;

public interface ChannelEventListener extends am3 {}
