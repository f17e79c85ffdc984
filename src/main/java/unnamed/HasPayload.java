/*
 * Single-method contract for objects that supply a SupportDatabase through getPayload.
 */
package unnamed;

public interface HasPayload {
  SupportDatabase getPayload();
}
