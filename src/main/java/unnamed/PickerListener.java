package unnamed;

import android.widget.NumberPicker;

/**
 * ChangeTimeDialogFragment's hour and minute pickers: keeps the picked time between 30 minutes and
 * 24 hours (at 0 hours the minutes go to 30, at 24 hours to 0).
 */
public final class PickerListener implements NumberPicker.OnValueChangeListener {
    public final ChangeTimeDialogFragment fragment;
    public final boolean dailyLimit;

    public PickerListener(ChangeTimeDialogFragment fragment, boolean dailyLimit) {
        this.fragment = fragment;
        this.dailyLimit = dailyLimit;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        DialogFragmentTalkiepodsChangeTimeBinding binding = fragment.getBinding();
        int hour = binding.npHour.getValue();
        if (hour == 0 && binding.npMinute.getValue() == 0) {
            binding.npMinute.setValue(1);
        } else if (hour == 24 && binding.npMinute.getValue() == 1) {
            binding.npMinute.setValue(0);
        }
    }
}
