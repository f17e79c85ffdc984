/*
 * Value wrapper for a URL string. equals and hashCode delegate to url, which must therefore be
 * non-null. toString builds UrlAnnotation(url=...) by passing the builder, the url and a closing
 * parenthesis to StringUtils2.appendAndClose.
 */
package unnamed;

public final class UrlAnnotation {
    public final String url;

    public UrlAnnotation(String url2) {
        this.url = url2;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || ((other instanceof UrlAnnotation) && this.url.equals(((UrlAnnotation) other).url));
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils2.appendAndClose(new StringBuilder("UrlAnnotation(url="), this.url, ')');
    }
}
