package unnamed;

import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The benefits page's stream steps (as VipBenefitEventHandler is for the other benefits page); the
 * kind says which: 12 the continue card's click (tracked, then the purchase starts from
 * "button.next"), 3 the parental control's answer (passes when allowed), 4 opens the purchase page
 * once allowed, 5 the family purchase chain's subscription (nothing to do).
 */
public final class BenefitsEventHandler implements Function1<Object, Object> {
    public final VipBenefitsFragment fragment;
    public final int kind;

    public BenefitsEventHandler(VipBenefitsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        switch (kind) {
            case 3:
                return item;
            case 4:
                fragment.startForResult(JTVipPurchaseSupportFragment.Companion.getNewInstance(
                        fragment.requireActivity().getIntent().getExtras(), fragment.getPurchaseTrace().vipType), 1);
                return Unit.INSTANCE;
            case 12:
                PurchaseTracker.newSubscriptionsAction(fragment.getPurchaseTrace().from, fragment.getEntrySource(), "continue");
                fragment.startPurchase("button." + "next");
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
