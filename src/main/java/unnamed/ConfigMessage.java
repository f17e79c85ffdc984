/*
 * Protocol-buffer-lite message with an int count and an optional ConfigSettings whose presence is
 * tracked by bit 1 of bitField0. A single registered DEFAULT_INSTANCE serves parsing, builders and
 * parser lookup through dynamicMethod, which first remaps its code through
 * ConfigMessageSwitchMap.CASES.
 */
package unnamed;

public final class ConfigMessage extends BaseDelegate {
   private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
   private int bitField0;
   private int count;
   private ConfigSettings settings;
   private static volatile MessageParser PARSER;

   public final int getCount() {
      return this.count;
   }

   public final ConfigSettings getSettings() {
      ConfigSettings settings = this.settings;
      // An unset field falls back to the shared default settings instead of exposing null.
      return settings == null ? ConfigSettings.defaultInstance() : settings;
   }

   public static ConfigMessage parseFrom(MessageInput input, ParseContext context) throws InvalidProtocolException {
      return (ConfigMessage)BaseDelegate.parseMessage(DEFAULT_INSTANCE, input, context);
   }

   public static ConfigMessageBuilder newBuilder() {
      return (ConfigMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static MessageParser parser() {
      // Code 7 is remapped through CASES, so the case it reaches is set by that table.
      return (MessageParser)DEFAULT_INSTANCE.dynamicMethod(7);
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Codes are 1-based indexes into CASES; an unmapped result reaches throw null, a
      // NullPointerException.
      switch(ConfigMessageSwitchMap.CASES[method - 1]) {
      case 1:
         return new ConfigMessage();
      case 2:
         return new ConfigMessageBuilder(DEFAULT_INSTANCE);
      case 3:
         return new RawSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
      case 4:
         return DEFAULT_INSTANCE;
      case 5:
         // Double-checked locking on the volatile field creates the parser at most once, even
         // under concurrent first calls.
         MessageParser parser = PARSER;
         if (parser == null) {
            MessageParser created;
            synchronized(ConfigMessage.class) {
               created = PARSER;
               if (created == null) {
                  created = new DefaultMessageParser();
                  PARSER = created;
               }
            }
            return created;
         }

         return parser;
      case 6:
         return (byte)1;
      default:
         throw null;
      }
   }

   public static void setSettings(ConfigMessage message, ConfigSettings settings) {
      message.settings = settings;
      message.bitField0 |= 1;
   }

   static {
      BaseDelegate.registerDefault(ConfigMessage.class, DEFAULT_INSTANCE);
   }
}
