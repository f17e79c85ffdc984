package unnamed;

public final class LabeledValue {

    public final String label;
    public final Float value;

    /**
     * Argument order is value first, then label.
     */
    public LabeledValue(Float f, String str) {
        this.label = str;
        this.value = f;
    }
}
