package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * On every edit, refreshes the owning layout. When lines are removed, it resets the edit text's
 * minimum height.
 */
public final class LineCountWatcher implements TextWatcher {

    public final TextInputLayout inputLayout;

    public final EditText editText;

    public int lastLineCount;

    public LineCountWatcher(TextInputLayout inputLayout, EditText editText) {
        this.inputLayout = inputLayout;
        this.editText = editText;
        
		// The starting line count, taken when the watcher is built.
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
        final TextInputLayout inputLayout = this.inputLayout;
        
		inputLayout.w(!inputLayout.U1, false);
		
        if (inputLayout.n) {
            inputLayout.p(editable);
        }
		
        if (inputLayout.P0) {
            inputLayout.x(editable);
        }
		
        final EditText editText = this.editText;
        final int lineCount = editText.getLineCount();
        final int lastLineCount = this.lastLineCount;
        // Acts only when the line count changes. Growth just updates the stored count.
        if (lineCount != lastLineCount) {
            // With fewer lines, sets the minimum height back to inputLayout.N1 if it differs.
            if (lineCount < lastLineCount && editText.getMinimumHeight() != inputLayout.N1) {
                editText.setMinimumHeight(inputLayout.N1);
            }
            this.lastLineCount = lineCount;
        }
    }

}
