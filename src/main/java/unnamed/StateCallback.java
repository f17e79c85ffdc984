/*
 * Listener for an integer state change and for incoming Bundle data.
 */
package unnamed;

import android.os.Bundle;

public interface StateCallback {
    void onStateChanged(int state);

    void onDataReceived(Bundle data);
}
