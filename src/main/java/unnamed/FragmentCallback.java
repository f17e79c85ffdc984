package unnamed;

import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * PickRingtoneFragment's callbacks. Kind 0 takes the save dialog's answer: true finishes with the
 * picked ringtone (the view model's finishEvent), false leaves without it. Kind 1 takes finishEvent's
 * ringtone and returns it to the caller.
 */
public final class FragmentCallback implements Function1 {
    public final PickRingtoneFragment fragment;
    public final int kind;

    public FragmentCallback(PickRingtoneFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 0) {
            if (Boolean.TRUE.equals(value)) {
                PickRingtoneViewModel viewModel = fragment.getViewModel();
                viewModel.finishEvent.setValue(viewModel.selectedRingtone);
            } else {
                fragment.pop();
            }
            return Unit.INSTANCE;
        }
        if (value != null) {
            fragment.returnPickedRingtone((RORingtone) value);
        }
        return Unit.INSTANCE;
    }
}
