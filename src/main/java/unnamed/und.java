/*
 * Key that matches by identity of a and by value of b, with a hash built from identityHashCode to
 * fit that equality. Example: identity hash 2 and b 3 give 2*65535 + 3 = 131073.
 */
package unnamed;

public final class und {
    public final Object a;
    public final int b;

    public und(gyd a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof und) {
            und other = (und) obj;
            if (this.a == other.a && this.b == other.b) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (System.identityHashCode(this.a) * 65535) + this.b;
    }
}
