package unnamed;

import com.dalviza.talk.stt.runtime.ZipformerRuntimeAdapter;

/** An engine with the model lease it holds. */
public final class EngineHandle {
    public final ModelLease lease;
    public final ZipformerRuntimeAdapter engine;

    public EngineHandle(ModelLease lease, ZipformerRuntimeAdapter engine) {
        this.lease = lease;
        this.engine = engine;
    }
}
