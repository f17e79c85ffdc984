/*
 * Runs one of two fragment actions, chosen by the kind fixed at construction. Kind 5 buys the
 * fragment's first product using the lazily built purchase trace. Kind 6 works out how long the
 * offer has left and passes that time to the fragment's countdown. Any other kind throws when
 * invoked.
 */
package unnamed;

import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor;
import com.zenrimex.cyvabex.vip.RxH5VipPay;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.util.concurrent.TimeUnit;

import io.reactivex.internal.functions.Functions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Actions of VipDiscountPurchaseFragment, by kind: 5 (the buy button) buys the discounted yearly
 * product through the store; 6 (each tick of the countdown) shows the time left of the 48-hour
 * offer.
 */
public final class VipDiscountAction implements Function1 {
    public final VipDiscountPurchaseFragment fragment;
    public final int kind;

    public VipDiscountAction(VipDiscountPurchaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 5: {
                // Expects products to hold at least one entry; an empty array throws here.
                JTIAPProductInfo product = fragment.products[0];
                JTVipPurchaseTrace trace = (JTVipPurchaseTrace) fragment.purchaseTraceLazy.getValue();
                PurchaseManagerExecutor manager = new PurchaseManagerExecutor();
                // Both subscribers are empty consumers, so this code ignores the purchase result
                // and any error.
                RxH5VipPay.launchHttpPurchase(fragment.requireActivity(), manager, trace.vipType, product.getProductId(),
                        manager.getDefaultPlatform(), product.isSubscription(), product.isDiscount(), trace.from, "")
                        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
                return Unit.INSTANCE;
            }
            case 6: {
                long start = ((Number) fragment.startTimeLazy.getValue()).longValue();
                // Example: start 1,000,000 and now 2,000,000 give 1,000,000 + 172,800,000 −
                // 2,000,000 = 171,800,000 ms left.
                long left = start + TimeUnit.HOURS.toMillis(48) - Clock.now();
                // Clamped so that a passed deadline shows zero instead of a negative time.
                fragment.updateCountdown(Math.max(0L, left));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
