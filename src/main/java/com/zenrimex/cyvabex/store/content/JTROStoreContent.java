/*
 * Holds one store content entry as a Realm object with an id, a map of names, a type, cover and
 * content URLs, tags, a sort order, a primary key and a legacy flag. fromJson builds an unmanaged
 * instance from a JSON object. Every public getter and setter goes through the realmGet$/realmSet$
 * pair, so a managed Realm proxy can read and write the database instead of the plain fields. The
 * FIELD_ constants match the stored field names, and TABLE_NAME matches the class name.
 */
package com.zenrimex.cyvabex.store.content;

import androidx.annotation.Keep;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import io.realm.RealmDictionary;
import io.realm.RealmList;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@Keep
public class JTROStoreContent extends RealmObject {

    public static final String FIELD_CONTENT_ID = "contentId";
    public static final String FIELD_NAMES = "names";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_COVER_URL = "coverUrl";
    public static final String FIELD_CONTENT_URL = "contentUrl";
    public static final String FIELD_TAGS = "tags";
    public static final String FIELD_SORT_ORDER = "sortOrder";

    public static final String FIELD_KEY = "key";
    public static final String FIELD_LEGACY = "legacy";

    public static final String TABLE_NAME = "JTROStoreContent";

    private String contentId;

    private RealmDictionary names;

    private String type;

    private String coverUrl;

    private String contentUrl;

    private RealmList tags;

    private long sortOrder;

    @PrimaryKey
    private String key;

    private boolean legacy;

    /**
     * The proxy check lets a Realm proxy attach its object context first. The empty collections
     * make getNames and getTags non-null on a fresh unmanaged object, so fromJson can add to them
     * directly.
     */
    public JTROStoreContent() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$names(new RealmDictionary());
        realmSet$tags(new RealmList());
    }

    /**
     * Missing fields do not throw because every read uses an opt* call, and a missing legacy flag
     * reads as false. type, sortOrder and key are never set here, so key stays null and sortOrder
     * stays 0.
     */
    public static JTROStoreContent fromJson(JSONObject o) {
        JTROStoreContent content = new JTROStoreContent();
        content.setContentId(o.optString("contentId"));
        // Each entry is copied under its own key, and optString turns any non-string value into
        // text; a missing or non-object names value leaves the map empty.
        JSONObject n = o.optJSONObject("names");
        if (n != null) {
            Iterator<String> iterator = n.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                content.getNames().put(key, n.optString(key));
            }
        }
        content.setCoverUrl(o.optString("coverUrl"));
        content.setContentUrl(o.optString("contentUrl"));
        // Tags are appended in array order with duplicates kept, and each one is converted to
        // text.
        JSONArray ta = o.optJSONArray("tags");
        if (ta != null) {
            for (int i = 0; i < ta.length(); i++) {
                content.getTags().add(ta.optString(i));
            }
        }
        content.setLegacy(o.optBoolean("legacy"));
        return content;
    }

    public String getContentId() {
        return realmGet$contentId();
    }

    public void setContentId(String contentId) {
        realmSet$contentId(contentId);
    }

    public RealmDictionary getNames() {
        return realmGet$names();
    }

    public String getType() {
        return realmGet$type();
    }

    public boolean isLegacy() {
        return realmGet$legacy();
    }

    public String getCoverUrl() {
        return realmGet$coverUrl();
    }

    public void setCoverUrl(String coverUrl) {
        realmSet$coverUrl(coverUrl);
    }

    public String getContentUrl() {
        return realmGet$contentUrl();
    }

    public void setContentUrl(String contentUrl) {
        realmSet$contentUrl(contentUrl);
    }

    public RealmList getTags() {
        return realmGet$tags();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public long getSortOrder() {
        return realmGet$sortOrder();
    }

    public void setSortOrder(long sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public void setLegacy(boolean legacy) {
        realmSet$legacy(legacy);
    }

    /**
     * On an unmanaged instance, these accessors only read and write the plain fields.
     */
    public String realmGet$contentId() {
        return contentId;
    }

    public void realmSet$contentId(String contentId) {
        this.contentId = contentId;
    }

    public RealmDictionary realmGet$names() {
        return names;
    }

    public void realmSet$names(RealmDictionary names) {
        this.names = names;
    }

    public String realmGet$type() {
        return type;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public String realmGet$coverUrl() {
        return coverUrl;
    }

    public void realmSet$coverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String realmGet$contentUrl() {
        return contentUrl;
    }

    public void realmSet$contentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public RealmList realmGet$tags() {
        return tags;
    }

    public void realmSet$tags(RealmList tags) {
        this.tags = tags;
    }

    public long realmGet$sortOrder() {
        return sortOrder;
    }

    public void realmSet$sortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String realmGet$key() {
        return key;
    }

    public void realmSet$key(String key) {
        this.key = key;
    }

    public boolean realmGet$legacy() {
        return legacy;
    }

    public void realmSet$legacy(boolean legacy) {
        this.legacy = legacy;
    }
}
