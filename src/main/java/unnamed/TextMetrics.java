/*
 * Holds a string with its float width and height, passed to the constructor in that order.
 */
package unnamed;

public final class TextMetrics {

    public final float width;
    public final float height;
    public final String text;

    public TextMetrics(String text, float width, float height) {
        this.text = text;
        this.height = height;
        this.width = width;
    }
}
