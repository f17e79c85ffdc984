package unnamed;

/** Holds a default int value (see Constants2). */
public final class DefaultHolder {

    public final int value;

    public DefaultHolder(int value) {
        this.value = value;
    }
}
