package unnamed;

import android.widget.EditText;

/**
 * Posted by FamilyJoinFamilyFragment.onInputChanged when a code field (index > 0) was emptied
 * (kind 8): the cursor moves back to the end of the field before it.
 */
public final class ScrollToIndex implements Runnable {
    public final FamilyJoinFamilyFragment fragment;
    public final int index;
    public final int kind;

    public ScrollToIndex(FamilyJoinFamilyFragment fragment, int index, int kind) {
        this.fragment = fragment;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                EditText previous = fragment.getEditTexts()[index - 1];
                previous.requestFocus();
                FamilyJoinFamilyFragment.setSelectionSafely(previous, previous.getText().length());
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
