/*
 * IOException for content whose type is not handled, keeping the mime type and URL for reporting.
 */
package unnamed;

import java.io.IOException;

public final class UnsupportedMimeTypeException extends IOException {
    public final String mimeType;

    public final String url;

    public UnsupportedMimeTypeException(String mimeType, String url) {
        super("Unhandled content type. Must be text/*, application/xml, or application/*+xml");
        this.mimeType = mimeType;
        this.url = url;
    }

    @Override
    public final String toString() {
        // Appends both fields, for example ". Mimetype=image/png, URL=" followed by the URL.
        return super.toString() + ". Mimetype=" + this.mimeType + ", URL=" + this.url;
    }
}
