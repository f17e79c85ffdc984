package unnamed;

import io.reactivex.functions.BiFunction;

/**
 * Pairs two zipped values. kind 8 (DeepLinkHandler's web and call links): the check's answer
 * first, the link's own values second.
 */
public final class Combiner implements BiFunction {
    public final int kind;

    public Combiner(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second) {
        switch (kind) {
            case 8:
                return new Pair3(first, second, null);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
