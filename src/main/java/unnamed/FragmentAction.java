package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class FragmentAction implements io.reactivex.functions.Action {
    public final VipDiscountPurchaseFragment fragment;
    public final int action;

    public FragmentAction(VipDiscountPurchaseFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                DiscountFragmentCompanion companion = VipDiscountPurchaseFragment.Companion;
                FragmentActivity a = fragment.requireActivity();
                ActivityHelper.finish(a);
                break;
            }
            case 1: {
                DiscountFragmentCompanion companion = VipDiscountPurchaseFragment.Companion;
                fragment.pop();
                break;
            }
            default: {
                DiscountFragmentCompanion companion = VipDiscountPurchaseFragment.Companion;
                fragment.setLoadingVisible(false);
                break;
            }
        }
    }
}
