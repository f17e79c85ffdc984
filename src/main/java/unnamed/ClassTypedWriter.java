/*
 * Writes any value through the context's output, tagging each write with the Class fixed at
 * construction.
 */
package unnamed;

public final class ClassTypedWriter extends TypedWriter {
   public final Class valueClass;

   public ClassTypedWriter(Class valueClass) {
      this.valueClass = valueClass;
   }

   @Override
   public final void writeValue(WriteContext writer, Object obj) {
      writer.output.write(this.valueClass, obj);
   }
}
