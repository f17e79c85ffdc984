package unnamed;

import android.widget.EditText;

/**
 * Posted once FamilyJoinFamilyFragment's view is set up (kind 0): the input starts at the letter
 * field while it is empty, else at the last filled digit field (a code handed in by the
 * arguments), the cursor at its end.
 */
public final class InitRunnable implements Runnable {

    public final FamilyJoinFamilyFragment fragment;
    public final int kind;

    public InitRunnable(FamilyJoinFamilyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        EditText[] fields = fragment.getEditTexts();
        EditText target = fragment.getBinding().letterInput.getText().length() == 0
                ? fragment.getBinding().letterInput
                : fields[fragment.findLastFilledIndex(fields.length - 1)];
        target.requestFocus();
        FamilyJoinFamilyFragment.setSelectionSafely(target, target.getText().length());
    }
}
