/*
 * Immutable value holding the GL and EGL version and extension strings, with equality, hashing and
 * a readable text form that all cover the four fields.
 */
package unnamed;

public final class GraphicDeviceInfo {
    public final String glVersion;
    public final String eglVersion;
    public final String glExtensions;
    public final String eglExtensions;

    public GraphicDeviceInfo(String glVersion, String eglVersion, String glExtensions, String eglExtensions) {
        this.glVersion = glVersion;
        this.eglVersion = eglVersion;
        this.glExtensions = glExtensions;
        this.eglExtensions = eglExtensions;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once; otherwise all four strings must match. equals
        // and hashCode call methods on each field, so they need all four fields to be non-null.
        if (obj != this) {
            if (obj instanceof GraphicDeviceInfo) {
                GraphicDeviceInfo equalValue = (GraphicDeviceInfo) obj;
                if (this.glVersion.equals(equalValue.glVersion) && this.eglVersion.equals(equalValue.eglVersion) && this.glExtensions.equals(equalValue.glExtensions) && this.eglExtensions.equals(equalValue.eglExtensions)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from glVersion's hash XOR 1000003, then for each later field multiplies by
        // 1000003 and XORs in that field's hash. Int multiplication wraps on overflow, which is
        // fine for a hash.
        return ((((((this.glVersion.hashCode() ^ 1000003) * 1000003) ^ this.eglVersion.hashCode()) * 1000003) ^ this.glExtensions.hashCode()) * 1000003) ^ this.eglExtensions.hashCode();
    }

    @Override
    public final String toString() {
        // String.valueOf turns a null field into "null", so toString still works when equals and
        // hashCode could not.
        String glVersion = String.valueOf(this.glVersion);
        String eglVersion = String.valueOf(this.eglVersion);
        String glExtensions = String.valueOf(this.glExtensions);
        String eglExtensions = String.valueOf(this.eglExtensions);
        // The four literal pieces add up to 73 characters, so a fixed 98 plus the field lengths is
        // enough that the builder never needs to grow.
        StringBuilder sb = new StringBuilder((((glVersion.length() + 98) + eglVersion.length()) + glExtensions.length()) + eglExtensions.length());
        sb.append("GraphicDeviceInfo{glVersion=");
        sb.append(glVersion);
        sb.append(", eglVersion=");
        sb.append(eglVersion);
        sb.append(", glExtensions=");
        sb.append(glExtensions);
        sb.append(", eglExtensions=");
        sb.append(eglExtensions);
        sb.append("}");
        return sb.toString();
    }
}
