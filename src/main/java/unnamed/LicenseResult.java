/*
 * Holds one license check outcome in four final fields and gives it value semantics: equals
 * compares all four, hashCode folds all four together, and toString prints them by name.
 */
package unnamed;

public final class LicenseResult {
   public final int responseCode;
   public final String signedData;
   public final String signature;
   public final boolean isError;

   /**
    * Argument order differs from field order: signedData comes first and responseCode second, so
    * positional callers must follow this order.
    */
   public LicenseResult(String signedData, int responseCode, String signature, boolean isError) {
      this.responseCode = responseCode;
      this.signedData = signedData;
      this.signature = signature;
      this.isError = isError;
   }

   @Override
   public final boolean equals(Object o) {
      if (this != o) {
         if (o instanceof LicenseResult) {
            LicenseResult lic = (LicenseResult) o;
            // signedData and signature are dereferenced here, so a null in either field of this
            // object throws NullPointerException.
            if (this.responseCode != lic.responseCode
               || !this.signedData.equals(lic.signedData)
               || !this.signature.equals(lic.signature)
               || this.isError != lic.isError) {
               return false;
            }

            return true;
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
      return StringUtils2.combineHash(StringUtils2.combineHash(this.responseCode * 31, 31, this.signedData), 31, this.signature) + (this.isError ? 1231 : 1237);
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("LicenseResult(responseCode=").append(this.responseCode).append(", signedData=").append(this.signedData).append(", signature=")
         .append(this.signature)
         .append(", isError=")
         .append(this.isError);
      sb.append(")");
      return sb.toString();
   }
}
