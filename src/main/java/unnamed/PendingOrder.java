/*
 * Immutable value holding a started payment session (product, session id, payment link, trace and
 * test flag). createOrder turns it into a JTVipOrder marked as purchased, and equals, hashCode and
 * toString all cover the same five fields.
 */
package unnamed;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.vip.model.JTVipOrder;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.zenrimex.cyvabex.vip.model.JTVipStripePurchaseProduct;

import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPPurchaseState;

public final class PendingOrder {
    public final String paymentLink;
    public final JTVipStripePurchaseProduct product;
    public final boolean test;
    public final JTVipPurchaseTrace purchaseTrace;
    public final String sessionId;
    public PendingOrder(JTVipStripePurchaseProduct product, String sessionId, String paymentLink, JTVipPurchaseTrace purchaseTrace, boolean test) {
        this.product = product;
        this.sessionId = sessionId;
        this.paymentLink = paymentLink;
        this.purchaseTrace = purchaseTrace;
        this.test = test;
    }

    public final JTVipOrder createOrder() {
        // Subscriptions get the Subs type and everything else gets Inapp. The price id follows the
        // test flag, and the order is stamped with Clock.now(). The owner is the profile uid when
        // login state is above 0; otherwise it is "deviceId:" plus the device id, so a logged-out
        // device yields "deviceId:<id>".
        return new JTVipOrder(new IAPPurchaseInfo(this.product.isSubscription() ? org.cyvabex.inapppurchase.IAPProductType.Subs : org.cyvabex.inapppurchase.IAPProductType.Inapp, this.product.priceId(this.test), "", this.sessionId, Clock.now(), IAPPurchaseState.Purchased, this.product.isSubscription(), false, com.zenrimex.cyvabex.account.AccountManager.getLoginState() > 0 ? JTProfileManager.getInstance().getUeUid() : "deviceId:".concat(com.zenrimex.cyvabex.JTUtilsKt.getDeviceId())), this.purchaseTrace, "purchase", this.test);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingOrder)) {
            return false;
        }
        PendingOrder that = (PendingOrder) other;
        // Product and trace compare by reference, while the strings compare by value. sessionId
        // and paymentLink must be non-null, since both equals and hashCode dereference them.
        return this.product == that.product && this.sessionId.equals(that.sessionId) && this.paymentLink.equals(that.paymentLink) && this.purchaseTrace == that.purchaseTrace && this.test == that.test;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual multiplier 31, and the flag adds 1231 for true or
        // 1237 for false, the same values Boolean.hashCode uses.
        return (((((((this.product.hashCode() * 31) + this.sessionId.hashCode()) * 31) + this.paymentLink.hashCode()) * 31) + this.purchaseTrace.hashCode()) * 31) + (this.test ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "PendingOrder(product=" + this.product + ", sessionId=" + this.sessionId + ", paymentLink=" + this.paymentLink + ", purchaseTrace=" + this.purchaseTrace + ", test=" + this.test + ")";
    }
}
