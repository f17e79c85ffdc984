// Stand-in for the AWS API Gateway client (com.amazonaws:aws-android-sdk-apigateway-core, not served).
package com.amazonaws.mobileconnectors.apigateway;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

public class ApiResponse {
    private final int statusCode;
    private final String statusText;
    private final Map<String, String> headers;
    private final byte[] content;

    ApiResponse(int statusCode, String statusText, Map<String, String> headers, byte[] content) {
        this.statusCode = statusCode;
        this.statusText = statusText;
        this.headers = headers;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** The body, or null when the response has none. */
    public InputStream getContent() {
        // Each call opens a fresh stream over stored bytes; the SDK returns the HTTP response's
        // stream.
        return content == null ? null : new ByteArrayInputStream(content);
    }

    public InputStream getRawContent() {
        return getContent();
    }
}
