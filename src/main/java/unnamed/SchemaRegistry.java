/*
 * Returns one ProtoSchema per message class from a process-wide cache, building it on first
 * request from the class's message info. The choice between a set-format schema and a table schema
 * comes from the info's flags. Concurrent first requests settle on whichever schema reached the
 * map first.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
    public final ConfClient factory = new ConfClient(1);

    public final ProtoSchema schemaFor(Class messageClass) {
        ProtoSchema schema;
        Charset charset = ProtoCharsets.defaultCharset;
        // A null class is reported under the name messageType and yields null instead of throwing.
        if (messageClass == null) {
            CallLogActions.reportNull("messageType");
            return null;
        }
        ProtoSchema cachedSchema = (ProtoSchema) this.schemaCache.get(messageClass);
        if (cachedSchema == null) {
            ConfClient descriptor = this.factory;
            descriptor.getClass();
            UnknownFieldHandler algorithmParameterSpec = SchemaDefaults.unknownFields;
            ProtoMessage.class.isAssignableFrom(messageClass);
            ProtoMessageInfo proto3MessageInfo = ((MessageInfoSource) descriptor.infoSource).messageInfoFor(messageClass);
            // flag bit 2 selects the set-format schema
            boolean usesSetSchema = (proto3MessageInfo.flags & 2) == 2;
            if (usesSetSchema) {
                UnknownFieldHandler protoReader = SchemaDefaults.unknownFields;
                ExtensionHandler protoWriterFactory = ExtensionHandlers.defaultHandler;
                MessageSchema2 richModel = proto3MessageInfo.schema;
                schema = new SetFormatSchema(protoReader, richModel);
            } else {
                int deprecatedCountHint = InstanceDefaults.value;
                int DEFAULT_VALUE = ConstantsHolder.DEFAULT_VALUE;
                UnknownFieldHandler bufferedReadFactory = SchemaDefaults.unknownFields;
                // The extension handler is dropped only when getFieldType() returns 2, since 2 - 1
                // equals 1; a type of 1 gives 0 and keeps the default handler.
                ExtensionHandler extensionHandler = proto3MessageInfo.getFieldType() - 1 != 1 ? ExtensionHandlers.defaultHandler : null;
                int oldCapacity = Defaults4.defaultValue;
                schema = TableSchema.create(proto3MessageInfo, bufferedReadFactory, extensionHandler);
            }
            // putIfAbsent returns the schema another thread stored first; in that case the one
            // just built is discarded, so every caller shares one instance.
            cachedSchema = (ProtoSchema) this.schemaCache.putIfAbsent(messageClass, schema);
            if (cachedSchema == null) {
                return schema;
            }
        }
        return cachedSchema;
    }
}
