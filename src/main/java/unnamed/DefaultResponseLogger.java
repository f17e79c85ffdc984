package unnamed;

public final class DefaultResponseLogger implements ResponseHandler {
    @Override
    public final void onResponse(String data, JsCallback callback) {
        // Ignores data and always answers with the same fixed string.
        callback.respond("DefaultHandler response data");
    }
}
