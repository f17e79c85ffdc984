package com.zenrimex.cyvabex.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The recollections of one chat (keyed by its uri), newest first, with the chat's name and the
 * newest item and its time.
 */
public class RecollectionGroup extends RealmObject {

    @PrimaryKey
    public String uri;
    public long latestDate;
    public String name;
    public RealmList<RecollectionItem> items = new RealmList<>();
    public RecollectionItem latestItem;

    public String getUri() {
        return uri;
    }

    public long getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(long latestDate) {
        this.latestDate = latestDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<RecollectionItem> getItems() {
        return items;
    }

    public RecollectionItem getLatestItem() {
        return latestItem;
    }

    public void setLatestItem(RecollectionItem latestItem) {
        this.latestItem = latestItem;
    }
}
