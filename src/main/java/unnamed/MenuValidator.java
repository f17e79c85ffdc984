package unnamed;

import android.annotation.SuppressLint;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

/** Lets a popup menu show its items' icons beside their titles. */
public final class MenuValidator {
    private MenuValidator() {
    }

    @SuppressLint("RestrictedApi")
    public static void validate(Menu menu) {
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
    }
}
