package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvabex.kids.android.R;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * The steps of a chat file share on its activity: kind 0 shows the loading indicator, kind 1
 * takes it down, kind 2 shares the prepared video file.
 */
public final class ShareProgressHandler implements Consumer {
    public final FragmentActivity activity;
    public final int kind;

    public ShareProgressHandler(FragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                LoadingDialogFragmentKt.showLoading(activity);
                return;
            case 1: {
                Fragment loading = activity.getSupportFragmentManager().findFragmentByTag(LoadingDialogFragment.class.getName());
                if (loading instanceof LoadingDialogFragment) {
                    ((LoadingDialogFragment) loading).dismissLoading();
                }
                return;
            }
            default:
                FileExtensionUtil.shareFile(activity, (File) value, activity.getString(R.string.Share_to));
        }
    }
}
