/*
 * A ringtone record that Realm stores and that also passes between Android components as a
 * Parcelable. writeToParcel and CREATOR handle all six fields in one fixed order: two strings, two
 * ints, two strings. Adding or reordering a field means changing both together, or every value
 * after the change is read into the wrong field.
 */
package com.zenrimex.cyvabex.settings.ringtone.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RORingtone extends RealmObject implements Parcelable {

    public String ringtoneKey;
    public String uriString;
    /**
     * Bit flags; the picker adapter tests bit 8 for the vip badge, 32 for the new tag and 64 for
     * the limited-time-free tag.
     */
    public int flag;
    public int nameResId;
    public String nameString;
    public String url;

    /**
     * When Realm creates this as a proxy subclass, the proxy is bound to its Realm context here; a
     * plain instance skips the call and stays an unmanaged object.
     */
    public RORingtone() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RORingtone(int ignored) {}

    public String getRingtoneKey() {
        return ringtoneKey;
    }

    public String getUriString() {
        return uriString;
    }

    public void setRingtoneKey(String ringtoneKey) {
        this.ringtoneKey = ringtoneKey;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    @Override
    public final String toString() {
        return "RORingtone{" +
                "ringtoneKey='" + getRingtoneKey() + '\'' +
                ", uriString='" + getUriString() + '\'' +
                ", flag=" + flag +
                ", nameResId=" + nameResId +
                ", nameString='" + nameString + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Key and URI go through the getters, so a managed proxy's stored values are written, not
        // the raw fields.
        dest.writeString(getRingtoneKey());
        dest.writeString(getUriString());
        dest.writeInt(this.flag);
        dest.writeInt(this.nameResId);
        dest.writeString(this.nameString);
        dest.writeString(this.url);
    }

    public static final Creator<RORingtone> CREATOR = new Creator<RORingtone>() {
        @Override
        public RORingtone createFromParcel(Parcel in) {
            // Reads what writeToParcel writes, in its order.
            RORingtone ringtone = new RORingtone();
            ringtone.setRingtoneKey(in.readString());
            ringtone.setUriString(in.readString());
            ringtone.flag = in.readInt();
            ringtone.nameResId = in.readInt();
            ringtone.nameString = in.readString();
            ringtone.url = in.readString();
            return ringtone;
        }

        @Override
        public RORingtone[] newArray(int size) {
            return new RORingtone[size];
        }
    };
}
