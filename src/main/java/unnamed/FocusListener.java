package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * The focus listener of FamilyJoinFamilyFragment's later digit fields (kind 0 the second, 1 the
 * third): a field cannot be entered while one before it is incomplete; the focus goes back to the
 * last filled field before it, the cursor at its end.
 */
public final class FocusListener implements View.OnFocusChangeListener {

    public final FamilyJoinFamilyFragment fragment;
    public final int kind;

    public FocusListener(FamilyJoinFamilyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int index = kind + 1;
        if (!hasFocus || !fragment.hasIncompleteBefore(index)) {
            return;
        }
        EditText target = fragment.getEditTexts()[fragment.findLastFilledIndex(index - 1)];
        target.requestFocus();
        FamilyJoinFamilyFragment.setSelectionSafely(target, target.getText().length());
    }
}
