package unnamed;

import com.zenrimex.cyvabex.events.PurchaseTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The benefits page's menu actions; the kind says which: 1 Skip (tracked, the page's result is
 * "skipped" (-13), then the page moves on as after a purchase).
 */
public final class BenefitsValueProvider implements Function0<Unit> {
    public final VipBenefitsFragment fragment;
    public final int kind;

    public BenefitsValueProvider(VipBenefitsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        PurchaseTracker.newSubscriptionsAction(fragment.getPurchaseTrace().from, fragment.getEntrySource(), "skip");
        fragment.setPurchaseResult(-13, null);
        fragment.handleNextAction();
        return Unit.INSTANCE;
    }
}
