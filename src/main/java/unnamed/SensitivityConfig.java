package unnamed;

import io.realm.RealmObject;

/**
 * A sensitive-content report a parent gets about a kid's call or message (ROKidsSensitiveControl):
 * who sent it to whom, its kind, the file it carried, and the parent's answer.
 */
public class SensitivityConfig extends RealmObject {

    public String imdnId;
    public String senderUid;
    public String senderName;
    public String receiverUid;
    public String receiverName;
    /** "VideoCall", "Conf" or the message type. */
    public String type;
    public String encryptedUrl;
    public String fileUrl;
    public String movieTime;
    public long duration;
    public String allowed;
    public boolean isObfuscated;
    /** The parent has no membership: the texts point to the purchase instead of the feature. */
    public boolean withoutMembership;

    public boolean isWithoutMembership() {
        return withoutMembership;
    }

    /** The other side of the report: the receiver's name. */
    public String getPeerName() {
        return realmGet$receiverName();
    }

    public String realmGet$imdnId() {
        return imdnId;
    }

    public void realmSet$imdnId(String imdnId) {
        this.imdnId = imdnId;
    }

    public String realmGet$senderUid() {
        return senderUid;
    }

    public void realmSet$senderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public String realmGet$senderName() {
        return senderName;
    }

    public void realmSet$senderName(String senderName) {
        this.senderName = senderName;
    }

    public String realmGet$receiverUid() {
        return receiverUid;
    }

    public void realmSet$receiverUid(String receiverUid) {
        this.receiverUid = receiverUid;
    }

    public String realmGet$receiverName() {
        return receiverName;
    }

    public void realmSet$receiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String realmGet$type() {
        return type;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public String realmGet$encryptedUrl() {
        return encryptedUrl;
    }

    public void realmSet$encryptedUrl(String encryptedUrl) {
        this.encryptedUrl = encryptedUrl;
    }

    public String realmGet$fileUrl() {
        return fileUrl;
    }

    public void realmSet$fileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String realmGet$movieTime() {
        return movieTime;
    }

    public void realmSet$movieTime(String movieTime) {
        this.movieTime = movieTime;
    }

    public long realmGet$duration() {
        return duration;
    }

    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    public String realmGet$allowed() {
        return allowed;
    }

    public void realmSet$allowed(String allowed) {
        this.allowed = allowed;
    }

    public boolean realmGet$isObfuscated() {
        return isObfuscated;
    }

    public void realmSet$isObfuscated(boolean isObfuscated) {
        this.isObfuscated = isObfuscated;
    }
}
