/*
 * Wraps a name-keyed EntryMap of Element values so it can itself be used as an Element, with
 * equality and hash taken wholly from the map contents.
 */
package unnamed;

public final class ItemRegistry extends Element {
    public final EntryMap entries;

    public ItemRegistry() {
        this.entries = new EntryMap();
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof ItemRegistry) && ((ItemRegistry) obj).entries.equals(this.entries));
    }

    public Element findByName(String name) {
        // Looks the name up as an exact key and casts the stored value to Element; what an unknown
        // name returns depends on EntryMap.get.
        return (Element) this.entries.get(name);
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode();
    }
}
