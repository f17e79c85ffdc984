package unnamed;

public abstract class ShapePropertyNames {
    /**
     * JSON property names accepted by the reader, in this fixed order.
     */
    public static final MultiTypeHolder2 NAMES = MultiTypeHolder2.jsonStringOptions("nm", "c", "o", "fillEnabled", "r", "hd");
}
