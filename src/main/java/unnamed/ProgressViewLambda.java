/*
 * A Function1 bound to an IMProgressView plus a kind number, both fixed at construction.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.im.view.IMProgressView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressViewLambda implements Function1 {

    @Override
    public final Object invoke(Object value) {
        // The behavior is chosen by kind, and the message carries the kind number.
        switch (kind){
            default: throw new IllegalStateException("kind " + kind);
        }
    }
    public final int kind;
    public final IMProgressView progressView;

    public ProgressViewLambda(IMProgressView progressView, int kind) {
        this.progressView = progressView;
        this.kind = kind;
    }
}
