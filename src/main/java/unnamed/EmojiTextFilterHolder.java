/*
 * Wraps a TextView in an my1 helper and adds that helper's fl2 filter to an InputFilter array at
 * most once.
 */
package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

public final class EmojiTextFilterHolder {
    public final my1 helper;

    public EmojiTextFilterHolder(TextView view) {
        helper = new my1(view);
    }

    /**
     * Returns the same array when any element is already an fl2; otherwise copies into an array
     * one longer with helper.c last, so two filters become three with index 2 holding it.
     */
    public final InputFilter[] addEmojiFilter(InputFilter[] filters) {
        my1 helper = this.helper;
        helper.getClass();
        int length = filters.length;
        for (int i = 0; i < length; i++) {
            if (filters[i] instanceof fl2) {
                return filters;
            }
        }
        InputFilter[] result = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, result, 0, length);
        result[length] = (fl2) helper.c;
        return result;
    }
}
