package unnamed;

import java.util.ArrayList;

/** The releasables a scope still holds; one that is released clears its own slot (ReferenceReleaser). */
public final class ReleaseScope {
    public final ArrayList releasables = new ArrayList();
}
