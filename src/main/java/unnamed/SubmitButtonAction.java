package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.helpers.ProHelper;

/**
 * Run once before the rating sheet's submit button is first drawn (Kotlin's doOnPreDraw): the
 * button gets the theme's filled round style, like the other sheets' and dialogs' confirm buttons,
 * once its size is known.
 */
public final class SubmitButtonAction implements Runnable {
    public final View button;
    public final int kind;

    public SubmitButtonAction(View button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProHelper.getInstance().drawFillRoundButton(button.getContext(), button);
    }
}
