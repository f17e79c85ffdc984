package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.cyvabex.kids.android.R;

import java.io.File;

import io.reactivex.functions.Consumer;

/** Shares the prepared photo file of a chat share (kind 7) through the system share sheet. */
public final class ShareResultHandler implements Consumer {
    public final FragmentActivity activity;
    public final int kind;

    public ShareResultHandler(FragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        FileExtensionUtil.shareFile(activity, (File) value, activity.getString(R.string.Share_to));
    }
}
