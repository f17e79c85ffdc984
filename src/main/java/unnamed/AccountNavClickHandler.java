/*
 * A Kotlin one-argument callback bound to an AccountNavFragment, where the action code given at
 * construction picks what happens when it is invoked. Code 0 receives a submitted nickname string.
 * Every other code receives a Boolean it casts but never reads, then opens a screen, a navigation
 * route or a dialog. Most branches return Unit.INSTANCE. Codes 3 and 2 instead return the result
 * of the dialog they build.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.WebViewActivity;
import android.content.Context;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.settings.AppEnvironment;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.zenrimex.cyvabex.ui.usercenter.AccountNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.LogoutConfirmFunction;
import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;
import androidx.core.os.BundleKt;

public final class AccountNavClickHandler implements Function1 {
    /**
     * Codes 0 to 4 have their own branches, and any other value, negative ones included, runs the
     * default branch that opens the deletion web page.
     */
    public final int action;
    public final AccountNavFragment fragment;

    public AccountNavClickHandler(AccountNavFragment accountNavFragment, int n) {
        this.action = n;
        this.fragment = accountNavFragment;
    }

    @Override
    public final Object invoke(Object object) {
        Boolean bl2;
        int n = this.action;
        // Returned by every branch that has no other result to hand back.
        Unit undecidedMarker = Unit.INSTANCE;
        AccountNavFragment accountNavFragment = this.fragment;
        switch (n) {
            case 1: {
                // The cast checks the argument type, so a non-Boolean argument throws
                // ClassCastException even though the value is unused.
                bl2 = (Boolean)object;
                object = accountNavFragment.requireContext();
                MyQRActivity.Companion.start((Context)object, null);
                return undecidedMarker;
            }
            default: {
                bl2 = (Boolean)object;
                object = accountNavFragment.requireContext();
                if (ShareLinkUtil.cachedLink == null) {
                    ShareLinkUtil.cachedLink = (AppEnvironment.isCustomEnvironment() ? "test.web.example" : "web.example");
                }
                String string3 = ShareLinkUtil.cachedLink;
                WebViewActivity.launch((Context)object, StringFormatter.concat3("https://", string3, "/delete/"));
                return undecidedMarker;
            }
            case 4: {
                Boolean bl5 = (Boolean)object;
                // If no password is set, the set-password route opens with arg_from = "setting";
                // otherwise the change-password route opens with no arguments.
                if (AccountNavFragment.isPasswordUnset(accountNavFragment.requireContext())) {
                    accountNavFragment.navigate(R.id.action_account_to_set_password, BundleKt.bundleOf(new Pair("arg_from", "setting")));
                    return undecidedMarker;
                }
                accountNavFragment.navigate(R.id.action_account_to_change_password, null);
                return undecidedMarker;
            }
            case 3: {
                Boolean bl6 = (Boolean)object;
                // Name dialog limited to 32 characters and prefilled with the current name; the
                // result callback is returned instead of UndecidedMarker.
                object = new EditTextDialogBuilder(accountNavFragment.requireActivity());
                ((EditTextDialogBuilder)object).title = accountNavFragment.getString(R.string.Edit_name);
                ((EditTextDialogBuilder)object).hint = accountNavFragment.getString(R.string.Name);
                ((EditTextDialogBuilder)object).confirmText = accountNavFragment.getString(R.string.Save);
                ((EditTextDialogBuilder)object).cancelText = accountNavFragment.getString(R.string.Cancel);
                ((EditTextDialogBuilder)object).maxLength = 32;
                String string4 = JTProfileManager.getInstance().getNickName();
                ((EditTextDialogBuilder)object).defaultText = string4;
                object = new EditTextDialogBuilder((EditTextDialogBuilder)object).getResultCallback();
                return object;
            }
            case 2: {
                Boolean bl7 = (Boolean)object;
                object = new ConfirmDialogBuilder(accountNavFragment);
                ((ConfirmDialogBuilder)object).message = accountNavFragment.getString(R.string.Log_out_confirm);
                ((ConfirmDialogBuilder)object).positiveText = accountNavFragment.getString(R.string.Log_out);
                ((ConfirmDialogBuilder)object).negativeText = accountNavFragment.getString(R.string.Cancel);
                ((ConfirmDialogBuilder)object).positiveClickFunction = new LogoutConfirmFunction();
                // Keeps only results equal to Boolean.TRUE, so a cancel or a false result is
                // dropped before it reaches the caller.
                object = DialogBuilderKt.show((ConfirmDialogBuilder)object).filter(Boolean.TRUE::equals);
                return object;
            }
            case 0: {
                String string6 = (String)object;
                // The name is saved to the profile under "Basic.NickName" only when neither the
                // banned-word check nor the sensitive-word check matches; a match shows a toast
                // and stores nothing. Both paths return Unit.
                if (!((ErrorMessages)accountNavFragment.nicknameChecker.getValue()).containsBannedWord(string6) && !((ErrorMessages)accountNavFragment.nicknameChecker.getValue()).containsSensitiveWord(string6)) {
                    JTProfileManager.getInstance().put(string6, "Basic.NickName");
                    return undecidedMarker;
                }
                ToastUtils.show(R.string.Nickname_violation);
                return undecidedMarker;
            }
        }
    }
}
