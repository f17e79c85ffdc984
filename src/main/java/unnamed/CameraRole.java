package unnamed;

// Which camera a call view shows: the only one, or the first or second of two.
public enum CameraRole { SINGLE, DUAL_PRIMARY, DUAL_SECONDARY }
