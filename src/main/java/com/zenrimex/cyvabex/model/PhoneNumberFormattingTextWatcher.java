package com.zenrimex.cyvabex.model;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Watcher to update an edit box with formatted phone numbers.
 * <p>The format of the phone number is specific to the country passed to the constructor.
 */
public class PhoneNumberFormattingTextWatcher implements TextWatcher {
    /** The formatter that this watcher will use. */
    public AsYouTypeFormatter mFormatter;
    public final String mCountryIso;

    /**
     * Whether we are currently in the middle of formatting text in afterTextChanged.
     * Used to prevent recursively formatting text.
     */
    public boolean mSelfChange = false;

    /**
     * For these countries a '0' is fed to the formatter before the digits, and the first character
     * is stripped from its output again.
     */
    public static final String[] COUNTRY_FORMAT_ZERO_ARRAY = {
            "GB", "SA", "AE", "BR", "IN", "FR", "VN", "TH", "IQ", "IT", "DE", "KR", "PK", "TW",
            "NL", "GG", "IM", "JE",
    };

    /**
     * Creates a formatting text watcher for the specified country.
     * @param countryCode the ISO 3166-1 two-letter country code that indicates the country/region
     * where the phone number is being entered. Must not be null.
     */
    public PhoneNumberFormattingTextWatcher(String countryCode) {
        if (countryCode == null) throw new IllegalArgumentException();
        mFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode);
        mCountryIso = countryCode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (mSelfChange) {
            // Ignore the change caused by s.replace().
            return;
        }
        String formatted = reformat(s, Selection.getSelectionEnd(s));
        if (formatted != null) {
            mSelfChange = true;
            // The remembered position counts the added '0', which the shown text lacks. For
            // example, position 5 in the formatter output becomes cursor 4 in the text.
            int rememberedPos = mFormatter.getRememberedPosition();
            if (needZeroBeforeFormat(mCountryIso)) {
                rememberedPos = rememberedPos - 1;
            }
            // Replacing the whole text fires afterTextChanged again; mSelfChange, set above, makes
            // that nested call return at once.
            s.replace(0, s.length(), formatted, 0, formatted.length());
            // A negative position, which the shift by one can produce, leaves the selection where
            // replace put it.
            if (rememberedPos >= 0) Selection.setSelection(s, rememberedPos);
            mSelfChange = false;
        }
    }

    /**
     * Formats the digits of the provided text into the proper format for the watcher's country.
     * Returns the formatted number as a {@link String}, or null if the text contains no digits.
     */
    public final String reformat(CharSequence s, int cursor) {
        // The formatter keeps state between inputs, so it is cleared and fed the whole text on
        // every change.
        mFormatter.clear();
        String result = null;
        // Last digit at or before the cursor, whose position the formatter remembers
        int curIndex = cursor - 1;
        boolean isFormatzeroCountry = needZeroBeforeFormat(mCountryIso);

        // curIndex ends at -1 when no digit lies before the cursor, and then no position is
        // remembered.
        while (curIndex >= 0) {
            if (isDigit(s.charAt(curIndex))) {
                break;
            }
            curIndex--;
        }

        if (isFormatzeroCountry) {
            mFormatter.inputDigit('0');
        }

        // Only ASCII digits reach the formatter; existing separators and '+' are dropped.
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (isDigit(c)) {
                result = (i == curIndex) ? mFormatter.inputDigitAndRememberPosition(c)
                        : mFormatter.inputDigit(c);
            }
        }

        // The output of the added '0' is never kept, so text without digits still returns null.
        if (!TextUtils.isEmpty(result)) {
            if (isFormatzeroCountry) {
                result = result.substring(1);
            }

            // A trailing space from the formatter is removed so the text does not end in a
            // separator.
            if (result.endsWith(" ")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    public static boolean needZeroBeforeFormat(String countryIso) {
        for (String country : COUNTRY_FORMAT_ZERO_ARRAY) {
            if (TextUtils.equals(country, countryIso)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the provided char is a digit; such characters are passed to the
     * formatter to try and extract a number out of the current text.
     */
    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
