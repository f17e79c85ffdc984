/*
 * Defines a message type with counters, flags and two list fields; dispatch answers numbered
 * runtime requests with an initialized flag, its schema, a new instance, a builder or the shared
 * default.
 */
package unnamed;

public final class LiteMessageData extends RequestInput {
   private static final LiteMessageData DEFAULT_INSTANCE;
   private int count;
   private boolean enabled;
   private boolean active;
   private ProtoList pending;
   private ProtoList items;
   private int version;

   static {
      LiteMessageData instance = new LiteMessageData();
      DEFAULT_INSTANCE = instance;
      RequestInput.registerDefaultInstance(LiteMessageData.class, instance);
   }

   public LiteMessageData() {
      ProtoList empty = ProtoArrayList.EMPTY;
      this.items = empty;
      this.pending = empty;
   }

   @Override
   public final Object dispatch(int i, RequestInput obj) {
      // Codes are shifted by one, so request 1 reaches case 0; unlisted codes end in a
      // NullPointerException from throw null.
      switch (i - 1) {
         case 0:
            return (byte) 1;
         case 2:
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifier.INSTANCE, "", "", PendingMessage.class, "", ItemMessage.class, ""});
         case 3:
            return new LiteMessageData();
         case 4:
            return new ScopedRequest(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }
}
