package unnamed;

import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A benefit detail dialog's button without a membership (or signed out): once the dialog is gone,
 * the purchase starts from the benefit shown (info), as the benefits page's next button starts it.
 * 21 is VipBenefitsFragment's, 22 VipBenefitsFragment2's.
 */
public final class BenefitPurchaseAction implements Function0 {
    public final JTVipBenefitDetailDialogInfo clicked;
    public final JTVipBenefitDetailDialogInfo info;
    public final Object host;
    public final int kind;

    public BenefitPurchaseAction(JTVipBenefitDetailDialogInfo clicked, JTVipBenefitDetailDialogInfo info, Object host, int kind) {
        this.clicked = clicked;
        this.info = info;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 21) {
            VipBenefitsFragment fragment = (VipBenefitsFragment) host;
            fragment.recordBenefitId(info.id);
            fragment.startPurchase("benefit." + info.id);
        } else {
            ((VipBenefitsFragment2) host).startPurchase("benefit." + info.id);
        }
        return Unit.INSTANCE;
    }
}
