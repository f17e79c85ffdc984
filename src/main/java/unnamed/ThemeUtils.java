package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.zenrimex.cyvabex.utils.ExtendContextKt;

/**
 * The screen and theme checks that views make; other theme attributes are read through ExtendContextKt.
 */
public abstract class ThemeUtils {

  public static boolean isNightMode(Context context) {
    return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
  }

  public static boolean isLandscape(Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  public static boolean isPortrait(Context context) {
    return !isLandscape(context);
  }

  /**
   * The theme's colour for attr (ExtendContext's Context.getAttrColor).
   */
  public static int resolveColor(Context context, @AttrRes int attr) {
    return ExtendContextKt.getAttrColor(context, attr);
  }

  /**
   * The resource id the theme gives for attr (ExtendContext's Context.getAttrResId).
   */
  public static int resolveResourceId(Context context, @AttrRes int attr) {
    return ExtendContextKt.getAttrResId(context, attr);
  }

  public static boolean isRtl(Context context) {
    return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
  }

  /**
   * 600dp on the shorter side and up, as Android's sw600dp resources count a tablet.
   */
  public static boolean isTablet(Context context) {
    return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
  }

  /**
   * The drawable the theme gives for attr, or null when it gives none.
   */
  @Nullable
  public static Drawable resolveDrawable(Context context, @AttrRes int attr) {
    TypedValue value = new TypedValue();
    context.getTheme().resolveAttribute(attr, value, true);
    int resId = value.resourceId;
    return resId == 0 ? null : AppCompatResources.getDrawable(context, resId);
  }

  /**
   * The flat theme style: the current theme's isNewTheme flag (flat list rows, no ripple
   * foreground). False when the theme does not set it.
   */
  public static boolean isFlatStyle(Context context) {
    android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{com.cyvabex.R.attr.isNewTheme});
    try {
      return a.getBoolean(0, false);
    } finally {
      a.recycle();
    }
  }

  /** The dimension (px) the theme gives for attr (ExtendContext's Context.getAttrDp). */
  public static float resolveDimension(Context context, @AttrRes int attr) {
    return ExtendContextKt.getAttrDp(context, attr);
  }

  public static float getDimension(Context context, @AttrRes int attr) {
    return resolveDimension(context, attr);
  }

  public static boolean isCuteTheme(Context context) {
    return ExtendContextKt.isCuteTheme(context);
  }

  /** In landscape the call screen has no status bar above it, so the top inset is not added. */
  public static boolean ignoresTopInset(Context context) {
    return isLandscape(context);
  }

  /** The flat themes draw a header over the call screen (CallCommonWindowInsetTopStyle). */
  public static boolean hasCallHeader(Context context) {
    return isFlatStyle(context);
  }

  /** A small screen: under 360dp on the shorter side. */
  public static boolean isCompact(Context context) {
    return context.getResources().getConfiguration().smallestScreenWidthDp < 360;
  }
}
