package unnamed;

/**
 * VECTOR and PACKED_VECTOR pass true, SCALAR and MAP pass false.
 */
public enum ValueType {
  SCALAR(false),
  
  VECTOR(true),
  
  PACKED_VECTOR(true),
  
  MAP(false);
  
  // The flag is not stored.
  ValueType(boolean bool) {
  }
}
