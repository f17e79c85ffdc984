package unnamed;

/**
 * The pad (tablet layout) image among the app's downloadable resources: ProHelper lists it as its
 * pad resource and KidsProHelper appends it to the guide items. Its path names the file in the
 * asset pack and on the file server (the server's own file id is not in the code).
 */
public final class PadResource extends CacheKey {

    public static final PadResource INSTANCE = new PadResource();

    private PadResource() {
        super("pad");
    }
}
