/*
 * Holds two shared codec instances created once when the class loads: a CodecFunction and a
 * TypeCodec from SourceKey to TargetPrimitive backed by a CodecFactory, each built with argument
 * 7.
 */
package unnamed;

public abstract class ConverterRegistry4 {
    public static final CodecFunction PRIMARY_CODEC = new CodecFunction(7);
    public static final TypeCodec TYPE_CODEC;

    static {
        Class<SourceKey> primaryClass = SourceKey.class;
        TYPE_CODEC = new TypeCodec(primaryClass, TargetPrimitive.class, new CodecFactory(7));
    }
}
