/*
 * Offers one shared registry instance whose static block builds four Message2 descriptors, bound
 * to numbers 1 to 4 with the default encoding mode.
 */
package unnamed;

public final class DubFactoryRegistry implements ConverterRegistry2 {
    public static final DubFactoryRegistry INSTANCE = new DubFactoryRegistry();

    static
    {
        DescriptorUtils.build(DescriptorUtils.withAnnotation(Message2.class, new Binding2(1, EncodingMode.DEFAULT)));
        DescriptorUtils.build(DescriptorUtils.withAnnotation(Message2.class, new Binding2(2, EncodingMode.DEFAULT)));
        DescriptorUtils.build(DescriptorUtils.withAnnotation(Message2.class, new Binding2(3, EncodingMode.DEFAULT)));
        DescriptorUtils.build(DescriptorUtils.withAnnotation(Message2.class, new Binding2(4, EncodingMode.DEFAULT)));
    }

    /**
     * validate never returns normally: a null value ends in a NullPointerException from throw
     * null, and any other value in a ClassCastException.
     */
    @Override
    public final void validate(Object value, Object ctx)
    {
        if (value == null)
        {
            TypedValueWriter writer = (TypedValueWriter) ctx;
            throw null;
        }
        throw new ClassCastException();
    }
}
