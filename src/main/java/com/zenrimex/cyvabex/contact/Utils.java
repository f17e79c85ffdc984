/*
 * Normalizes and formats phone numbers. getCountryCode picks a dial code from the user profile or
 * the device locale. formatNumber(Context, String) passes that code to
 * formatNumberWithCountryCode, which builds a '+'-prefixed digit string. formatNumber(String,
 * String) and getDisplayPhone use libphonenumber's AsYouTypeFormatter to produce spaced display
 * text. "Dialable" means ASCII digits 0-9 only, as defined by isDialable.
 */
package com.zenrimex.cyvabex.contact;

import android.content.Context;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.model.PhoneNumberFormattingTextWatcher;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.ui.MtcUtils;

public abstract class Utils {

    /**
     * The profile's UE country code is used only when the profile has a phone and that code is
     * non-empty. Otherwise the basic country is used, or the system locale's country when that is
     * empty, and its dial code comes from CountryManager.
     */
    public static String getCountryCode(Context context) {
        if (!TextUtils.isEmpty(JTProfileManager.getInstance().getPhone())) {
            String countryCode = JTProfileManager.getInstance().getUeCountryCode();
            if (!TextUtils.isEmpty(countryCode)) {
                return countryCode;
            }
        }
        String country = JTProfileManager.getInstance().getBasicCountry();
        return CountryManager.getDialCodeByCountry(context, TextUtils.isEmpty(country) ? LanguageUtil.getSystemLocale().getCountry() : country);
    }

    public static String formatNumber(Context context, String number) {
        return formatNumberWithCountryCode(getCountryCode(context), number);
    }

    /**
     * A null number is returned as null. A countryCode given with or without a leading '+' is
     * handled the same.
     */
    public static String formatNumberWithCountryCode(String countryCode, String number) {
        int index = 0;
        if (number != null) {
            // Short digit-only strings of up to four characters, such as service codes like "110",
            // are returned untouched with no country prefix.
            if (number.length() <= 4 && allDialable(number)) {
                return number;
            }

            countryCode = TextUtils.isEmpty(countryCode) ? "" : countryCode;
            countryCode = countryCode.startsWith("+") ? countryCode.substring(1) : countryCode;

            StringBuilder sb = new StringBuilder();
            if (number.startsWith("00")) {
                sb.append("+");
                index = 2;
            } else if (number.startsWith("+")) {
                sb.append("+");
                index = 1;
            } else {
                // Example with countryCode "1" and number "14155550000": sb becomes "+1", index
                // becomes 1, and the result is "+14155550000" rather than "+114155550000".
                if (countryCode.length() > 0) {
                    sb.append("+");
                    sb.append(countryCode);
                    if ("1".equals(countryCode) && number.startsWith("1")) {
                        index = 1;
                    }
                }
                // A national trunk '0' is dropped. For example, code "86" and "013800138000" give
                // "+8613800138000".
                if (number.startsWith("0")) {
                    index = 1;
                }
            }

            // append number and dialable
            for (int i = index; i < number.length(); i++) {
                char ch = number.charAt(i);
                if (isDialable(ch)) {
                    sb.append(ch);
                }
            }
            number = sb.toString();

            // This catches numbers typed with the country code but no '+'. For example, code "86"
            // and "8613800138000" first become "+868613800138000", and if that is invalid the
            // repeated "86" is removed. With an empty code this step leaves the number unchanged.
            if (!MtcUtils.isValidNumber(number)
                    && number.startsWith("+" + countryCode + countryCode)) {
                number = "+" + number.substring(countryCode.length() + 1);
            }
        }
        return number;
    }

    /**
     * Here country is a region code for AsYouTypeFormatter, not a dial code. Every non-digit,
     * including '+', is stripped before formatting.
     */
    public static String formatNumber(String country, String text) {
        String phone = "";
        try {
            PhoneNumberUtil mPhoneNumberUtil = PhoneNumberUtil.getInstance();
            AsYouTypeFormatter formatter = mPhoneNumberUtil.getAsYouTypeFormatter(country);

            boolean needZeroBeforeFormat = PhoneNumberFormattingTextWatcher.needZeroBeforeFormat(country);
            // A leading '0' is fed so the formatter uses the national trunk-prefix layout; the
            // first output character is cut off afterwards.
            if (needZeroBeforeFormat) {
                formatter.inputDigit('0');
            }

            StringBuilder sb = new StringBuilder();
            int textLength = text.length();
            for (int i = 0; i < textLength; i++) {
                char ch = text.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    sb.append(text.charAt(i));
                }
            }
            text = sb.toString();

            int phoneLength = text.length();
            for (int i = 0; i < phoneLength; i++) {
                phone = formatter.inputDigit(text.charAt(i));
            }

            if (!TextUtils.isEmpty(phone)) {
                if (needZeroBeforeFormat) {
                    phone = phone.substring(1);
                }

                // The formatter can leave a trailing space, which is trimmed here.
                if (phone.endsWith(" ")) {
                    phone = phone.substring(0, phone.length() - 1);
                }
            }

        } catch (Exception e) {
            // On any exception the result is text as it stood: the digits-only string if stripping
            // finished, or null when text was null.
            phone = text;
        }
        return phone;
    }

    public static String getDisplayPhone(Context context, String phone) {
        PhoneNumberUtil mPhoneNumberUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber;
        try {
            // With a null region only '+'-prefixed numbers parse; anything else is returned
            // exactly as given.
            phoneNumber = mPhoneNumberUtil.parse(phone, null);
        } catch (NumberParseException e) {
            return phone;
        }

        int countryCallingCode = phoneNumber.getCountryCode();
        String formattedCountryCall = "+" + String.valueOf(countryCallingCode);
        String countryIso = CountryManager.getCountryByDialCode(context, String.valueOf(countryCallingCode));

        String nationalNumber = mPhoneNumberUtil.getNationalSignificantNumber(phoneNumber);

        // The result has the form "+<calling code> <formatted national number>", with formatting
        // picked by the region CountryManager maps to that calling code.
        return formattedCountryCall + " " + Utils.formatNumber(countryIso, nationalNumber);
    }

    /**
     * Null or empty input gives "". For example, " +1 (415) 555" becomes "+1415555", while "1+2"
     * becomes "12".
     */
    public static String getDialable(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (isDialable(s.charAt(i))) {
                sb.append(s.charAt(i));
            } else if (sb.length() == 0 && s.charAt(i) == '+') {
                sb.append(s.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Null returns false, but an empty string returns true because no character fails the check.
     */
    public static boolean allDialable(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!isDialable(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * '*', '#' and '+' do not count as dialable here.
     */
    public static boolean isDialable(char c) {
        return c >= '0' && c <= '9';
    }
}
