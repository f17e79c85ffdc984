package unnamed;

import io.reactivex.functions.Consumer;

/**
 * ChangeTimeDialogFragment's Done click: the pickers' time (hours, and 0 or 30 minutes) is handed
 * to the fragment's ChangeTimeViewModel, for the daily limit or for a temporary change.
 */
public final class DoneClickConsumer implements Consumer<Object> {
    public final int kind;
    public final ChangeTimeDialogFragment fragment;
    public final boolean dailyLimit;

    public DoneClickConsumer(int kind, ChangeTimeDialogFragment fragment, boolean dailyLimit) {
        this.kind = kind;
        this.fragment = fragment;
        this.dailyLimit = dailyLimit;
    }

    @Override
    public void accept(Object click) {
        DialogFragmentTalkiepodsChangeTimeBinding binding = fragment.getBinding();
        int minutes = binding.npHour.getValue() * 60 + binding.npMinute.getValue() * 30;
        ((ChangeTimeViewModel) fragment.timeViewModel.getValue()).changeTime(dailyLimit, minutes);
    }
}
