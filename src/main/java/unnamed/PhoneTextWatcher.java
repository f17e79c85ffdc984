/*
 * Reacts once per edit, after the text has changed; the two earlier TextWatcher callbacks are left
 * empty, so only the finished text matters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;

/**
 * Watches the phone log-in page's country text (kind 5): the number field follows the country shown.
 */
public final class PhoneTextWatcher implements TextWatcher {

    public final PhoneLoginNavFragment fragment;
    public final int kind;

    public PhoneTextWatcher(PhoneLoginNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads fragment.countryIso rather than the edited text, so that field must already hold
        // the new country when this runs.
        fragment.getBinding().etPhoneNumber.setCountryIso(fragment.countryIso);
    }
}
