/*
 * Registers four keyed FieldKeyImpl entries with EventModel when the class first loads, numbered 1
 * to 4 and using the default encoding.
 */
package unnamed;

public final class FieldKeyAdapterRegistry implements ConverterRegistry2 {
   public static final FieldKeyAdapterRegistry INSTANCE = new FieldKeyAdapterRegistry();

   static {
      EventModel.register(EventModel.keyed(FieldKey.class, new FieldKeyImpl(1, KeyEncoding.DEFAULT)));
      EventModel.register(EventModel.keyed(FieldKey.class, new FieldKeyImpl(2, KeyEncoding.DEFAULT)));
      EventModel.register(EventModel.keyed(FieldKey.class, new FieldKeyImpl(3, KeyEncoding.DEFAULT)));
      EventModel.register(EventModel.keyed(FieldKey.class, new FieldKeyImpl(4, KeyEncoding.DEFAULT)));
   }

   // Always throws.
   @Override
   public final void write(Object value, Object writer) {
      // With a null value, writer is cast first: a writer of another type throws
      // ClassCastException, otherwise throw null raises NullPointerException. Any non-null value
      // throws ClassCastException.
      if (value == null) {
         TypedValueWriter typedWriter = (TypedValueWriter)writer;
         throw null;
      }
      throw new ClassCastException();
   }
}
