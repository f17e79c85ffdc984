/*
 * Pairs an arbitrary tag object with a list, both fixed at construction.
 */
package unnamed;

import java.util.List;

public final class TaggedList {
    public final Object tag;
    public final List items;

    public TaggedList(Object tag, List items) {
        this.tag = tag;
        this.items = items;
    }
}
