/*
 * Steps backward and forward through a shared history of bitmaps when the previous or next button
 * is clicked, and shows the selected bitmap in the edit activity. The position change and the read
 * happen while holding the history's lock, but the bitmap is shown outside that lock, and a null
 * or recycled bitmap is skipped. updateButtons hides each button whose neighbouring index falls
 * outside the history list. Neither click path calls it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.util.LinkedList;

public final class EditImagePagerListener implements View.OnClickListener {
    public EditImageActivity activity;
    public CodedWriter history;
    public View container;
    public View prevButton;
    public View nextButton;
    public PageState state;

    @Override
    public final void onClick(View v) {
        Bitmap bm;
        if (v == prevButton) {
            synchronized (history) {
                history.position--;

                bm = history.getCurrent();
                history.advance();
            }

            if (bm != null && !bm.isRecycled()) {
                activity.N(bm, false);

                return;
            }

        } else if (v == nextButton) {
            next();
        }
    }

    public EditImagePagerListener() {}
    public final void next() {
        Bitmap bm;
        synchronized (history) {
            history.position++;

            bm = history.getCurrent();
            history.advance();
        }

        if (bm != null && !bm.isRecycled())
            activity.N(bm, false);
    }

    public final void updateButtons() {
        // Example: position 0 in a three-item list hides previous, because index -1 is below 0,
        // and shows next, because index 1 is below 3.
        prevButton.setVisibility(
                history.position - 1 < 0
                        || history.position - 1 >= ((LinkedList) history.items).size()
                        ? View.INVISIBLE
                        : View.VISIBLE);
        nextButton.setVisibility(
                history.position + 1 < 0
                        || history.position + 1 >= ((LinkedList) history.items).size()
                        ? View.INVISIBLE
                        : View.VISIBLE);
    }
}
