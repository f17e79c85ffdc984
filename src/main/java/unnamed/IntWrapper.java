/*
 * Holds one int, fixed at construction, in an immutable object.
 */
package unnamed;

public final class IntWrapper {

    public final int value;

    public IntWrapper(int v) {
        this.value = v;
    }

}
