/*
 * Checked exception whose message constructors pass the detail through
 * Preconditions.checkNotEmpty, so a null or empty message is rejected.
 */
package unnamed;

public class DetailedException extends Exception {
   public DetailedException() {
   }

   public DetailedException(String message) {
      super(com.google.android.gms.common.internal.Preconditions.checkNotEmpty(message, "Detail message must not be empty"));
   }

   public DetailedException(String message, Throwable cause) {
      super(com.google.android.gms.common.internal.Preconditions.checkNotEmpty(message, "Detail message must not be empty"), cause);
   }
}
