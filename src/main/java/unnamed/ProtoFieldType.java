package unnamed;

/** The field types of a protobuf message field, as ProtoFieldTypeMap and the map-entry code switch on them. */
public enum ProtoFieldType {
    BOOL,
    BYTES,
    DOUBLE,
    ENUM,
    FIXED32,
    FIXED64,
    FLOAT,
    INT32,
    INT64,
    MESSAGE,
    SFIXED32,
    SFIXED64,
    SINT32,
    SINT64,
    STRING,
    UINT32,
    UINT64
}
