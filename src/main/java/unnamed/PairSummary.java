/*
 * Builds a space-separated string of "a/b" pairs once, at construction. describe returns it, and
 * appends the store's current pairs when the store's pairs set is not empty.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class PairSummary {

    public final String summary;
    public final EmojiUpdateConsumer pairStore;

    public PairSummary(Set tp, EmojiUpdateConsumer ml) {
        summary = joinPairs(tp);
        pairStore = ml;
    }

    public static String joinPairs(Set tp) {
        StringBuilder sb = new StringBuilder();
        Iterator it = tp.iterator();
        while (it.hasNext()) {
            TextPair p = (TextPair) it.next();
            sb.append(p.a);
            sb.append('/');
            sb.append(p.b);
            // The space goes only between items: {x/y, z/w} gives "x/y z/w", and an empty set
            // gives "".
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        EmojiUpdateConsumer x = pairStore;
        Set s;

        // Only the emptiness check is made under the set's lock. currentPairs is called after the
        // lock is released.
        synchronized ((HashSet) x.pairs) {
            s = Collections.unmodifiableSet((HashSet) x.pairs);
        }

        return s.isEmpty() ? summary : (summary + " " + joinPairs(x.currentPairs()));
    }
}
