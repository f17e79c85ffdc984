package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.cyvabex.kids.android.R;

/** The text styles bindings apply to their rows' texts: body text and titles. */
public final class TextStyleAdapter {

    private TextStyleAdapter() {
    }

    public static void styleBody(Context context, TextView view) {
        view.setTextAppearance(R.style.JTTextAppearanceBodyMedium14);
    }

    public static void styleTitle(Context context, TextView view) {
        view.setTextAppearance(R.style.JTTextAppearanceTitleMediumBold16);
    }
}
