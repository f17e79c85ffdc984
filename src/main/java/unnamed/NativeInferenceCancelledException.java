/*
 * CancellationException subtype with a fixed message naming a requested native inference
 * cancellation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class NativeInferenceCancelledException extends CancellationException {
  public NativeInferenceCancelledException() {
    super("Native inference cancellation requested");
  }
}
