package unnamed;

// Horizontal alignment, switched on through AlignmentSwitchMap.
public enum Alignment {
    START,
    END,
    CENTER
}
