/*
 * Lifecycle stages of a session, from active through stopping or cancelling to committed and
 * closed.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SessionState {
   ACTIVE,
   STOPPING,
   CANCELLING,
   OUTCOME_COMMITTED,
   CLOSED;

   /**
    * Cached once at class load in declaration order, so getEntries needs no new array per call.
    */
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return entries;
   }
}
