/*
 * Runnable that acts on a ValueSlot by kind: 0 copies pendingValue into value, and any other kind
 * clears pendingValue.
 */
package unnamed;

public final class FieldResetTask implements Runnable {
   public final int kind;
   public final ValueSlot target;

   public FieldResetTask(ValueSlot field, int type) {
      this.kind = type;
      this.target = field;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         ValueSlot slot = this.target;
         slot.value = slot.pendingValue;
         return;
      default:
         this.target.pendingValue = null;
      }
   }
}
