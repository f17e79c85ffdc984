package unnamed;

public final class ValueHolder3 {
    public final Identifier value;

    static {
        // Runs once when the class loads, before the first holder is built.
        new ModuleLoader().builder.build();
        ClassInitializer.initialize(0);
    }

    public ValueHolder3(Identifier value) {
        this.value = value;
    }

    /**
     * Two holders are equal exactly when their values are equal, and hashCode matches that.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ValueHolder3)) return false;
        ValueHolder3 that = (ValueHolder3) other;
        return value.equals(that.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
