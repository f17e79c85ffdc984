/*
 * Wraps callback data in a BridgeMessage tagged with the stored handler name and hands it to the
 * web view: it is appended to webView.d when that list exists, and otherwise passed to webView.b.
 */
package unnamed;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.List;

public final class BridgeMessageSender implements com.github.lzyzsd.jsbridge.CallBackFunction {
    public final BridgeWebView webView;
    public final String handlerName;

    public BridgeMessageSender(BridgeWebView webView, String handlerName) {
        this.webView = webView;
        this.handlerName = handlerName;
    }

    @Override
    public final void onCallBack(String data) {
        BridgeWebView webView = this.webView;
        String handlerName = this.handlerName;
        int i = BridgeWebView.h;
        // Throws NullPointerException here if webView is null, before any message is built.
        webView.getClass();
        BridgeMessage message = new BridgeMessage();
        message.handlerName = handlerName;
        message.data = data;

        List<BridgeMessage> list = webView.d;
        if (list != null)
            list.add(message);
        else
            webView.b(message);
    }
}
