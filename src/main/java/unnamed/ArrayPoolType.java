/*
 * Describes one of two array pool kinds by an int code: 0 means byte arrays, and any other code
 * means int arrays.
 */
package unnamed;

public final class ArrayPoolType {
    public final int type;

    public ArrayPoolType(int type) {
        this.type = type;
    }

    /**
     * Casts to the array type that the code selects, so passing the other array type throws
     * ClassCastException.
     */
    public final int sizeOf(Object obj) {
        switch (this.type) {
            case 0:
                return ((byte[]) obj).length;
            default:
                return ((int[]) obj).length;
        }
    }

    public final int getElementSize() {
        switch (this.type) {
            case 0:
                return 1;
            default:
                return 4;
        }
    }

    public final String getPoolName() {
        switch (this.type) {
            case 0:
                return "ByteArrayPool";
            default:
                return "IntegerArrayPool";
        }
    }
}
