package unnamed;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.ui.account.SocialAccountsSettingNavFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Kind 4: a social account's verification that failed, under its platform's name: the progress
 * goes and, unless the user cancelled the sign-in (-122), the failure is shown; the stream then
 * ends.
 */
public final class StringFunction implements Function<Throwable, Observable<Object>> {
    public final int kind;
    public final Object target;
    public final String text;

    public StringFunction(int kind, Object target, String text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public Observable<Object> apply(Throwable error) {
        SocialAccountsSettingNavFragment fragment = (SocialAccountsSettingNavFragment) target;
        ProgressDialogFragment.Companion.hide(fragment);
        int reason = error instanceof JTException ? ((JTException) error).getReason() : -1;
        if (reason != -122) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment);
            builder.title = text;
            builder.message = fragment.getString(R.string.verify_failed);
            builder.positiveText = fragment.getString(R.string.OK);
            return DialogBuilderKt.show(builder).ignoreElements().toObservable();
        }
        return Observable.empty();
    }
}
