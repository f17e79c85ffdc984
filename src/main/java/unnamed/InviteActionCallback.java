package unnamed;

import com.cyvabex.databinding.FragmentInviteInfoBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The invite dialog's add-friend start (0) and end (1) steps: the add button shows its loading
 * state while the request runs.
 */
public final class InviteActionCallback implements Function0<Unit> {
    public final FragmentInviteInfoBinding binding;
    public final InviteInfoDialog dialog;
    public final int kind;

    public InviteActionCallback(FragmentInviteInfoBinding binding, InviteInfoDialog dialog, int kind) {
        this.binding = binding;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 0) {
            binding.plbAdd.startLoading();
        } else {
            binding.plbAdd.stopLoading();
        }
        return Unit.INSTANCE;
    }
}
