/*
 * Resumable state for PurchaseHandler.handlePurchase: it keeps the suspended purchase, the last
 * result and a state label, and invokeSuspend stores the result and calls handlePurchase again
 * with itself.
 */
package unnamed;

import org.cyvabex.inapppurchase.IAPPurchaseInfo;

public final class PurchaseContinuation extends Continuation3 {
   public IAPPurchaseInfo purchase;
   public Object result;
   public int label;
   public final PurchaseHandler owner;

   public PurchaseContinuation(PurchaseHandler owner, Continuation3 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks the continuation as resumed.
      this.label |= Integer.MIN_VALUE;
      return this.owner.handlePurchase(null, this);
   }
}
