package unnamed;

/** The owner a kind-0 ActionClickableSpan is built for; its click only checks that it is set. */
public interface SpanHost {
}
