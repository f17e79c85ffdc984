/*
 * Stores the link preview attached to a moment as a Realm row keyed by url, with a title and a
 * text. The same row passes between screens as a Parcelable. getIconUrl and setIconUrl read and
 * write the text field, so a link holds either a text or an icon url, not both.
 */
package com.zenrimex.cyvabex.moment.db;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MomentLink extends RealmObject implements Parcelable {

    public static final Creator<MomentLink> CREATOR = new Creator<MomentLink>() {
        @Override
        public MomentLink createFromParcel(Parcel in) {
            // Reads url, title, text, as writeToParcel writes them.
            MomentLink link = new MomentLink();
            link.setUrl(in.readString());
            link.realmSet$title(in.readString());
            link.setText(in.readString());
            return link;
        }

        @Override
        public MomentLink[] newArray(int size) {
            return new MomentLink[size];
        }
    };

    /**
     * Realm's primary key, so the url identifies the row.
     */
    @PrimaryKey
    public String url;
    public String text;
    public String title;

    public MomentLink() {
    }

    /**
     * The int argument is ignored.
     */
    public MomentLink(int i) {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // The link's icon url is kept in text (the third value of the parcel).
    public String getIconUrl() {
        return text;
    }

    /**
     * This writes text, so it overwrites any text set through setText, and the reverse.
     */
    public void setIconUrl(String iconUrl) {
        this.text = iconUrl;
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order is url, title, text, as CREATOR reads them; changing one side alone swaps
        // values on the other.
        dest.writeString(this.getUrl());
        dest.writeString(this.realmGet$title());
        dest.writeString(this.getText());
    }
}
