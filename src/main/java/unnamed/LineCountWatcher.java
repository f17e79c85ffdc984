/*
 * Holds a TextInputLayout and its EditText and records the EditText's line count once, at
 * construction. All three TextWatcher callbacks are empty, so this class never updates
 * lastLineCount.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class LineCountWatcher implements TextWatcher {

    public final TextInputLayout inputLayout;

    public final EditText editText;

    public int lastLineCount;

    public LineCountWatcher(TextInputLayout inputLayout, EditText editText) {
        this.inputLayout = inputLayout;
        this.editText = editText;
        
		this.lastLineCount = editText.getLineCount();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Nothing builds this watcher; its body, on TextInputLayout's obfuscated internals, is in
        // LineCountWatcher.2.java.
    }

}
