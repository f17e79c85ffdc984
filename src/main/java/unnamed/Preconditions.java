/*
 * Index-range checks that build formatted messages and throw IndexOutOfBoundsException, plus an
 * abstract hook that applies window state.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public abstract class Preconditions {
    /**
     * A negative index is reported first. With a size of zero or more it reports the index
     * exceeding the size. A negative size goes to DispatchingCallback.throwIllegalArgumentMessage,
     * and null follows only if that call returns.
     */
    public static String badPositionIndex(int i, int i2, String str) {
        if (i < 0) {
            return MessageFormatter.format("%s (%s) must not be negative", str, i);
        }
        if (i2 >= 0) {
            return MessageFormatter.format("%s (%s) must not be greater than size (%s)", str, i, i2);
        }
        String withPrefix = Registry2.withPrefix(i2, "negative size: ");
        DispatchingCallback.throwIllegalArgumentMessage(withPrefix);
        return null;
    }

    public static void checkElementIndex(int i, int i2) {
        String format;
        // Valid when 0 ≤ i < i2; for example i=5, i2=5 fails with "index (5) must be less than
        // size (5)".
        if (i < 0 || i >= i2) {
            if (i < 0) {
                format = MessageFormatter.format("%s (%s) must not be negative", "index", i);
            } else if (i2 < 0) {
                String withPrefix = Registry2.withPrefix(i2, "negative size: ");
                DispatchingCallback.throwIllegalArgumentMessage(withPrefix);
                return;
            } else {
                format = MessageFormatter.format("%s (%s) must be less than size (%s)", "index", i, i2);
            }
            throw new IndexOutOfBoundsException(format);
        }
    }

    public static void checkFromToIndex(int i, int i2, int i3) {
        String badPositionIndex;
        // Valid when 0 ≤ start ≤ end ≤ size. The start is blamed first, then the end's range, then
        // their order: (2, 1, 4) gives "end index (1) must not be less than start index (2)".
        if (i < 0 || i2 < i || i2 > i3) {
            if (i >= 0 && i <= i3) {
                if (!(i2 < 0 || i2 > i3)) {
                    badPositionIndex = MessageFormatter.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
                    throw new IndexOutOfBoundsException(badPositionIndex);
                }
                badPositionIndex = badPositionIndex(i2, i3, "end index");
            } else {
                badPositionIndex = badPositionIndex(i, i3, "start index");
            }
            throw new IndexOutOfBoundsException(badPositionIndex);
        }
    }

    public abstract void applyWindowState(WindowState windowState, WindowState windowState2, Window window, View view, boolean z, boolean hasZ);

    /**
     * Does nothing by default.
     */
    public void configureWindow(Window window) {
    }
}
