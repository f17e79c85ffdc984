package unnamed;

import android.graphics.Color;

import com.google.android.material.card.MaterialCardView;

/**
 * Card shells of the cute (pro-style) lists: the card goes flat and clear, so the background the
 * row's container gets from its theme shows through.
 */
public final class CardStyles {

    private CardStyles() {
    }

    public static void applyStyle(MaterialCardView card) {
        card.setCardBackgroundColor(Color.TRANSPARENT);
        card.setCardElevation(0f);
        card.setStrokeWidth(0);
    }
}
