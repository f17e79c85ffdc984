package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * One clip's description, content, link and preview URIs, and its release.
 */
public interface ClipSource {

    /**
     * @return A description of the given content.
     * @see ClipDescription
     */
    ClipDescription getDescription();

    Object getContent();

    Uri getLinkUri();

    Uri getPreviewUri();

    void release();

}
