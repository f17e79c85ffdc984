/*
 * JS bridge handler that ignores the incoming data and always replies with one fixed string.
 */
package unnamed;

public final class DefaultResponseLogger implements com.github.lzyzsd.jsbridge.BridgeHandler {
    @Override
    public final void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction callback) {
        callback.onCallBack("DefaultHandler response data");
    }
}
