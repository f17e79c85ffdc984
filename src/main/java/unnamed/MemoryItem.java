package unnamed;

import io.realm.RealmObject;

/**
 * One saved recollection: a doodle, video or voice file of a chat, kept under the chat's uri.
 */
public class MemoryItem extends RealmObject {

    /** When it was saved, in milliseconds. */
    public long date;
    public String filePath;
    public String filePathSelf;
    /** "doodle", "video" or "voice". */
    public String type;
    public String uri;

    public long getTimestamp() {
        return date;
    }

    public String realmGet$filePath() {
        return filePath;
    }

    public String realmGet$type() {
        return type;
    }

    public String getUri() {
        return uri;
    }
}
