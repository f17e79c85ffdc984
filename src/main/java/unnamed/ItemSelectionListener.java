/*
 * Adapts AdapterView item selection to a target chosen by a kind code; kind 0 treats the target as
 * a DropDownPreference and copies the selected entry value into it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;
import androidx.preference.DropDownPreference;

public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * Kind 0 is the only kind onItemSelected handles; any other kind throws IllegalStateException
     * when an item is selected.
     */
    public final int kind;
    /**
     * Cast to the type the kind requires only when an event arrives, so a mismatched target fails
     * with ClassCastException at that point.
     */
    public final Object target;

    public ItemSelectionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onNothingSelectedForPreference(AdapterView parent) {}

    private final void onNothingSelectedForPopup(AdapterView parent) {}

    private final void onNothingSelectedForSearch(AdapterView parent) {}

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        int kind = this.kind;
        Object target = this.target;
        switch (kind)
        {
            case 0:
                DropDownPreference preference = (DropDownPreference) target;
                // Negative positions are ignored. A value is applied only if it differs from the
                // current one and the change listener accepts it.
                if (position >= 0) {
                    // position indexes getEntryValues directly, so it must be below the number of
                    // entry values.
                    String value = preference.getEntryValues()[position].toString();
                    if (!value.equals(preference.getValue()) && preference.callChangeListener(value)) {
                        preference.setValue(value);
                    }
                }
                return;

            default: throw new IllegalStateException("kind " + kind);
        }
    }

    /**
     * Nothing-selected events change no state for any kind.
     */
    @Override
    public final void onNothingSelected(AdapterView parent)
    {
        int kind = this.kind;
    }
}
