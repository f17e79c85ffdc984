package unnamed;

/** The files of a Zipformer transducer model that the engine opens, as paths inside the model's folder. */
public final class BackendRequirement {
    public final String encoder;
    public final String decoder;
    public final String joiner;
    public final String tokens;

    public BackendRequirement(String encoder, String decoder, String joiner, String tokens) {
        this.encoder = encoder;
        this.decoder = decoder;
        this.joiner = joiner;
        this.tokens = tokens;
    }
}
