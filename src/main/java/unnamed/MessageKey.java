/*
 * Value key compared by title, subtitle and items contents. hashCode hashes the same three fields,
 * so equal keys hash alike, and any field may be null.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class MessageKey {
    public String title;
    public String subtitle;
    public List items;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MessageKey)) return false;
        MessageKey that = (MessageKey) o;
        return Objects.equals(this.title, that.title) && Objects.equals(this.subtitle, that.subtitle) && Objects.equals(this.items, that.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.title, this.subtitle, this.items);
    }
}
