/*
 * Serializes IdentifyOptions objects field by field into an EncoderContext, using one shared
 * encoder instance and three static field descriptors. The static block builds the descriptors
 * once, and encode writes all three in declaration order, taking only the confidence threshold
 * from the options object.
 */
package unnamed;

import java.io.IOException;

public final class IdentifyOptionsEncoder implements Checker {
    public static final IdentifyOptionsEncoder INSTANCE;
    public static final FieldDescriptor identifyLanguageConfidenceThreshold;
    public static final FieldDescriptor identifyAllLanguagesConfidenceThreshold;
    public static final FieldDescriptor confidenceThreshold;

    static {
        INSTANCE = new IdentifyOptionsEncoder();
        // Each descriptor pairs a field name with a read-only map holding one Binding2, numbered
        // 1, 2 and 3 in declaration order.
        identifyLanguageConfidenceThreshold = new FieldDescriptor("identifyLanguageConfidenceThreshold", ErrorFactory2.readOnly(StringUtil2.hashMapOf(Message2.class, new Binding2(1, SignMode.DEFAULT))));
        identifyAllLanguagesConfidenceThreshold = new FieldDescriptor("identifyAllLanguagesConfidenceThreshold", ErrorFactory2.readOnly(StringUtil2.hashMapOf(Message2.class, new Binding2(2, SignMode.DEFAULT))));
        confidenceThreshold = new FieldDescriptor("confidenceThreshold", ErrorFactory2.readOnly(StringUtil2.hashMapOf(Message2.class, new Binding2(3, SignMode.DEFAULT))));
    }

    public IdentifyOptionsEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException for any other argument type; the first two fields
        // are written with null values and only the third reads from the options.
        IdentifyOptions identifyOptions = (IdentifyOptions) obj;
        EncoderContext context = (EncoderContext) obj2;
        context.add(identifyLanguageConfidenceThreshold, null);
        context.add(identifyAllLanguagesConfidenceThreshold, null);
        context.add(confidenceThreshold, identifyOptions.confidenceThreshold);
    }
}
