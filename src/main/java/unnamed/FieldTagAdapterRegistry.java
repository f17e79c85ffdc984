/*
 * Registers five tagged FieldTagImpl entries with EventModel when the class first loads, numbered
 * 1 to 5 and using the default encoding.
 */
package unnamed;

public final class FieldTagAdapterRegistry implements ConverterRegistry2 {
   public static final FieldTagAdapterRegistry INSTANCE = new FieldTagAdapterRegistry();

   static {
      EventModel.register(EventModel.tagged(FieldTag.class, new FieldTagImpl(1, TagEncoding.DEFAULT)));
      EventModel.register(EventModel.tagged(FieldTag.class, new FieldTagImpl(2, TagEncoding.DEFAULT)));
      EventModel.register(EventModel.tagged(FieldTag.class, new FieldTagImpl(3, TagEncoding.DEFAULT)));
      EventModel.register(EventModel.tagged(FieldTag.class, new FieldTagImpl(4, TagEncoding.DEFAULT)));
      EventModel.register(EventModel.tagged(FieldTag.class, new FieldTagImpl(5, TagEncoding.DEFAULT)));
   }

   // Always throws.
   @Override
   public final void write(Object value, Object writer) {
      // With a null value, writer is cast first: a writer of another type throws
      // ClassCastException, otherwise throw null raises NullPointerException. Any non-null value
      // throws ClassCastException directly.
      if (value == null) {
         TypedValueWriter typedWriter = (TypedValueWriter)writer;
         throw null;
      }
      throw new ClassCastException();
   }
}
