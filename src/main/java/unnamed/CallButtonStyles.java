/*
 * Static helpers that color CircleButton backgrounds for call screens. Each apply method reads
 * colors from the button's own context and sets them for the normal, pressed and disabled states.
 * Some also set the selected states, and the ones that take a drawable id also set the icon. Every
 * apply method except applySelectableStyle returns quietly on a null button. toByte has nothing to
 * do with styling: it converts a long to a byte after checking its range.
 */
package unnamed;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.kids.android.R;
import com.google.common.base.Preconditions;
import com.cyvabex.view.CircleButton;

public abstract class CallButtonStyles {

  /**
   * Accepts only 0 to 255, because value >> 8 must be zero; negatives fail too, since -1 >> 8 is
   * -1. A failure throws IllegalArgumentException. Value 200 passes and becomes byte -56, because
   * the cast keeps the low eight bits as a signed value.
   */
  public static byte toByte(long value) {
    int mask = 0xFF;
    Preconditions.checkArgument(value >> 8 == 0, "out of range: %s", value);
    return (byte) (value & mask);
  }
  /**
   * The disabled state reuses the normal background color, so a disabled button looks like an
   * unpressed one. applySelectableStyle differs only in having its own disabled color and in not
   * accepting null.
   */
  public static void applyDefaultStyle(@Nullable CircleButton button) {
    if (button == null) return;
    button.setBackgroundNormalColor(button.getContext().getColor(R.color.call_button_normal_background_color_new));
    button.setBackgroundPressedColor(button.getContext().getColor(R.color.call_button_pressed_background_color_new));
    button.setBackgroundSelectedColor(button.getContext().getColor(R.color.call_button_select_background_color));
    button.setBackgroundSelectedPressedColor(button.getContext().getColor(R.color.call_button_pressed_background_color_new));
    button.setBackgroundDisabledColor(button.getContext().getColor(R.color.call_button_normal_background_color_new));
  }

  /**
   * Sets no selected-state colors, so those keep whatever the button had before.
   */
  public static void applyAnswerStyle(@Nullable CircleButton button, @DrawableRes int resId) {
    if (button == null) return;
    button.setBackgroundNormalColor(button.getContext().getColor(R.color.call_answer_normal_background_color));
    button.setBackgroundPressedColor(button.getContext().getColor(R.color.call_answer_pressed_background_color));
    button.setBackgroundDisabledColor(button.getContext().getColor(R.color.call_answer_disabled_background_color));
    button.setImageResource(resId);
  }

  /**
   * Same three states and icon as applyAnswerStyle, taken from the conference redial-cancel
   * palette.
   */
  public static void applyRedialCancelStyle(@Nullable CircleButton button, @DrawableRes int resId) {
    if (button == null) return;
    button.setBackgroundNormalColor(button.getContext().getColor(R.color.conf_redial_cancel_bg_color_normal));
    button.setBackgroundPressedColor(button.getContext().getColor(R.color.conf_redial_cancel_bg_color_pressed));
    button.setBackgroundDisabledColor(button.getContext().getColor(R.color.conf_redial_cancel_bg_color_disabled));
    button.setImageResource(resId);
  }

  /**
   * Same pattern, with the end-call palette.
   */
  public static void applyEndStyle(@Nullable CircleButton button, @DrawableRes int resId) {
    if (button == null) return;
    button.setBackgroundNormalColor(button.getContext().getColor(R.color.call_end_normal_background_color));
    button.setBackgroundPressedColor(button.getContext().getColor(R.color.call_end_pressed_background_color));
    button.setBackgroundDisabledColor(button.getContext().getColor(R.color.call_end_disabled_background_color));
    button.setImageResource(resId);
  }

  /**
   * There is no null check here: a null button throws when its context is read.
   */
  public static void applySelectableStyle(@NonNull CircleButton button) {
    button.setBackgroundNormalColor(button.getContext().getColor(R.color.call_button_normal_background_color_new));
    button.setBackgroundPressedColor(button.getContext().getColor(R.color.call_button_pressed_background_color_new));
    button.setBackgroundSelectedColor(button.getContext().getColor(R.color.call_button_select_background_color));
    button.setBackgroundSelectedPressedColor(button.getContext().getColor(R.color.call_button_pressed_background_color_new));
    button.setBackgroundDisabledColor(button.getContext().getColor(R.color.call_button_disabled_background_color_new));
  }

  /**
   * Sets all five background states plus the icon, all from the conference palette.
   */
  public static void applyConfStyle(@Nullable CircleButton button, @DrawableRes int resId) {
    if (button == null) return;
    button.setBackgroundNormalColor(button.getContext().getColor(R.color.conf_button_normal_background_color));
    button.setBackgroundPressedColor(button.getContext().getColor(R.color.conf_button_pressed_background_color));
    button.setBackgroundSelectedColor(button.getContext().getColor(R.color.conf_button_select_background_color));
    button.setBackgroundSelectedPressedColor(button.getContext().getColor(R.color.conf_button_pressed_background_color));
    button.setBackgroundDisabledColor(button.getContext().getColor(R.color.conf_button_disabled_background_color));
    button.setImageResource(resId);
  }
}
