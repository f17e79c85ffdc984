/*
 * A mutable box around one String, kept in the public field value.
 */
package unnamed;

public final class StringHolder {
    public String value;
}
