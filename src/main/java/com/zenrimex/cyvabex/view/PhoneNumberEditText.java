package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A phone number field that groups the digits as the chosen country writes them, and gives the
 * number back without the grouping.
 */
public class PhoneNumberEditText extends AppCompatEditText {

    private PhoneNumberFormattingTextWatcher formatter;

    public PhoneNumberEditText(Context context) {
        this(context, null);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Formats as countryIso (two letters, "US") writes numbers, the text already typed included.
     */
    public void setCountryIso(String countryIso) {
        if (formatter != null) {
            removeTextChangedListener(formatter);
        }
        formatter = new PhoneNumberFormattingTextWatcher(countryIso);
        addTextChangedListener(formatter);
        CharSequence text = getText();
        setText(text == null ? "" : PhoneNumberUtils.normalizeNumber(text.toString()));
        setSelection(length());
    }

    /**
     * The digits typed (and a leading +), without spaces or dashes.
     */
    public String getPhoneNumber() {
        CharSequence text = getText();
        return text == null ? "" : PhoneNumberUtils.normalizeNumber(text.toString());
    }
}
