/*
 * Runnable that moves input focus between two edit texts of a FamilyJoinFamilyFragment: it clears
 * focus at index, requests it at value, and then puts the cursor at the end of the newly focused
 * text. kind picks the action, and only kind 0 is handled.
 */
package unnamed;

import android.widget.EditText;
import kotlin.reflect.KProperty;

public final class FocusOrUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final int value;

    public FocusOrUpdateTask(int index, int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        int index = this.index;
        Object target = this.target;
        switch (kind) {
            case 0:
                FamilyJoinFamilyFragment fragment = (FamilyJoinFamilyFragment) target;
                KProperty[] bindingProperties = FamilyJoinFamilyFragment.$$delegatedProperties;
                fragment.getEditTexts()[index].clearFocus();
                fragment.getEditTexts()[value].requestFocus();
                EditText text = fragment.getEditTexts()[value];
                // getClass() throws NullPointerException here if the array slot at value is null,
                // before any selection is attempted.
                text.getClass();
                // The cursor goes to the text length, so a field holding 4 characters gets
                // position 4, just after the last character.
                FamilyJoinFamilyFragment.setSelectionSafely(text, fragment.getEditTexts()[value].getText().length());
                return;
            default:
                // Any kind other than 0 fails immediately and puts the kind in the message.
                throw new IllegalStateException("kind " + kind);
        }
    }
}
