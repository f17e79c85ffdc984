/*
 * A mutable holder for a comparable value with a timestamp, a level and a special flag. Its
 * constructors each fill only some of these, and any field left unset keeps 0, null or false.
 */
package unnamed;

public final class ValueHolder2 {
    public boolean special;
    public int level = 0;
    public Comparable value = null;
    public long timestamp = 0;

    public ValueHolder2(ComparableValue comparable, long j, int i) {
        this.value = comparable;
        this.timestamp = j;
        this.level = i;
        // special copies the value's own flag when the value is a SpecialValue, and is false
        // otherwise.
        this.special = comparable instanceof SpecialValue ? ((SpecialValue) comparable).special : false;
    }

    public ValueHolder2(String str) {
        // A string value is always marked special, at level 0.
        this.special = true;
        this.value = str;
        this.level = 0;
    }

    public ValueHolder2(int i, boolean z) {
        this.special = z;
        this.level = i;
    }

    public ValueHolder2(boolean z) {
        this.special = z;
        this.level = 0;
    }

    public ValueHolder2() {
    }
}
