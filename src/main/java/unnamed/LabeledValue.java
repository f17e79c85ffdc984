/*
 * Immutable label paired with a boxed Float; the constructor takes value first.
 */
package unnamed;

public final class LabeledValue {

    public final String label;
    public final Float value;

    public LabeledValue(Float value, String label) {
        this.label = label;
        this.value = value;
    }
}
