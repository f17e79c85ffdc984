/*
 * Result of a finished recognition, bundling a raw transcript, a final text document, audio info
 * and a diagnostics list, with value equality over all four. The constructor rejects null for the
 * first three by calling getClass, which throws NullPointerException. Diagnostics is stored as
 * given.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class CompletedResult implements RecognitionResult {
   public final RawTranscript raw;
   public final FinalTextDocument finalResult;
   public final AudioInfo audio;
   public final ArrayList diagnostics;

   public CompletedResult(RawTranscript raw, FinalTextDocument finalResult, RecordedAudioInfo audio, ArrayList diagnostics) {
      raw.getClass();
      finalResult.getClass();
      audio.getClass();
      this.raw = raw;
      this.finalResult = finalResult;
      this.audio = audio;
      this.diagnostics = diagnostics;
   }

   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(!(obj instanceof CompletedResult)) {
         return false;
      } else {
          CompletedResult other = (CompletedResult)obj;
         // Fields are compared in declaration order, and diagnostics uses ArrayList.equals. Two
         // lists therefore match when they hold equal elements in the same order.
         if(Intrinsics.areEqual(this.raw, other.raw) && Intrinsics.areEqual(this.finalResult, other.finalResult) && Intrinsics.areEqual(this.audio, other.audio) && this.diagnostics.equals(other.diagnostics)) {
            return true;
         }

         return false;
      }
   }

   public final int hashCode() {
      int rawHash = this.raw.hashCode();
      int finalHash = this.finalResult.hashCode();
      int audioHash = this.audio.hashCode();
      // Equivalent to ((raw*31 + final)*31 + audio)*31 + diagnostics. With hashes 1, 2, 3 and 4:
      // 1*31+2 = 33, then 33*31+3 = 1026, then 1026*31+4 = 31810.
      return ((audioHash + (finalHash + rawHash * 31) * 31) * 31 + this.diagnostics.hashCode());
   }

   /**
    * Produces Completed(raw=..., final=..., audio=..., diagnostics=[...]), with each part taken
    * from that object's own toString.
    */
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Completed(raw=");
      builder.append(this.raw);
      builder.append(", final=");
      builder.append(this.finalResult);
      builder.append(", audio=");
      builder.append(this.audio);
      builder.append(", diagnostics=");
      builder.append(this.diagnostics);
      builder.append(')');
      return builder.toString();
   }
}
