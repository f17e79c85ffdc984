package unnamed;

public class DetailedException extends Exception {
   public DetailedException() {
   }

   public DetailedException(String message) {
      ArgChecks.checkNotEmpty(message, "Detail message must not be empty");
      super(message);
   }

   public DetailedException(String message, Throwable cause) {
      ArgChecks.checkNotEmpty(message, "Detail message must not be empty");
      super(message, cause);
   }
}
