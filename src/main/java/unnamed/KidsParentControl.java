package unnamed;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class KidsParentControl extends RealmObject {
    public String imdnId;
    public String from;
    public String allowed;
    public int triggerLevel;
    public boolean isObfuscated;

    @Override
    public final String toString() {
        // Built from the getters, so it shows only the first five fields and leaves out link,
        // membership, count and the Bluetooth values.
        return "ROKidsParentControl{" +
                "imdnId='" + getImdnId() + '\'' +
                ", from='" + getFrom() + '\'' +
                ", allowed='" + getAllowed() + '\'' +
                ", triggerLevel=" + getTriggerLevel() +
                ", isObfuscated=" + isObfuscated() +
                '}';
    }

    public void setImdnId(String imdnId) {
        this.imdnId = imdnId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setAllowed(String allowed) {
        this.allowed = allowed;
    }

    public void setTriggerLevel(int triggerLevel) {
        this.triggerLevel = triggerLevel;
    }

    public String getAllowed() {
        return allowed;
    }

    public String getFrom() {
        return from;
    }

    public String getImdnId() {
        return imdnId;
    }

    public boolean isObfuscated() {
        return isObfuscated;
    }

    public void setObfuscated(boolean obfuscated) {
        isObfuscated = obfuscated;
    }

    public int getTriggerLevel() {
        return triggerLevel;
    }

    public String link;
    /** The parent has no membership: the texts point to the purchase instead of the feature. */
    public boolean withoutMembership;
    /** The nudges the kid sent (the nudge card has a 3 and a 10 form). */
    public int count;
    public String bluetoothModel;
    public String bluetoothName;
    public String bluetoothMac;

    /**
     * A Realm proxy subclass gets its object context injected here; plain instances skip this
     * step.
     */
    public KidsParentControl() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$bluetoothMac() {
        return this.bluetoothMac;
    }

    public String realmGet$bluetoothModel() {
        return this.bluetoothModel;
    }

    public String realmGet$bluetoothName() {
        return this.bluetoothName;
    }

    public String realmGet$link() {
        return this.link;
    }

    public void realmSet$bluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public void realmSet$bluetoothModel(String bluetoothModel) {
        this.bluetoothModel = bluetoothModel;
    }

    public void realmSet$bluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void realmSet$link(String link) {
        this.link = link;
    }

    public boolean isWithoutMembership() {
        return withoutMembership;
    }

    public int getCount() {
        return count;
    }

    /**
     * Reads the same count field as getCount, so the two always return the same value.
     */
    public int getNudgeCount() {
        return count;
    }
}
