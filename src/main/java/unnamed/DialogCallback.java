package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The family benefit's first step (2 for VipBenefitsFragment, 3 for VipBenefitsFragment2): the
 * detail dialog is held in place (hideDialog) while the family is fetched.
 */
public final class DialogCallback implements Function1 {
    public final VipBenefitDetailDialogFragment dialog;
    public final int kind;

    public DialogCallback(VipBenefitDetailDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object ignored) {
        dialog.hideDialog();
        return Unit.INSTANCE;
    }
}
