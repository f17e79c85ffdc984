/*
 * Wraps an int hyphenation code with value equality and hashing; toString names codes 0, 1 and 2
 * and reports any other code as Invalid.
 */
package unnamed;

public final class HyphensValue {
    public final int value;

    public HyphensValue(int value) {
        this.value = value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof HyphensValue) && this.value == ((HyphensValue) obj).value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        int i = this.value;
        return i == 1 ? "Hyphens.None" : i == 2 ? "Hyphens.Auto" : i == 0 ? "Hyphens.Unspecified" : "Invalid";
    }
}
