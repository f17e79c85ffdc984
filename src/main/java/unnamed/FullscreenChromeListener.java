/*
 * Callbacks for a web view's fullscreen custom view. Implementers must handle showing and hiding
 * it, while progress and title updates do nothing by default.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

public abstract class FullscreenChromeListener {
    public abstract void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    public abstract void onHideCustomView();

    public void onProgressChanged(int newProgress) {
    }

    public void onTitleReceived(String title) {
    }
}
