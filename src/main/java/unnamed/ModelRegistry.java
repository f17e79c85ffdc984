package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Counts the engines that use each installed model (by its folder), so that a model in use is known. */
public class ModelRegistry {
    private final Map<String, Integer> leases = new HashMap<>();

    public synchronized ModelLease acquire(InstalledModelLease model, RuntimeDescriptor runtime) {
        String key = model.rootDirectory.getPath();
        leases.merge(key, 1, Integer::sum);
        return new ModelLease(this, model, runtime);
    }

    synchronized void release(InstalledModelLease model) {
        leases.computeIfPresent(model.rootDirectory.getPath(), (key, count) -> count == 1 ? null : count - 1);
    }
}
