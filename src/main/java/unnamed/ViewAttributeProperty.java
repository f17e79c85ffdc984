/*
 * A qi6 subclass whose mode picks which dya or fya accessor gets and sets the value on a view.
 * Modes 0 and any unlisted mode carry Boolean values, and modes 1 and 2 carry CharSequence values.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewAttributeProperty extends qi6 {
    public final int mode;

    public ViewAttributeProperty(int size, Class cls, int i, int i2, int i3) {
        super(size, cls, i, i2);
        this.mode = i3;
    }

    @Override // unnamed.qi6
    public final Object b(View view) {
        // Mode 3 and every other unlisted mode fall to the default branch, the same as in c and f.
        switch (this.mode) {
            case 0:
                return dya.c(view);
            case 1:
                return dya.a(view);
            case 2:
                return fya.b(view);
            default:
                return dya.b(view);
        }
    }

    @Override // unnamed.qi6
    public final void c(View view, Object obj) {
        switch (this.mode) {
            case 0:
                dya.f(view, (Boolean)obj);
                return;
            case 1:
                dya.e(view, (CharSequence)obj);
                return;
            case 2:
                fya.d(view, (CharSequence)obj);
                return;
            default:
                dya.d(view, (Boolean)obj);
                return;
        }
    }

    @Override // unnamed.qi6
    public final boolean f(Object obj, Object obj2) {
        // Returns true when the two values differ. For Booleans, null counts as false, so f(null,
        // FALSE) is false and f(null, TRUE) is true.
        boolean first;
        boolean second;
        switch (this.mode) {
            case 0:
                first = obj != null && ((Boolean) obj).booleanValue();
                second = obj2 != null && ((Boolean) obj2).booleanValue();
                return first != second;
            case 1:
                // TextUtils.equals treats two nulls as equal, so only null against non-null text,
                // or two different texts, counts as a change.
                return !TextUtils.equals((CharSequence)obj, (CharSequence)obj2);
            case 2:
                return !TextUtils.equals((CharSequence)obj, (CharSequence)obj2);
            default:
                first = obj != null && ((Boolean) obj).booleanValue();
                second = obj2 != null && ((Boolean) obj2).booleanValue();
                return first != second;
        }
    }
}
