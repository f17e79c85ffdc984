package unnamed;

import android.view.View;

/**
 * The focus listener of FamilyJoinFamilyFragment's later digit fields (kind 0 the second, 1 the
 * third): a field cannot be entered while one before it is incomplete; the focus goes back to the
 * last filled field before it, the cursor at its end (FocusOrUpdateTask 0, posted).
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
        view.post(new FocusOrUpdateTask(index, fragment.findLastFilledIndex(index - 1), 0, fragment));
    }
}
