/*
 * Request message carrying one request id to close plus a fresh AutoCloser for its result; the
 * constructor rejects a null id through getClass.
 */
package unnamed;

public final class CloseByIdRequest extends RequestMsg {
    public final String requestId;
    public final AutoCloser resultHolder;

    public CloseByIdRequest(String str) {
        str.getClass();
        this.requestId = str;
        this.resultHolder = new AutoCloser();
    }

    @Override
    public final String toString() {
        return "RequestCloseById(" + RequestId.format(this.requestId) + ")";
    }
}
