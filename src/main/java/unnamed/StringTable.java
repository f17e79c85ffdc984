package unnamed;

public abstract class StringTable {

    public static final MultiTypeHolder2 VALUES = MultiTypeHolder2.of("", "", "", "", "");
}
