package unnamed;

/**
 * The country a phone field starts with: its ISO code, its name and its dial code without "+".
 */
public final class DefaultCountry {

    public final String countryIso;
    public final String countryName;
    public final String dialCode;

    public DefaultCountry(String countryIso, String countryName, String dialCode) {
        this.countryIso = countryIso;
        this.countryName = countryName;
        this.dialCode = dialCode;
    }
}
