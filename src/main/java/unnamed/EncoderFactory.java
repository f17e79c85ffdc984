/*
 * Builds Encoder objects that share one Transport and one PayloadTransformer, but only for
 * encodings found in the Set the factory was built with.
 */
package unnamed;

import java.util.Set;

public final class EncoderFactory implements EncoderProvider {
    public final Set supportedEncodings;
    public final PayloadTransformer payloadTransformer;
    public final Transport transport;

    public EncoderFactory(Set supportedEncodings, Transport transport, PayloadTransformer payloadTransformer) {
        this.supportedEncodings = supportedEncodings;
        this.transport = transport;
        this.payloadTransformer = payloadTransformer;
    }

    public final Encoder createEncoder(String apiKey, Encoding encoding, EncoderOptions options) {
        // Membership uses the Set's own lookup, so it relies on Encoding's equals and hashCode. An
        // unsupported encoding is logged with the full supported set, and the caller gets null
        // rather than an exception.
        if (!this.supportedEncodings.contains(encoding)) {
            Logs.warn("%s is not supported byt this factory. Supported encodings are: %s.", new Object[]{encoding, this.supportedEncodings});
            return null;
        }
        return new Encoder(this.transport, apiKey, encoding, options, this.payloadTransformer);
    }
}
