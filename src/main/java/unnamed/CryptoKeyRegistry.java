/*
 * Builds a fixed set of Tink key-handling objects once, at class initialization, and exposes them
 * as constants. Two KeyManagerBindings map QueryResult to AlternateKey and to HmacKeyProto through
 * their factories. A TypedKeyManager registers the Tink HmacKey type URL as a symmetric key, after
 * CryptoSetup.init has run. A legacy manager, a key creator and a BoringCrypto algorithm
 * requirement complete the set.
 */
package unnamed;

public abstract class CryptoKeyRegistry {
    public static final KeyManagerBinding alternateKeyManager;
    public static final KeyManagerBinding hmacKeyManager;
    public static final TypedKeyManager hmacKeyType;
    public static final LegacyKeyManager legacyKeyManager;
    public static final KeyCreatorFactory keyCreator;
    public static final AlgorithmRequirement algorithmRequirement;

    static {
        Class<QueryResult> record = QueryResult.class;
        Class<AlternateKey> key = AlternateKey.class;
        AlternateKeyFactory alternateFactory = new AlternateKeyFactory(11);
        alternateKeyManager = new KeyManagerBinding(record, key, alternateFactory);

        record = QueryResult.class;
        Class<HmacKeyProto> hmacKey = HmacKeyProto.class;
        HmacKeyFactory hmacFactory = new HmacKeyFactory(10);
        hmacKeyManager = new KeyManagerBinding(record, hmacKey, hmacFactory);

        KeyKind keyKind = KeyKind.SYMMETRIC;
        CryptoSetup.init();
        String typeName = "type.googleapis.com/google.crypto.tink.HmacKey";
        Class<HmacKeyProto> prototype = HmacKeyProto.class;
        hmacKeyType = new TypedKeyManager(typeName, prototype, keyKind);

        legacyKeyManager = new LegacyKeyManager();
        keyCreator = new KeyCreatorFactory(14);
        algorithmRequirement = AlgorithmRequirement.ALGORITHM_REQUIRES_BORINGCRYPTO;
    }
}
