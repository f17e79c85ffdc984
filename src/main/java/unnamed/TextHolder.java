/*
 * Immutable wrapper around one string, which may be null.
 */
package unnamed;

public final class TextHolder
{
    public final String text;
    
    public TextHolder(final String text) {
        this.text = text;
    }
}
