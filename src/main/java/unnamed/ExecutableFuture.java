/*
 * A Future with an execute method that takes a Runnable and an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ExecutableFuture extends Future {

	void execute(Runnable command, Executor executor);
}
