// Stand-in for ENViews' ENDownloadView (moe.codeest:enviews, not served): the loading indicator of the
// video player layouts. It keeps only its state; a(view) marks it redrawn after an animation, b() resets it.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    public static final int STATE_PRE = 0;

    public int a_2 = STATE_PRE;

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void a(ENDownloadView view) {
        view.invalidate();
    }

    public void b() {
        a_2 = STATE_PRE;
        invalidate();
    }
}
