/*
 * Declares the operations a schema provides over message objects passed as Object: creating,
 * merging, checking mutability and initialization, writing to a CallHolder2, sizing, comparing,
 * and parsing from a FieldReader or a byte array with DecodeRegisters. The parse methods report
 * failure with ProtoParseException and writeTo with IOException.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema3 {
    void checkMutable(Object obj);

    boolean isInitialized(Object obj);

    Object newInstance();

    void mergeFrom(Object obj, Object obj2);

    void writeTo(Object obj, CallHolder2 callHolder2) throws IOException;

    int getSerializedSize(com.google.protobuf.e message);

    int computeSize(com.google.protobuf.e message);

    boolean equalsMessages(com.google.protobuf.e message, com.google.protobuf.e other);

    void mergeFromReader(Object obj, FieldReader reader, ExtensionLookup extensions) throws ProtoParseException;

    void parseFrom(Object obj, byte[] bArr, int i, int i2, DecodeRegisters registers) throws ProtoParseException;
}
