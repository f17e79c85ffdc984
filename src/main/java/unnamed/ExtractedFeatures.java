/*
 * Holds a flattened feature matrix of frameCount rows by 60 columns, keeping the caller's array
 * without copying it. The constructor requires frameCount > 0 and values.length == frameCount *
 * 60. Otherwise it calls DispatchingCallback.throwIllegalArgumentMessage with "Failed
 * requirement.". Equality and hashing use the array contents plus frameCount.
 */
package unnamed;

import java.util.Arrays;

public final class ExtractedFeatures {
   public final float[] values;
   public final int frameCount;

   public ExtractedFeatures(float[] values, int frameCount) {
      this.values = values;
      this.frameCount = frameCount;
      boolean sizeMatches = false;
      boolean positive;
      if(frameCount > 0) {
         positive = true;
      } else {
         positive = false;
      }

      if(!positive) {
         DispatchingCallback.throwIllegalArgumentMessage("Failed requirement.");
      } else {
         // For example, frameCount 3 needs exactly 180 values, and 179 or 181 fail the check.
         if(values.length == frameCount * 60) {
            sizeMatches = true;
         }

         if(sizeMatches) {
            return;
         }

         DispatchingCallback.throwIllegalArgumentMessage("Failed requirement.");
      }

   }

   @Override
   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(obj instanceof ExtractedFeatures) {
          ExtractedFeatures other = (ExtractedFeatures) obj;
         // Arrays.equals compares contents, so two instances holding separate but equal arrays are
         // equal.
         if(Arrays.equals(this.values, other.values) && this.frameCount == other.frameCount) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // The constant 60 is mixed in last, matching the melBins value printed by toString.
      return ((Arrays.hashCode(this.values) * 31 + this.frameCount) * 31 + 60);
   }

   @Override
   public final String toString() {
      return "EcapaVoxlingua107ExtractedFeatures(values=" + Arrays.toString(this.values) + ", frameCount=" + this.frameCount + ", melBins=" + 60 + ')';
   }
}
