package unnamed;

/**
 * Marks of this build shown after its version (VersionActivity's version row: name, code, suffix).
 * suffix names a build other than the released one; this build is the released one, so it is empty.
 */
public final class BuildInfo {

    public static final String suffix = "";

    private BuildInfo() {
    }
}
