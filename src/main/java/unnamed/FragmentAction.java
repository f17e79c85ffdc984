package unnamed;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentAction implements io.reactivex.functions.Action, Function0 {
    public final VipDiscountPurchaseFragment fragment;
    public final PickRingtoneFragment ringtoneFragment;
    public final int action;

    public FragmentAction(VipDiscountPurchaseFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
        this.ringtoneFragment = null;
    }

    /** PickRingtoneFragment: 1 its "from" source (the fromSource lazy), 2 the Done menu item. */
    public FragmentAction(PickRingtoneFragment ringtoneFragment, int action) {
        this.action = action;
        this.fragment = null;
        this.ringtoneFragment = ringtoneFragment;
    }

    @Override
    public final Object invoke() {
        if (action == 1) {
            return ringtoneFragment.requireArguments().getString("arg_from");
        }
        // Done finishes with the picked ringtone, as the save dialog's yes does.
        PickRingtoneViewModel viewModel = ringtoneFragment.getViewModel();
        viewModel.finishEvent.setValue(viewModel.selectedRingtone);
        return Unit.INSTANCE;
    }

    @Override
    public final void run() {
        if (ringtoneFragment != null) {
            invoke();
            return;
        }
        switch (action) {
            default: throw new IllegalStateException("kind " + action);
        }
    }
}
