// Stand-in for Realm Java (native-only): what a commit changed in a query's results (indices in the old
// list for deletions, in the new list for insertions and changes).
package io.realm;

public interface OrderedCollectionChangeSet {
    enum State {
        INITIAL, UPDATE, ERROR
    }

    int[] getDeletions();

    int[] getInsertions();

    int[] getChanges();

    Range[] getDeletionRanges();

    Range[] getInsertionRanges();

    Range[] getChangeRanges();

    State getState();

    class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }
}
