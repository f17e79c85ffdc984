/*
 * Base type for decoded values. parseFrom decodes one value from a byte array through ValueReader
 * and ValueDecoder. castTo narrows a value to an expected subtype, or throws ServiceException2
 * naming both classes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

public abstract class ProtoValue implements Comparable {
  public static int wireType(byte b) {
    // Takes the top three bits; & 7 drops the sign-extension bits of negative bytes, e.g. 0xA3
    // gives 5.
    return (b >> 5) & 7;
  }

  public static ProtoValue parseFrom(byte... bytes) throws ValueParseException {
    bytes.getClass();
    byte[] copyOf = Arrays.copyOf(bytes, bytes.length);
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(copyOf);
    ValueReader reader = new ValueReader(byteArrayInputStream);
    try {
      return ValueDecoder.decode(reader);
    } finally {
      // A close failure is ignored so it cannot replace the decoded result or the decoding
      // exception.
      try {
        reader.close();
      } catch (IOException unused) {
      }
    }
  }

  public int computeSize() {
    return 0;
  }

  public abstract int kind();

  public final ProtoValue castTo(Class cls) throws ServiceException2 {
    if (!cls.isInstance(this)) {
      throw new ServiceException2(DialogBuilderKt.concat("Expected a ", cls.getName(), " value, but got ", getClass().getName()));
    }
    return (ProtoValue) cls.cast(this);
  }
}
