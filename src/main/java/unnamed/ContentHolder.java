/*
 * Holds a source's content, cast to ImmutableObjectArrayList at construction.
 */
package unnamed;

public final class ContentHolder
{
    public final ImmutableObjectArrayList content;

    public ContentHolder(ContentSource source) {
        this.content = (ImmutableObjectArrayList) source.content;
    }
}
