package unnamed;

/**
 * An enum which indicates what mode a masked path should apply when masking a layer.
 */
public enum MaskMode {
  MASK_MODE_ADD,
  MASK_MODE_SUBTRACT,
  MASK_MODE_INTERSECT,
  MASK_MODE_NONE
}
