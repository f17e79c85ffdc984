package unnamed;

/** The source of a create-emitter stream: hands its results to the emitter it is given. */
public interface EmitterSource {
    void emitResult(DisposableObserverWrapper emitter);
}
