package unnamed;

// What a minimized call does: the old float window, the permission guide, enter or update PiP, or nothing.
public enum FloatAction { LEGACY_FLOAT_WINDOW, SHOW_PERMISSION_GUIDE, ENTER_PIP, UPDATE_PIP, NONE }
