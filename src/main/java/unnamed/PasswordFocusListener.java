package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;

/**
 * Shows a password field's end icon (the visibility toggle) only while that field has focus.
 * Kinds of PasswordNavFragment: 0 the password field, 1 the confirm field. Kinds of
 * ChangePasswordNavFragment: 0 the current, 1 the new, 2 the confirm password field.
 */
public final class PasswordFocusListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final int kind;

    public PasswordFocusListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (this.owner instanceof PasswordNavFragment) {
            PasswordNavFragment fragment = (PasswordNavFragment) this.owner;
            switch (this.kind) {
                case 0:
                    fragment.getBinding().tilPasswordContainer.setEndIconVisible(hasFocus);
                    return;
                case 1:
                    fragment.getBinding().tilConfirmPasswordContainer.setEndIconVisible(hasFocus);
                    return;
            }
        }
        if (this.owner instanceof ChangePasswordNavFragment) {
            ChangePasswordNavFragment fragment = (ChangePasswordNavFragment) this.owner;
            switch (this.kind) {
                case 0:
                    fragment.getBinding().currentPasswordLayout.setEndIconVisible(hasFocus);
                    return;
                case 1:
                    fragment.getBinding().newPasswordLayout.setEndIconVisible(hasFocus);
                    return;
                case 2:
                    fragment.getBinding().confirmPasswordLayout.setEndIconVisible(hasFocus);
                    return;
            }
        }
    }
}
