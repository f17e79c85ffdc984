/*
 * Chainable writer of typed field values. Each method takes the field's FieldDescriptor and a
 * value, returns a TypedValueWriter for the next call, and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface TypedValueWriter {
   /**
    * writeObject takes any value whose type has no primitive overload here.
    */
   TypedValueWriter writeObject(FieldDescriptor descriptor, Object value) throws IOException;

   TypedValueWriter writeBoolean(FieldDescriptor descriptor, boolean value) throws IOException;

   TypedValueWriter writeInt(FieldDescriptor descriptor, int value) throws IOException;

   TypedValueWriter writeDouble(FieldDescriptor descriptor, double value) throws IOException;

   TypedValueWriter writeLong(FieldDescriptor descriptor, long value) throws IOException;
}
