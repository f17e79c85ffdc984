/*
 * Declares what a list popup exposes to its owner: showing state and dismissal, horizontal and
 * vertical offsets, hint text, background, size, selected position and the ListAdapter supplying
 * its rows.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface ListPopup {
    boolean isShowing();

    int getHorizontalOffset();

    void setHorizontalOffset(int offset);

    void dismiss();

    CharSequence getHintText();

    Drawable getBackground();

    void setHintText(CharSequence hintText);

    void setVerticalOffset(int offset);

    void setSelection(int position);

    void setSize(int first, int second);

    int getVerticalOffset();

    void setAdapter(ListAdapter adapter);

    void setBackgroundDrawable(Drawable drawable);
}
