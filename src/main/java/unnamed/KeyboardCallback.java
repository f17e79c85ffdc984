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
        // Nothing builds this callback: its cases (0 and 2 clicks, 1 a text change, 3 and 4 a
        // height change, others handleHeightChanged) stand in KeyboardCallback.2.java.
        switch (type) {
            default: throw new IllegalStateException("kind " + type);
        }
    }
}
