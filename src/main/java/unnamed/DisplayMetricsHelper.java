package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Screen sizes, menu item visibility and tint, view visibility in bulk, and the rotation of a
 * snapshot, as the screens ask for them.
 */
public final class DisplayMetricsHelper {

    private DisplayMetricsHelper() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return getDisplayMetrics(context);
    }

    public static DisplayMetrics getWindowMetrics(Context context) {
        return getDisplayMetrics(context);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** The whole display, system bars included. */
    public static DisplayMetrics realMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** Turns a width x height image by rotation quarter turns (1 is 90 degrees) about its centre. */
    public static Matrix rotationMatrix(int rotation, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation * 90f, width / 2f, height / 2f);
        return matrix;
    }

    /** Shows or hides the menu item with this id, when the menu has it. */
    public static void setItemVisible(Menu menu, int itemId, boolean visible) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    public static void updateMenuItem(Menu menu, int itemId, boolean visible) {
        setItemVisible(menu, itemId, visible);
    }

    public static void setVisible(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /** Tints the icons of the menu's items with color. */
    public static void tintMenu(int color, Menu menu) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = DrawableCompat.wrap(icon).mutate();
                DrawableCompat.setTint(icon, color);
                item.setIcon(icon);
            }
        }
    }

    public static boolean isPhoneNumber(String number) {
        return PhoneNumberUtils.isGlobalPhoneNumber(number);
    }
}
