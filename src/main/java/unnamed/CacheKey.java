package unnamed;

/**
 * A downloadable app resource (a guide animation, a pad image): its path, which is also its file
 * id on the file server (AccountApi.getOfficialFileUrl) and its place inside a cached asset pack.
 */
public abstract class CacheKey {

    public final String resourceId;

    protected CacheKey(String path) {
        this.resourceId = path;
    }

    public String getPath() {
        return resourceId;
    }

    /** The file's name under the asset pack's folder. */
    public String getFileName() {
        return resourceId;
    }
}
