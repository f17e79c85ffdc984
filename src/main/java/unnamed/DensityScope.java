package unnamed;

/** Screen density for a layout computation: dp to whole pixels. */
public interface DensityScope {
    int roundToPx(float dp);
}
