/*
 * Receives a view whenever it is shown, hidden or updated.
 */
package unnamed;

import android.view.View;

public interface ConfActionCallback {
    void onShown(View view);
    void onHidden(View view);
    void onUpdated(View view);
}
