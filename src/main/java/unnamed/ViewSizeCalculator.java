/*
 * Works out one target pixel dimension for an image view before it is loaded. The layout parameter
 * minus padding is tried first. Next it tries the measured view size minus padding, and it returns
 * 0 while no positive size can be known yet. For WRAP_CONTENT with no layout pending, it falls
 * back to the longer screen side. That value is cached in a static field and shared by every
 * instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;

public final class ViewSizeCalculator {
    public static Integer maxDisplayLength;
    public final View view;
    public final ArrayList sizeCallbacks = new ArrayList();
    public boolean waitingForLayout;
    public LayoutCallback pendingCallback;

    public ViewSizeCalculator(ImageView view) {
        this.view = view;
    }

    public final int getTargetDimension(int viewSize, int paramSize, int paddingSize) {
        int adjustedParamSize = paramSize - paddingSize;
        // E.g. paramSize 300 and padding 20 give 280 at once, whatever the view has measured.
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        } else if (this.waitingForLayout && this.view.isLayoutRequested()) {
            return 0;
        } else {
            int adjustedViewSize = viewSize - paddingSize;
            if (adjustedViewSize > 0) {
                return adjustedViewSize;
            } else if (this.view.isLayoutRequested() || paramSize != -2) {
                return 0;
            } else {
                if (Log.isLoggable("ViewTarget", 4)) {
                    Log.i("ViewTarget", "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen dimensions. If you want to load the original image and are ok with the corresponding memory cost and OOMs (depending on the input size), use override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use .override() with fixed dimensions.");
                }

                // Fall back to the longer side of the screen, computed once and cached
                Context context = this.view.getContext();
                if (maxDisplayLength == null) {
                    WindowManager windowManager = (WindowManager) context.getSystemService("window");
                    NullChecks.checkNotNull(windowManager, "Argument must not be null");
                    Display display = windowManager.getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    // Taking the larger of x and y gives the same value in either orientation,
                    // e.g. 1080x1920 gives 1920; padding is not subtracted here.
                    maxDisplayLength = Math.max(point.x, point.y);
                }
                return maxDisplayLength;
            }
        }
    }
}
