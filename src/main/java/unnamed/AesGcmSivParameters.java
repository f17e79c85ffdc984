/*
 * Holds an immutable pair of key size and variant. It can be built directly, or through a
 * ParametersBuilder that starts with no key size and the NO_PREFIX variant. Equality, hashing and
 * the text form all come from those two fields.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmSivParameters extends BaseMacSupport {
   public final Variant variant;
   public final int keySize;

   public static ParametersBuilder builder() {
      ParametersBuilder builder = new ParametersBuilder(15);
      builder.keySize = null;
      builder.variant = Variant.NO_PREFIX;
      return builder;
   }

   public AesGcmSivParameters(int keySize, Variant variant) {
      this.keySize = keySize;
      this.variant = variant;
   }

   @Override
   public final boolean isValid() {
      // Only variants other than NO_PREFIX report valid, so an instance keeping the builder's
      // starting variant reports invalid.
      return this.variant != Variant.NO_PREFIX;
   }

   @Override
   public final boolean equals(Object o) {
      if (!(o instanceof AesGcmSivParameters)) {
         return false;
      } else {
         AesGcmSivParameters that = (AesGcmSivParameters)o;
         return that.keySize == this.keySize && that.variant == this.variant;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hash(new Object[]{AesGcmSivParameters.class, this.keySize, this.variant});
   }

   @Override
   public final String toString() {
      return "AesGcmSiv Parameters (variant: " + this.variant + ", " + this.keySize + "-byte key)";
   }
}
