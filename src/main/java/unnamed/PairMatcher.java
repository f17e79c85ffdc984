/*
 * Two-object predicate: matches(first, second) reports whether the pair match.
 */
package unnamed;

public interface PairMatcher {

    boolean matches(Object first, Object second);
}
