/*
 * Wraps a KeyListener so that delete and forward-delete go first to EmojiCompat, which can remove
 * a whole emoji sequence at once. Every other call passes straight to the wrapped listener.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class DelegatingKeyListener implements KeyListener {
    public final KeyListener delegate;

    @Override
    public final void clearMetaKeyState(View view, Editable content, int states) {
        delegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public final int getInputType() {
        return delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                handled = androidx.emoji2.text.EmojiCompat.handleOnKeyDown(content, keyCode, event);
                break;
            case KeyEvent.KEYCODE_FORWARD_DEL:
                handled = androidx.emoji2.text.EmojiCompat.handleOnKeyDown(content, keyCode, event);
                break;
        }
        // When EmojiCompat removed text, the meta state is adjusted as a normal keypress would
        // adjust it, and the delegate is skipped; otherwise the delegate handles the key as usual.
        if (handled) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(content);
        }
        return (handled || delegate.onKeyDown(view, content, keyCode, event));
    }

    @Override
    public final boolean onKeyOther(View view, Editable content, KeyEvent event) {
        return delegate.onKeyOther(view,content,event);
    }

    @Override
    public final boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
        return delegate.onKeyUp(view,content,keyCode,event);
    }

    public DelegatingKeyListener(KeyListener delegate) {
        this.delegate = delegate;
    }
}
