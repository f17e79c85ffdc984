/*
 * Sets a NestedScrollView's frame content velocity, ignoring a LinkageError such as
 * NoSuchMethodError when the runtime library lacks the method.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollViewHelper {

    public static void setContentVelocity(final NestedScrollView scrollView, final float velocity) {
        try {
            scrollView.setFrameContentVelocity(velocity);
        }
        catch (LinkageError ignored) {}
    }

}
