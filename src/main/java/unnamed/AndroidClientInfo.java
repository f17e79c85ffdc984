/*
 * Immutable record of an Android client's environment: SDK level, device identity strings, locale,
 * country, mccMnc and application build. All twelve fields are set once by the constructor and
 * never change afterwards. equals, hashCode and toString each walk the fields in declaration
 * order, and equals and hashCode call methods on every field, so they need all fields to be
 * non-null.
 */
package unnamed;

public final class AndroidClientInfo extends AbstractInfo {
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Arguments map to fields by position in declaration order: num to sdkVersion, then str
     * through str11 to model through applicationBuild. Swapping two string arguments still
     * compiles but stores the values in the wrong fields.
     */
    public AndroidClientInfo(Integer num, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        this.sdkVersion = num;
        this.model = str;
        this.hardware = str2;
        this.device = str3;
        this.product = str4;
        this.osBuild = str5;
        this.manufacturer = str6;
        this.fingerprint = str7;
        this.locale = str8;
        this.country = str9;
        this.mccMnc = str10;
        this.applicationBuild = str11;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true without comparing any field; otherwise every field must
        // be equal, and the first mismatch returns false.
        if (obj != this) {
            if (!(obj instanceof AbstractInfo)) {
                return false;
            }
            AbstractInfo abstractInfo = (AbstractInfo) obj;
            if (!this.sdkVersion.equals(((AndroidClientInfo) abstractInfo).sdkVersion) || !this.model.equals(((AndroidClientInfo) abstractInfo).model) || !this.hardware.equals(((AndroidClientInfo) abstractInfo).hardware) || !this.device.equals(((AndroidClientInfo) abstractInfo).device) || !this.product.equals(((AndroidClientInfo) abstractInfo).product) || !this.osBuild.equals(((AndroidClientInfo) abstractInfo).osBuild) || !this.manufacturer.equals(((AndroidClientInfo) abstractInfo).manufacturer) || !this.fingerprint.equals(((AndroidClientInfo) abstractInfo).fingerprint) || !this.locale.equals(((AndroidClientInfo) abstractInfo).locale) || !this.country.equals(((AndroidClientInfo) abstractInfo).country) || !this.mccMnc.equals(((AndroidClientInfo) abstractInfo).mccMnc) || !this.applicationBuild.equals(((AndroidClientInfo) abstractInfo).applicationBuild)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from sdkVersion's hash XOR 1000003, then for each later field multiplies the
        // running value by 1000003 and XORs in that field's hash, with int overflow wrapping.
        // Because each step multiplies, order matters: swapping the model and hardware values
        // generally changes the hash even though the same strings are present.
        return ((((((((((((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.hardware.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ this.product.hashCode()) * 1000003) ^ this.osBuild.hashCode()) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.fingerprint.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003) ^ this.country.hashCode()) * 1000003) ^ this.mccMnc.hashCode()) * 1000003) ^ this.applicationBuild.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder o10 = new StringBuilder("AndroidClientInfo{sdkVersion=").append(this.sdkVersion).append(", model=");
        o10.append(this.model).append(", hardware=").append(this.hardware).append(", device=").append(this.device);
        o10.append(", product=").append(this.product).append(", osBuild=").append(this.osBuild).append(", manufacturer=");
        o10.append(this.manufacturer).append(", fingerprint=").append(this.fingerprint).append(", locale=").append(this.locale);
        o10.append(", country=").append(this.country).append(", mccMnc=").append(this.mccMnc).append(", applicationBuild=");
        // The last field and the closing brace go with the builder to Registry2.finish, whose
        // result is the returned string.
        return Registry2.finish(this.applicationBuild, "}", o10);
    }
}
