/*
 * Protobuf-lite message with a repeated items list, two strings, a double, a boolean, an int
 * status code and a presence bit mask.
 */
package unnamed;

public final class ProtoSettings extends GeneratedLiteMessage {
   /**
    * Shared default registered with the base class in the static block and returned for the
    * default-instance operation.
    */
   private static final ProtoSettings DEFAULT_INSTANCE;
   private ProtoList items = ArrayProtoList.EMPTY;
   private String name = "";
   private String label = "";
   private double ratio;
   private boolean enabled;
   private int stateCode;
   private int presenceBits;

   /**
    * Operation codes are shifted down by one before dispatch: code 1 returns 1 as a byte, 3 the
    * message schema, 4 a new empty message, 5 a builder and 6 the default instance.
    */
   @Override
   public final Object invokeOperation(int operation) {
      switch(operation - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            return new MessageInfo(
               DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.STATUS_VERIFIER, "", ProtoSettings.class, "", "", "", ""}
            );
         case 3:
            return new ProtoSettings();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

   public final double getRatio() {
      return this.ratio;
   }

   public final String getName() {
      return this.name;
   }

   public final String getLabel() {
      return this.label;
   }

   public final ProtoList getItems() {
      return this.items;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   /**
    * Presence is read from single bits of the mask: 8 here, 16 for hasExtra and 4 for hasCount.
    */
   public final boolean hasTag() {
      return (this.presenceBits & 8) != 0;
   }

   public final boolean hasExtra() {
      return (this.presenceBits & 16) != 0;
   }

   public final boolean hasCount() {
      return (this.presenceBits & 4) != 0;
   }

   /**
    * Maps the stored code to its result by adding one for 0 through 4; for example 2 becomes 3.
    * Any other stored value yields 1, the same as 0.
    */
   public final int getStatusCode() {
      int code = this.stateCode;
      if (code != 0) {
         if (code != 1) {
            if (code != 2) {
               if (code != 3) {
                  if (code != 4) {
                     code = 0;
                  } else {
                     code = 5;
                  }
               } else {
                  code = 4;
               }
            } else {
               code = 3;
            }
         } else {
            code = 2;
         }
      } else {
         code = 1;
      }

      return code == 0 ? 1 : code;
   }

   static {
      ProtoSettings instance = new ProtoSettings();
      DEFAULT_INSTANCE = instance;
      GeneratedLiteMessage.registerDefault(ProtoSettings.class, instance);
   }
}
