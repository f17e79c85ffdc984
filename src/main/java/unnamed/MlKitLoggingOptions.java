/*
 * Value object for one library name; equality and hash depend only on that name, while the logging
 * flag and event type are reported as fixed true and 1.
 */
package unnamed;

/**
 * Logging options for ML Kit libraries.
 */
public final class MlKitLoggingOptions {
  public final String libraryName;

  public MlKitLoggingOptions(String libraryName) {
    this.libraryName = libraryName;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MlKitLoggingOptions) {
      MlKitLoggingOptions that = (MlKitLoggingOptions) o;
      return this.libraryName.equals(that.libraryName);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-xor hash with prime 1000003 over the name's hash, 1231 for the fixed true flag and
    // 1 for the event type; libraryName must be non-null here and in equals.
    int h = 1000003;
    h ^= libraryName.hashCode();
    h *= 1000003;
    h ^= 1231;
    h *= 1000003;
    h ^= 1;
    return h;
  }

  @Override
  public String toString() {
    return "MLKitLoggingOptions{"
        + "libraryName=" + libraryName + ", "
        + "enableFirelog=" + true + ", "
        + "firelogEventType=" + 1
        + "}";
  }

}
