package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

/**
 * The data-binding adapters the hand-written bindings call: a view's background colour, an IME
 * action that clicks a button, and the filled style of a primary action button.
 */
public final class ViewBindingAdapters {
    private ViewBindingAdapters() {
    }

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    /** Pressing imeAction on the keyboard of editText clicks target. */
    public static void setImeActionTarget(EditText editText, int imeAction, View target) {
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == imeAction) {
                target.performClick();
                return true;
            }
            return false;
        });
    }

    /** The positive filled button: the theme colour, grey while disabled. */
    public static void applyStyle(Context context, ProgressLoadingButton button) {
        ProHelper.getInstance().setBackgroundWithPositiveFillButtonStyle(button,
                ExtendContextKt.getAttrColor(context, R.attr.themeColor),
                context.getColor(R.color.disabled_color2));
    }
}
