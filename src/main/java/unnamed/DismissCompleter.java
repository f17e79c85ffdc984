/*
 * Completes the given RxJava Observer when a PopupWindow is dismissed, turning a popup's dismissal
 * into the end of a stream; kind is stored, but every value leads to onComplete.
 */
package unnamed;

import android.widget.PopupWindow;

import io.reactivex.Observer;

public final class DismissCompleter implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Observer emitter;

    public DismissCompleter(Observer emitter, int kind) {
        this.kind = kind;
        this.emitter = emitter;
    }

    @Override
    public final void onDismiss() {
        int kind = this.kind;
        Observer emitter = this.emitter;
        switch (kind) {
            case 0: {
                emitter.onComplete();
                return;
            }
            case 1: {
                emitter.onComplete();
                return;
            }
            default: {
                emitter.onComplete();
                return;
            }
        }
    }
}
