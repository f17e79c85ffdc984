package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvabex.databinding.FragmentNavPasswordBinding;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragmentKt;

/**
 * Watches a fragment's text field. Kind 4 (PasswordNavFragment's password field): each password
 * condition is marked selected (met) or left normal as the text changes; the length rule is kept
 * as the page's flag.
 */
public final class FragmentTextWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public FragmentTextWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (this.kind == 4) {
            PasswordNavFragment fragment = (PasswordNavFragment) this.owner;
            FragmentNavPasswordBinding binding = fragment.getBinding();
            CharSequence text = s == null ? "" : s;
            // The length rule is the one the Continue check reads (PasswordSetupCallback kind 12).
            fragment.flag = PasswordNavFragmentKt.getRegAtLeastLength().containsMatchIn(text);
            fragment.updateRuleState(binding.tvConditionLength, fragment.flag ? 1 : 0);
            fragment.updateRuleState(binding.tvConditionUpperCaseLetter, PasswordNavFragmentKt.getRegUpperCaseLetter().containsMatchIn(text) ? 1 : 0);
            fragment.updateRuleState(binding.tvConditionLowerCaseLetter, PasswordNavFragmentKt.getRegLowerCaseLetter().containsMatchIn(text) ? 1 : 0);
            fragment.updateRuleState(binding.tvConditionNumber, PasswordNavFragmentKt.getRegNumber().containsMatchIn(text) ? 1 : 0);
        }
    }
}
