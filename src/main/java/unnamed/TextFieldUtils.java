package unnamed;

import android.widget.TextView;

/** Text field helpers: clear empties a field's text. */
public final class TextFieldUtils {
    private TextFieldUtils() {
    }

    public static void clear(TextView field) {
        field.setText((CharSequence) null);
    }
}
