package unnamed;

/**
 * Task that picks its handler class from a fixed type number.
 */
public final class TypedTask extends BaseTask {
   public final int type;

   public TypedTask(int type) {
      super(1);
      this.type = type;
   }

   public final TaskHandler createHandler() {
      // Type 0 gets the primary handler and every other value the default one; each call builds a
      // new handler.
      switch (type) {
         case 0:
            return new PrimaryTaskHandler(this);
         default:
            return new DefaultTaskHandler(this);
      }
   }
}
