package unnamed;

/** Makes an engine for an installed model. */
public interface EngineLoader {

    AsrEngine load(InstalledModelLease model);
}
