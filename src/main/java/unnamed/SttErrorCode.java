package unnamed;

/** What went wrong in the on-device speech-to-text engine. */
public enum SttErrorCode {
    /** The sherpa-onnx JNI library could not be loaded. */
    NATIVE_LIBRARY_LOAD_FAILED,
    /** The installed model's files don't fit the engine. */
    MODEL_INCOMPATIBLE,
    /** Anything else that stops the engine from starting. */
    INTERNAL_ERROR
}
