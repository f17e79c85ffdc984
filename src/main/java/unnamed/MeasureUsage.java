package unnamed;

/** How a parent uses a child's measurement: within its measure block or its layout block. */
public enum MeasureUsage {
    InMeasureBlock,
    InLayoutBlock
}
