/*
 * Small helpers for API level checks and drawable loading; isAtLeast and isOreoOrLater both go
 * through isSdkAtLeast, the latter with API level 26 (Android O).
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.content.res.AppCompatResources;

public abstract class SdkUtils {

  public static boolean isSdkAtLeast(int apiLevel) {
    return Build.VERSION.SDK_INT >= apiLevel;
  }

  public static boolean isAtLeast(int apiLevel) {
    return isSdkAtLeast(apiLevel);
  }

  public static Drawable loadDrawable(Context context, int resId) {
    return AppCompatResources.getDrawable(context, resId);
  }

  public static boolean isOreoOrLater() {
    return isSdkAtLeast(Build.VERSION_CODES.O);
  }

}
