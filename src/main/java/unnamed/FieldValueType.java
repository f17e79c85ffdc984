package unnamed;

/** The value kinds that BsonTypeSwitchMap numbers for its switches. */
public enum FieldValueType {
    LONG, BYTE, SHORT, INTEGER, FLOAT, DOUBLE, STRING, BOOLEAN, DATE, DECIMAL128, OBJECT_ID, UUID, BINARY, OBJECT, MIXED
}
