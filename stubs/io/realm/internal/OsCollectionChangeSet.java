// Stand-in for Realm Java (native-only): the change set handed to collection listeners, computed by the
// in-memory store from the results before and after a commit.
package io.realm.internal;

import io.realm.OrderedCollectionChangeSet;

import java.util.ArrayList;
import java.util.List;

public class OsCollectionChangeSet implements OrderedCollectionChangeSet {
    private final boolean initial;
    private final int[] deletions;
    private final int[] insertions;
    private final int[] changes;

    public OsCollectionChangeSet(boolean initial, List<Integer> deletions, List<Integer> insertions, List<Integer> changes) {
        this.initial = initial;
        this.deletions = toArray(deletions);
        this.insertions = toArray(insertions);
        this.changes = toArray(changes);
    }

    private static int[] toArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    private static Range[] ranges(int[] indices) {
        List<Range> ranges = new ArrayList<>();
        int i = 0;
        while (i < indices.length) {
            int start = i;
            while (i + 1 < indices.length && indices[i + 1] == indices[i] + 1) {
                i++;
            }
            ranges.add(new Range(indices[start], i - start + 1));
            i++;
        }
        return ranges.toArray(new Range[0]);
    }

    public int[] getDeletions() {
        return deletions;
    }

    public int[] getInsertions() {
        return insertions;
    }

    public int[] getChanges() {
        return changes;
    }

    public Range[] getDeletionRanges() {
        return ranges(deletions);
    }

    public Range[] getInsertionRanges() {
        return ranges(insertions);
    }

    public Range[] getChangeRanges() {
        return ranges(changes);
    }

    /**
     * The state is only ever INITIAL or UPDATE in this stub, unlike Realm, whose change set can
     * also report ERROR when a collection's update fails.
     */
    public State getState() {
        return initial ? State.INITIAL : State.UPDATE;
    }
}
