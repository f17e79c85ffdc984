package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * The placeholder and error drawable of the app's image loads (sticker packs, emoji tabs, game
 * covers): a light grey rectangle with rounded corners of the given radius in dp, the shape of the
 * image it stands for. The third argument of the long form is the Kotlin default-arguments mask of
 * its callers; the values given stand as they are.
 */
public final class GlideRequestOptions extends GradientDrawable {

    public static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;

    public GlideRequestOptions(Context context, int radiusDp) {
        setShape(RECTANGLE);
        setColor(PLACEHOLDER_COLOR);
        setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    public GlideRequestOptions(Context context, int radiusDp, int defaultsMask) {
        this(context, radiusDp);
    }
}
