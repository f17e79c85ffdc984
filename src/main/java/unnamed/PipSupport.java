package unnamed;

// Whether the device supports picture-in-picture, and if so whether the user allows it.
public enum PipSupport { UNSUPPORTED, SUPPORTED_ALLOWED, SUPPORTED_DENIED }
