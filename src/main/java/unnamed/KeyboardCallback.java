package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.view.JTKeyboard;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * type picks which keyboard event this callback handles. Every branch returns Unit.INSTANCE.
 */
public final class KeyboardCallback implements Function1 {

    public final int type;
    public final JTKeyboard keyboard;

    public KeyboardCallback(JTKeyboard keyboard, int type) {
        this.type = type;
        this.keyboard = keyboard;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        JTKeyboard keyboard = this.keyboard;
        // Types 0 and 2 are clicks whose View argument is unused, 1 is a text change, 3 starts a
        // height change, 4 follows it, and any other value goes to handleHeightChanged.
        switch (type) {
            case 0:
                View view = (View) obj;
                JTKeyboard.handleActionClick(keyboard);
                break;
            case 1:
                JTKeyboard.handleTextChanged(keyboard, (CharSequence) obj);
                break;
            case 2:
                View clickedView = (View) obj;
                JTKeyboard.handleToggleClick(keyboard);
                break;
            case 3:
                // A height change starts; remember the start height
                int height = ((Integer) obj).intValue();
                keyboard.animationRunning = true;
                keyboard.prepareAnimation();
                // startHeight must be set here before any type 4 call, because type 4 offsets
                // relative to it.
                keyboard.startHeight = height;
                // For a positive start height, the view follows only while the panel is hidden.
                // Otherwise the translation is reset, the view follows unless a panel is pending,
                // and a shown panel is hidden.
                if (height > 0) {
                    keyboard.followKeyboard = !keyboard.isPanelShown();
                    break;
                } else {
                    keyboard.setTranslationY(0.0f);
                    keyboard.followKeyboard = keyboard.isPanelPending() ^ true;
                    if (keyboard.isPanelShown()) {
                        keyboard.setPanelShown(false);
                        break;
                    }
                }
                break;
            case 4:
                // Moves along with the height relative to the start height
                int currentHeight = ((Integer) obj).intValue();
                if (keyboard.followKeyboard) {
                    // For example, start 300 and current 250 give offsetBy(-50).
                    keyboard.offsetBy(currentHeight - keyboard.startHeight);
                    break;
                }
                break;
            default:
                JTKeyboard.handleHeightChanged(keyboard, (Integer) obj);
                break;
        }
        return unit;
    }
}
