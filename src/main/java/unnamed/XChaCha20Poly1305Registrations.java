/*
 * Holds four serialization registrations for the XChaCha20Poly1305 key type URL, pairing the
 * parameters class, the key class and the type URL (twice) with their functions. It also converts
 * between the KeyOutputPrefix and Variant enums in both directions, rejecting any value it has no
 * mapping for.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class XChaCha20Poly1305Registrations {
  public static final ClassHandlerPair keyManager =
      new ClassHandlerPair(ChaChaPolyParameters.class, new ParameterSerializeFunction(8));
  public static final TypeUrlHandlerPair keyTypeManager =
      new TypeUrlHandlerPair(
          "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
          new ParameterParseFunction(8));
  public static final KeyClassHandlerPair keyFormatManager =
      new KeyClassHandlerPair(ChaChaPolyKey.class, new KeySerializeFunction(8));
  public static final KeyTypeUrlHandlerPair keyTypeWrapper =
      new KeyTypeUrlHandlerPair(
          "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
          new KeyParseFunction(8));

  public static Variant parseOutputPrefixType(KeyOutputPrefix outputPrefixType) throws GeneralSecurityException {
    if (outputPrefixType == KeyOutputPrefix.TINK) {
      return Variant.TINK;
    }
    if (outputPrefixType == KeyOutputPrefix.CRUNCHY) {
      return Variant.CRUNCHY;
    }
    // LEGACY maps to CRUNCHY, so the mapping does not round-trip: a LEGACY prefix serializes back
    // as CRUNCHY.
    if (outputPrefixType == KeyOutputPrefix.LEGACY) {
      return Variant.CRUNCHY;
    }
    if (outputPrefixType == KeyOutputPrefix.RAW) {
      return Variant.NO_PREFIX;
    }
    // Any other prefix, including null, fails because each check above is an identity comparison,
    // and the message names the value received.
    throw new GeneralSecurityException(
        "Unable to parse OutputPrefixType: " + outputPrefixType);
  }

  public static KeyOutputPrefix serializeVariant(Variant variant) throws GeneralSecurityException {
    if (variant == Variant.TINK) {
      return KeyOutputPrefix.TINK;
    }
    if (variant == Variant.CRUNCHY) {
      return KeyOutputPrefix.CRUNCHY;
    }
    if (variant == Variant.NO_PREFIX) {
      return KeyOutputPrefix.RAW;
    }
    // Only the three listed variants have a prefix; any other value, null included, throws.
    throw new GeneralSecurityException("Unable to serialize variant: " + variant);
  }
}
