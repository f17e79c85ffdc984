package unnamed;

import android.content.Context;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.model.CountryManager;

/**
 * The device's country for the phone fields, and the full number they send.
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

    /**
     * The number in international form ("+44" and "7911 123456" give "+447911123456"), read by
     * libphonenumber; a number that is not valid for the calling code throws JTException.
     */
    public static String formatFull(String countryCode, String phone) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber number = util.parse(countryCode + phone, null);
            if (!util.isValidNumber(number)) {
                throw new JTException("invalid phone number");
            }
            return util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            throw new JTException(e);
        }
    }
}
