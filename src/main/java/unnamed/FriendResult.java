package unnamed;

/**
 * Two values carried together through an Rx step (first, second), as its callers build and read
 * it; android.util.Pair does the work.
 */
public class FriendResult extends android.util.Pair<Object, Object> {

    public FriendResult(Object first, Object second) {
        super(first, second);
    }
}
