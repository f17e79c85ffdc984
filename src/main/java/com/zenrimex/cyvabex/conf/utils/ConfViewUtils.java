/*
 * Static helpers that skin a CircleButton for conference and call screens. Each method resolves
 * color resources through ContextCompat with the button's own context. It assigns them to the
 * normal, pressed and disabled backgrounds, and in some methods to the selected and
 * selected-pressed backgrounds too. Methods that take a drawable id also set the icon; the others
 * leave the icon as it is. The class holds no state, and each method changes only the button
 * passed in.
 */
package com.zenrimex.cyvabex.conf.utils;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

public abstract class ConfViewUtils {

    /**
     * 重拨页面取消按钮
     */
    public static void colorCircleButtonCancelRedial(CircleButton circleButton, @DrawableRes int drawableRedId) {
        // A null button is a no-op here, as in most methods of this class; no color or icon is
        // applied.
        if (circleButton == null) {
            return;
        }
        // Only the normal, pressed and disabled colors are set; the selected colors keep whatever
        // values the button already had.
        circleButton.setBackgroundNormalColor(ContextCompat.getColor(circleButton.getContext(), R.color.conf_redial_cancel_bg_color_normal));
        circleButton.setBackgroundPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.conf_redial_cancel_bg_color_pressed));
        circleButton.setBackgroundDisabledColor(ContextCompat.getColor(circleButton.getContext(), R.color.conf_redial_cancel_bg_color_disabled));
        circleButton.setImageResource(drawableRedId);
    }

    /**
     * Answer-button style: the same three background states as the redial cancel button, but with
     * the call answer colors, followed by the given icon.
     */
    public static void colorCircleButtonAnswer(CircleButton circleButton, @DrawableRes int drawableRedId) {
        if (circleButton == null) {
            return;
        }
        circleButton.setBackgroundNormalColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_answer_normal_background_color));
        circleButton.setBackgroundPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_answer_pressed_background_color));
        circleButton.setBackgroundDisabledColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_answer_disabled_background_color));
        circleButton.setImageResource(drawableRedId);
    }

    /**
     * Full five-state skin for regular conference buttons. Selected-pressed reuses the pressed
     * color, so pressing a selected button looks the same as pressing an unselected one.
     */
    public static void confColorNormalCircleButton(CircleButton circleButton, @DrawableRes int drawableResId) {
        if (circleButton == null) {
            return;
        }
        circleButton.setBackgroundNormalColor(ContextCompat.getColor(circleButton.getContext(),
                R.color.conf_button_normal_background_color));
        circleButton.setBackgroundPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.conf_button_pressed_background_color));
        circleButton.setBackgroundSelectedColor(ContextCompat.getColor(circleButton.getContext(), R.color.conf_button_select_background_color));
        circleButton.setBackgroundSelectedPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.conf_button_pressed_background_color));
        circleButton.setBackgroundDisabledColor(ContextCompat.getColor(circleButton.getContext(),
                R.color.conf_button_disabled_background_color));
        circleButton.setImageResource(drawableResId);
    }

    /**
     * End-call style: normal, pressed and disabled come from the call end colors, then the icon is
     * set; the selected colors are not touched.
     */
    public static void colorEndCircleButton(CircleButton circleButton, @DrawableRes int drawableRedId) {
        if (circleButton == null) {
            return;
        }
        circleButton.setBackgroundNormalColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_end_normal_background_color));
        circleButton.setBackgroundPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_end_pressed_background_color));
        circleButton.setBackgroundDisabledColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_end_disabled_background_color));
        circleButton.setImageResource(drawableRedId);
    }

    /**
     * Answer-button variant whose resting color is the unselected incoming-answer color. Pressed
     * and disabled reuse the same answer colors as colorCircleButtonAnswer.
     */
    public static void colorAnswerCameraOffButton(CircleButton circleButton, @DrawableRes int drawableRedId) {
        if (circleButton == null) {
            return;
        }
        circleButton.setBackgroundNormalColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_incoming_answer_bg_unselected_color));
        circleButton.setBackgroundPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_answer_pressed_background_color));
        circleButton.setBackgroundDisabledColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_answer_disabled_background_color));
        circleButton.setImageResource(drawableRedId);
    }

    /**
     * This method has no null check, so the button must be non-null or getContext() throws
     * NullPointerException. No icon is set, only the five background states.
     */
    public static void colorNormalVideoCircleButtonNew(CircleButton circleButton) {
        circleButton.setBackgroundNormalColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_normal_background_color_new));
        circleButton.setBackgroundPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_pressed_background_color_new));
        circleButton.setBackgroundSelectedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_select_background_color));
        circleButton.setBackgroundSelectedPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_pressed_background_color_new));
        circleButton.setBackgroundDisabledColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_disabled_background_color_new));
    }

    /**
     * Voice counterpart of colorNormalVideoCircleButtonNew: it shares the pressed, selected and
     * selected-pressed colors but uses the voice normal color for both normal and disabled. As a
     * result, a disabled button looks like an enabled one. It also needs a non-null button.
     */
    public static void colorNormalVoiceCircleButtonNew(CircleButton circleButton) {
        circleButton.setBackgroundNormalColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_voice_button_normal_background_color_new));
        circleButton.setBackgroundPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_pressed_background_color_new));
        circleButton.setBackgroundSelectedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_select_background_color));
        circleButton.setBackgroundSelectedPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_pressed_background_color_new));
        circleButton.setBackgroundDisabledColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_voice_button_normal_background_color_new));
    }

        /**
         * 切换布局按钮
         */
        public static void colorChangeLayoutButton(CircleButton circleButton) {
            // Same five states as colorNormalVideoCircleButtonNew except disabled, which reuses
            // the normal color. Unlike that method, it returns quietly on a null button.
            if (circleButton == null) {
                return;
            }
            circleButton.setBackgroundNormalColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_normal_background_color_new));
            circleButton.setBackgroundPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_pressed_background_color_new));
            circleButton.setBackgroundSelectedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_select_background_color));
            circleButton.setBackgroundSelectedPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_pressed_background_color_new));
            circleButton.setBackgroundDisabledColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_normal_background_color_new));
        }

    /**
     * 切换布局确认按钮
     */
    public static void colorChangeLayoutConfirmButton(CircleButton circleButton) {
        // The selected color is the resting and disabled look, and the layout pressed color serves
        // for pressed, selected and selected-pressed. A selected button therefore shows the
        // pressed color even when it is not being touched.
        if (circleButton == null) {
            return;
        }
        circleButton.setBackgroundNormalColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_select_background_color));
        circleButton.setBackgroundPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_layout_button_pressed_background_color));
        circleButton.setBackgroundSelectedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_layout_button_pressed_background_color));
        circleButton.setBackgroundSelectedPressedColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_layout_button_pressed_background_color));
        circleButton.setBackgroundDisabledColor(ContextCompat.getColor(circleButton.getContext(), R.color.call_button_select_background_color));
    }

}
