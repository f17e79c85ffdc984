/*
 * Lets a factory held as an Object serve as an EngineLoader by casting it to
 * ZipformerAsrEngineFactory and returning the engine it creates.
 */
package unnamed;

import com.dalviza.talk.stt.runtime.ZipformerAsrEngineFactory;

/** An engine factory as an EngineLoader (kind 22: a ZipformerAsrEngineFactory). */
public final class EngineLoaderAdapter implements EngineLoader {
    public final Object factory;
    public final int kind;

    public EngineLoaderAdapter(Object factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }

    @Override
    public AsrEngine load(InstalledModelLease model) {
        // Throws ClassCastException if factory is not a ZipformerAsrEngineFactory.
        return ((ZipformerAsrEngineFactory) factory).create(model);
    }
}
