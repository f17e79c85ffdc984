/*
 * Builds a fixed set of key template constants once, when the class initializes. It creates two
 * templates with 16- and 32-byte keys and the TINK prefix, two hybrid templates with 16-byte IVs
 * and the DEFAULT prefix, and two signature templates that pair AES and HMAC key sizes. It also
 * creates three parameter sets of size 12 or 8. Any exception during setup goes to Fail.propagate,
 * and the static block never finishes normally after that.
 */
package unnamed;

public abstract class CryptoKeyTemplates {
    public static final KeyTemplates aeadParams12Alt;
    public static final KeyTemplates defaultKeyTemplate;
    public static final ResponseBody2 hybridKey128Template;
    public static final ResponseBody2 hybridKey256Template;
    public static final KeyTemplate key128Template;
    public static final KeyTemplate key256Template;
    public static final SignatureTemplate signingKey128Template;
    public static final SignatureTemplate signingKey256Template;
    public static final KeyTemplates aeadParams12;
    public static final KeyTemplates aeadParams8;

    static {
        try {
            // key128Template takes the default IV and tag sizes, a 16-byte key and the TINK
            // prefix; key256Template below differs only in its 32-byte key.
            KeyTemplateBuilder b = KeyTemplate.builder();
            b.useDefaultIvSize();
            b.setKeySize(16);
            b.useDefaultTagSize();
            b.outputPrefixType = GameEvent.TINK;
            key128Template = b.buildKeyTemplate();
            KeyTemplateBuilder b2 = KeyTemplate.builder();
            b2.useDefaultIvSize();
            b2.setKeySize(32);
            b2.useDefaultTagSize();
            b2.outputPrefixType = GameEvent.TINK;
            key256Template = b2.buildKeyTemplate();
            // The hybrid templates set the IV size to 16 explicitly and use the DEFAULT prefix,
            // not TINK; the 128 and 256 variants differ only in key size, 16 versus 32.
            KeyTemplateBuilder b3 = ResponseBody2.builder();
            b3.setIvSize(16);
            b3.setKeySize(16);
            b3.useDefaultTagSize();
            b3.outputPrefixType = CallUiMode.DEFAULT;
            hybridKey128Template = b3.buildHybridTemplate();
            KeyTemplateBuilder b4 = ResponseBody2.builder();
            b4.setIvSize(16);
            b4.setKeySize(32);
            b4.useDefaultTagSize();
            b4.outputPrefixType = CallUiMode.DEFAULT;
            hybridKey256Template = b4.buildHybridTemplate();
            // Both signature templates share these two defaults, an HMAC key of 32 and an IV of
            // 16; the 128 variant uses AES key and tag size 16, and the 256 variant uses 32 for
            // both.
            ThreadContextMarker threadContextMarker = ThreadContextMarker.DEFAULT;
            ShareText shareText = ShareText.DEFAULT;
            MotionHost b5 = SignatureTemplate.builder();
            b5.setAesKeySize(16);
            b5.setHmacKeySize(32);
            b5.setTagSize(16);
            b5.setIvSize(16);
            b5.shareText = shareText;
            b5.marker = threadContextMarker;
            signingKey128Template = b5.build();
            MotionHost b6 = SignatureTemplate.builder();
            b6.setAesKeySize(32);
            b6.setHmacKeySize(32);
            b6.setTagSize(32);
            b6.setIvSize(16);
            b6.shareText = shareText;
            b6.marker = threadContextMarker;
            signingKey256Template = b6.build();
            aeadParams12 = KeyTemplates.create(GameEvent.TINK_ALT, 12);
            aeadParams12Alt = KeyTemplates.create(GameEvent.NO_PREFIX_ALT, 12);
            aeadParams8 = KeyTemplates.create(GameEvent.NO_PREFIX_ALT, 8);
            // defaultKeyTemplate is the same instance as aeadParams8, not a separate template.
            defaultKeyTemplate = aeadParams8;
        } catch (Exception e) {
            // Because a throw always follows this call, no code can ever observe a final field
            // left unassigned after a failed setup.
            Fail.propagate(e);
            throw null;
        }
    }
}
