/*
 * Rx consumer that forwards each value to an Emitter2 unless the emitter's disposable is already
 * disposed. When the source's FreezeConfig is enabled, the value first passes through
 * ManagedRecord.freeze. Kind 0 treats values as GroupSaver and every other kind as DynamicRecord,
 * so a value of the wrong type throws ClassCastException.
 */
package unnamed;

public final class FreezeConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Emitter2 emitter;
    public final Source source;

    public FreezeConsumer(Source source, Emitter2 emitter, int kind) {
        this.kind = kind;
        this.source = source;
        this.emitter = emitter;
    }

    @Override // unnamed.Consumer3
    public final void accept(Object obj) {
        int kind = this.kind;
        final Source source = this.source;
        final Emitter2 emitter = this.emitter;
        switch (kind) {
            case 0:
                GroupSaver groupSaver = (GroupSaver) obj;
                // Checking disposal first avoids freezing a value that would not be emitted.
                if (emitter.disposable.isDisposed()) {
                    return;
                }
                emitter.emit(((FreezeConfig) source.config).enabled ? ManagedRecord.freeze(groupSaver) : groupSaver);
                return;
            default:
                DynamicRecord dynamicRecord = (DynamicRecord) obj;
                if (emitter.disposable.isDisposed()) {
                    return;
                }
                emitter.emit(((FreezeConfig) source.config).enabled ? (DynamicRecord) ManagedRecord.freeze(dynamicRecord) : dynamicRecord);
                return;
        }
    }
}
