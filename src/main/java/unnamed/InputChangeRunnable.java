package unnamed;

import android.widget.EditText;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

/**
 * Posted by FamilyJoinFamilyFragment.onInputChanged when a change in digit field index does not
 * fit that field (a paste, or typing while a field before it is incomplete): the digits of all
 * the fields are spread over them again, three a field, the cursor goes where the typed text
 * ended, text changes are heard again and the new code is posted.
 */
public final class InputChangeRunnable implements Runnable {

    public final FamilyJoinFamilyFragment fragment;
    public final TextViewTextChangeEvent event;
    public final int insertEnd;
    public final int index;
    public final boolean incompleteBefore;

    public InputChangeRunnable(FamilyJoinFamilyFragment fragment, TextViewTextChangeEvent event, int insertEnd, int index, boolean incompleteBefore) {
        this.fragment = fragment;
        this.event = event;
        this.insertEnd = insertEnd;
        this.index = index;
        this.incompleteBefore = incompleteBefore;
    }

    @Override
    public void run() {
        EditText[] fields = fragment.getEditTexts();
        StringBuilder all = new StringBuilder();
        int before = 0;
        for (int i = 0; i < fields.length; i++) {
            if (i < index) {
                before += fields[i].getText().length();
            }
            all.append(fields[i].getText());
        }
        String code = all.length() > fields.length * 3 ? all.substring(0, fields.length * 3) : all.toString();
        for (int i = 0; i < fields.length; i++) {
            int from = Math.min(code.length(), i * 3);
            fields[i].setText(code.substring(from, Math.min(code.length(), from + 3)));
        }
        int cursor = Math.min(code.length(), before + insertEnd);
        int target = Math.min(fields.length - 1, cursor / 3);
        fields[target].requestFocus();
        FamilyJoinFamilyFragment.setSelectionSafely(fields[target], cursor - target * 3);
        fragment.ignoreTextChanges = false;
        EventBusProvider.bus.post(new FamilyCodeChangedEvent(fragment.getDigits()));
    }
}
