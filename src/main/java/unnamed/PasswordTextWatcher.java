package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragmentKt;

/**
 * Watches ChangePasswordNavFragment's new password field (kind 0): as the text changes, the length
 * condition is recorded (isPasswordVisible, which the submit click checks first) and its line is
 * marked selected (met) or left normal.
 */
public final class PasswordTextWatcher implements TextWatcher {
    public final ChangePasswordNavFragment fragment;
    public final int kind;

    public PasswordTextWatcher(ChangePasswordNavFragment fragment, int kind) {
        this.fragment = fragment;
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
        CharSequence text = s == null ? "" : s;
        fragment.isPasswordVisible = PasswordNavFragmentKt.getRegAtLeastLength().containsMatchIn(text);
        fragment.updateConditionView(fragment.getBinding().passwordCondition, fragment.isPasswordVisible ? 1 : 0);
    }
}
