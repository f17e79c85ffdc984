package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The downloadable resources of the kids edition's guides (KidsProHelper.getAddFriendGuideResources,
 * getPadResources). The code names none of their files, so the list is empty.
 */
public final class GuideResources {

    public static final List<CacheKey> ITEMS = Collections.emptyList();

    private GuideResources() {
    }
}
