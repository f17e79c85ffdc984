/*
 * Handles font loading results for two kinds of target, chosen by kind. Kind 0 targets a Chip,
 * which refreshes its text and layout once a typeface arrives. Any other kind targets a
 * TextMeasureHelper, which marks its width dirty and notifies its listener.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallbackHandler extends FontLoadCallback {
    public final int kind;
    public final Object target;

    public FontCallbackHandler(Object obj, int kind) {
        super();
        this.kind = kind;
        this.target = obj;
    }

    private final void ignoreFailure(int reason) {}

    @Override
    public final void onFailed(int reason) {
        // Failure means nothing to a Chip (kind 0). Other kinds still mark the width dirty so it
        // gets measured again.
        switch (this.kind) {
            case 0:
                return;
            default:
                TextMeasureHelper helper = (TextMeasureHelper) this.target;
                helper.widthDirty = true;
                // The listener is read from listenerRef when the callback fires. If that yields
                // null, the dirty flag is still set but nobody is told.
                TextSizeListener listener = (TextSizeListener) helper.listenerRef.get();
                if (listener == null) {
                    return;
                }

                listener.onTextSizeChange();
                return;
        }
    }

    @Override
    public final void onRetrieved(Typeface typeface, boolean fakeBoldText) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipBackgroundDrawable chipDrawable = chip.e;

                // Setting the text again, from the drawable's text when drawText is set or else
                // the current text, makes the chip show it with the new typeface.
                chip.setText(chipDrawable.drawText ? chipDrawable.text :
                        chip.getText());

                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // For helper targets, a typeface that only fakes bold changes nothing. The width
                // is marked dirty only when fakeBoldText is false.
                if (!fakeBoldText) {
                    TextMeasureHelper helper = (TextMeasureHelper) this.target;
                    helper.widthDirty = true;
                    TextSizeListener listener = (TextSizeListener) helper.listenerRef.get();
                    if (listener == null) {
                        return;
                    }

                    listener.onTextSizeChange();
                }
        }
    }
}
