/*
 * Mutable holder for a GIF's preview and original URLs, their pixel sizes, and a title.
 */
package unnamed;

public final class GifData {
    /**
     * The fields are public and writable, so toString shows whatever values were last assigned.
     */
    public String previewUrl;
    public int previewWidth;
    public int previewHeight;
    public String originUrl;
    public int originWidth;
    public int originHeight;
    public String title;

    // source is where the GIF comes from; toString always names GIPHY, the only source built.
    public GifData(String previewUrl, int previewWidth, int previewHeight, String originUrl, int originWidth, int originHeight, String title, String source) {
        this.previewUrl = previewUrl;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.originUrl = originUrl;
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.title = title;
    }

    @Override
    public final String toString() {
        // URL and title values are wrapped in single quotes; the numbers are printed bare.
        StringBuilder builder = new StringBuilder("GifData{previewUrl='").append(this.previewUrl).append("', previewWidth=").append(this.previewWidth)
                .append(", previewHeight=").append(this.previewHeight).append(", originUrl='").append(this.originUrl).append("', originWidth=")
                .append(this.originWidth).append(", originHeight=").append(this.originHeight).append(", title='");
        // The title, the closing text with the fixed source label, and the builder are passed to
        // Registry2.join, and its result is returned.
        return Registry2.join(this.title, "', from=GIPHY}", builder);
    }
}
