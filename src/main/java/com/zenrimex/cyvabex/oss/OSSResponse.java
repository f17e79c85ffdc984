/*
 * Carries one transfer progress update or final result. The URI constructor marks completion at
 * 100 percent, while the percent constructor caps progress at 99, so only a result with a URI
 * reports 100.
 */
package com.zenrimex.cyvabex.oss;

public class OSSResponse {
    public int percent;
    public String uriString;
    public boolean isEncrypted;

    public OSSResponse(String uriString) {
        this.percent = 100;
        this.uriString = uriString;
    }

    public OSSResponse(int pct) {
        // For example, 100 becomes 99 and 42 stays 42; negative values pass through unchanged.
        this.percent = Math.min(99, pct);
    }

    public int getPercent() {
        return percent;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    public String getUriString() {
        return uriString;
    }

    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OSSResponse{");
        sb.append("percent=").append(percent);
        // A null URI omits this part, so a progress update prints as OSSResponse{percent=42}.
        sb.append(uriString == null ? "" : ", uriString='" + uriString + '\'');
        sb.append('}');
        return sb.toString();
    }

}
