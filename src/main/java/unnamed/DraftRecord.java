/*
 * Mutable holder of draft fields with no behaviour. summary and extra start as empty strings, and
 * the other strings start null.
 */
package unnamed;

public final class DraftRecord {
    public boolean enabled;
    public int kind;
    public String summary = "";
    public String label;
    public String body;
    public String subtitle;
    public String extra = "";
    public String url;
    public String title;
}
