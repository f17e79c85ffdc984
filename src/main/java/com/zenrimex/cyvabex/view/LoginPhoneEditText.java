/*
 * On a paste, reads the first clipboard item as text and passes it to ClipboardHandler.checkPhone.
 * When the result is valid and CountryManager finds a country code for the text, it posts a
 * CountryCodeEvent with that code and the rest of the text. The paste itself still goes through
 * the superclass.
 */
package com.zenrimex.cyvabex.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenrimex.cyvabex.i.CountryCodeEvent;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.w.ClipboardHandler;

import org.greenrobot.eventbus.EventBus;

public class LoginPhoneEditText extends AppCompatEditText {

    private ClipboardHandler clipboardHandler = new ClipboardHandler();
    /**
     * Text from the last paste, which handlePastedPhone reads in place of its phone argument.
     */
    private String pastedText;

    public LoginPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager != null && manager.hasPrimaryClip()
                    && manager.getPrimaryClip().getItemAt(0) != null
                    && manager.getPrimaryClip().getItemAt(0).getText() != null) {
                pastedText = manager.getPrimaryClip().getItemAt(0).getText().toString();
                clipboardHandler.checkPhone(pastedText, 0, (phone, valid) ->
                        handlePastedPhone(phone, valid));
            }
        }
        // Normal paste behavior is kept in every case; the phone check only inspects the clip.
        return super.onTextContextMenuItem(id);
    }

    private void handlePastedPhone(String phone, boolean valid) {
        if (valid) {
            String countryCode = CountryManager.getCountryCode(pastedText);
            if (!TextUtils.isEmpty(countryCode)) {
                // The number is the text after the code's length. Example: code "44" and text
                // "4412345" give "12345".
                String number = pastedText.substring(countryCode.length());
                EventBus.getDefault().post(new CountryCodeEvent(countryCode, number));
            }
        }
    }

}
