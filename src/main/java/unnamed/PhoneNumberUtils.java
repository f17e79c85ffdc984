package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.model.CountryManager;

/**
 * The device's country for the phone fields.
 */
public final class PhoneNumberUtils {

    private PhoneNumberUtils() {
    }

    /**
     * The device's country (from the locale), with its display name and dial code; an unknown
     * country has an empty dial code.
     */
    public static DefaultCountry getDefaultCountry(Context context) {
        String countryIso = CountryManager.getDeviceCountry();
        return new DefaultCountry(countryIso, CountryManager.getCountryDisplayName(countryIso),
                CountryManager.getDialCodeByCountry(context, countryIso));
    }
}
