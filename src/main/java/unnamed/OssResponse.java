/*
 * Upload progress or completion result: percent 0 to 100, plus the resulting URI and a request id.
 */
package unnamed;

public final class OssResponse {
    public final int percent; // 0 - 100
    public String uri;
    public String requestId;

    public OssResponse(int percent) {
        // Progress values are capped at 99, so 100 means the upload finished; for example 150
        // becomes 99. Negative values are not raised.
        this.percent = Math.min(99, percent);
    }

    public OssResponse(String uri) {
        this.percent = 100;
        this.uri = uri;
    }

    @Override
    public final String toString() {
        // The URI part is omitted from the text when no URI is set.
        return StringUtils2.appendToString(new StringBuilder("OSSResponse{percent=").append(this.percent),
                this.uri == null ? "" : StringUtils2.appendToString(new StringBuilder(", uriString='"), this.uri, '\''),
                '}');
    }
}
