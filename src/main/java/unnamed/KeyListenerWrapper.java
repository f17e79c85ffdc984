/*
 * Wraps another KeyListener and forwards every call to it, except that delete and forward-delete
 * key presses go to EmojiCompat first, so an emoji sequence can be removed as one unit. When
 * EmojiCompat consumes the key the delegate never sees it; otherwise the delegate handles it as
 * usual.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class KeyListenerWrapper implements KeyListener {
    /**
     * Listener that receives every call this wrapper does not consume; getInputType comes straight
     * from it.
     */
    public final KeyListener delegate;

    public KeyListenerWrapper(KeyListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int states) {
        this.delegate.clearMetaKeyState(view, editable, states);
    }

    @Override
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        // Set only when EmojiCompat has already applied the deletion.
        boolean dismissTalkie = false;
        // Key codes 67 and 112 are KeyEvent's delete and forward-delete codes; EmojiCompat deletes
        // backward for the first and forward for the second.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL :
                if (androidx.emoji2.text.EmojiCompat.handleOnKeyDown(editable, keyCode, keyEvent)) {
                    dismissTalkie = true;
                } else {
                    dismissTalkie = false;
                }
            break;
            case KeyEvent.KEYCODE_FORWARD_DEL :
                if (androidx.emoji2.text.EmojiCompat.handleOnKeyDown(editable, keyCode, keyEvent)) {
                    dismissTalkie = true;
                } else {
                    dismissTalkie = false;
                }
            break;
        }

        // After a consumed key, adjustMetaAfterKeypress clears one-shot meta states such as a
        // pending shift, as a normal keypress would. True is returned without calling the
        // delegate, so the deletion is not applied twice.
        if (dismissTalkie) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        } else if (this.delegate.onKeyDown(view, editable, keyCode, keyEvent)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, keyCode, keyEvent);
    }
}
