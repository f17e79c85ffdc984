/*
 * Message type holding a revision number and a list of MessageItem entries; dynamicMethod answers
 * framework requests for new instances, builders, schema, the default instance and a lazily made
 * parser.
 */
package unnamed;

import java.util.List;

public final class ItemsMessage extends BaseDelegate {
  private static volatile MessageParser PARSER;
  private static final ItemsMessage DEFAULT_INSTANCE;

  private int revision_;
  private ProtoList items_ = ProtoArrayList.EMPTY;

  @Override
  public final Object dynamicMethod(int method) {
    // method is 1-based and translated through MethodSwitchMap before the switch; an ordinal
    // without a case ends at throw null, a NullPointerException.
    switch (MethodSwitchMap.ORDINALS[method - 1]) {
      case 1:
        return new ItemsMessage();
      case 2:
        return new ItemsMessageBuilder(DEFAULT_INSTANCE);
      case 3:
        MessageSchemaInfo info = new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{
            "", "", MessageItem.class
        });
        return info;
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        // Double-checked locking on the volatile field creates at most one parser.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (ItemsMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultMessageParser();
              PARSER = parser;
            }
          }
        }
        return parser;
      case 6:
        return (byte) 1;
      default:
        throw null;
    }
  }
  public static void setRevision(ItemsMessage value, int revision) {
    value.revision_ = revision;
  }

  public static void addItems(ItemsMessage value, MessageItem item) {
    List items = value.items_;
    // Copy on write: a list that is not mutable, such as the shared EMPTY one, is replaced by a
    // mutable copy of twice its size, e.g. 3 elements give capacity 6, and 0 gives 0.
    if (!((AbstractProtoList) items).isMutable) {
      int size = items.size();
      int capacity = size << 1;
      value.items_ = ((ProtoArrayList) items).mutableCopyWithCapacity(capacity);
    }
    value.items_.add(item);
  }

  public static ItemsMessageBuilder newBuilder() {
    BaseDelegate baseDelegate = DEFAULT_INSTANCE;
    Object created = baseDelegate.createBuilder();
    ItemsMessageBuilder builder = (ItemsMessageBuilder) created;
    return builder;
  }

  static {
    // The default instance is created and registered when the class loads, before newBuilder can
    // use it.
    var item = new ItemsMessage();
    DEFAULT_INSTANCE = item;
    BaseDelegate.registerDefaultInstance(ItemsMessage.class, item);
  }
}
