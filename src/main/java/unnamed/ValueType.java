package unnamed;

/**
 * VECTOR and PACKED_VECTOR pass true, SCALAR and MAP pass false.
 */
public enum ValueType {
  /** The scalar kinds a value's switch (ValueTypeSwitchMap) tells apart. */
  NULL(false),

  NUMBER(false),

  STRING(false),

  SCALAR(false),
  
  VECTOR(true),
  
  PACKED_VECTOR(true),
  
  MAP(false);
  
  // The flag is not stored.
  ValueType(boolean bool) {
  }
}
