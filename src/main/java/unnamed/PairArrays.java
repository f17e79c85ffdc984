/*
 * Pairs a float array with an int array, keeping both references as passed, uncopied.
 */
package unnamed;

public final class PairArrays {
    public final float[] values;
    public final int[] indices;

    public PairArrays(float[] floatArray, int[] intArray) {
        super();
        this.values = floatArray;
        this.indices = intArray;
    }
}
