/*
 * Turns one input object into an ExecutableFuture; implementations may throw InterruptedException
 * or ExecutionException.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public interface AsyncFunction {
  ExecutableFuture apply(Object input) throws InterruptedException, ExecutionException;
}
