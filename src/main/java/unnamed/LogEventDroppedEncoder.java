/*
 * Serializes a LogEventDropped into a TypedValueWriter as two named fields, eventsDroppedCount and
 * reason. The field descriptors are built once in the static block and shared by every encode call
 * through the INSTANCE singleton.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventDroppedEncoder implements ValueEncoder {
  public static final LogEventDroppedEncoder INSTANCE = new LogEventDroppedEncoder();
  
  public static final EncoderField EVENTS_DROPPED_COUNT_DESCRIPTOR;
  
  public static final EncoderField REASON_DESCRIPTOR;
  
  static {
    // Each descriptor pairs its field name with an immutable map holding its FieldTag: tag 1 for
    // the count and tag 3 for the reason.
    FieldTagBuilder countTag = FieldTagBuilder.builder();
    countTag.tag = 1;
    HashMap countProperties = ErrorFactory2.newPropertyMap(FieldTag.class, countTag.build());
    EVENTS_DROPPED_COUNT_DESCRIPTOR =
      new EncoderField(
        "eventsDroppedCount",
        ErrorFactory2.toImmutable(countProperties));
    FieldTagBuilder reasonTag = FieldTagBuilder.builder();
    reasonTag.tag = 3;
    HashMap reasonProperties = ErrorFactory2.newPropertyMap(FieldTag.class, reasonTag.build());
    REASON_DESCRIPTOR =
      new EncoderField(
        "reason",
        ErrorFactory2.toImmutable(reasonProperties));
  }
  
  @Override
  public final void encode(Object obj, Object objectEncoderContext) throws IOException {
    // Both casts run before any write, so a wrong argument type throws ClassCastException with
    // nothing emitted.
    LogEventDropped logEventDropped = (LogEventDropped)obj;
    TypedValueWriter objectEncoderContext1 = (TypedValueWriter)objectEncoderContext;
    objectEncoderContext1.writeLong(EVENTS_DROPPED_COUNT_DESCRIPTOR, logEventDropped.eventsDroppedCount);
    objectEncoderContext1.writeObject(REASON_DESCRIPTOR, logEventDropped.reason);
  }
}
