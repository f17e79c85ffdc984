package unnamed;

import android.view.View;

import com.tbruyelle.rxpermissions2.Permission;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The album permission steps of the media picker: kind 0 shows the permission tip while access is
 * missing, kind 1 shows the content once it is granted (a partial grant of the user-selected media
 * counts), kind 2 reads the phone's media into the media realm and loads the current folder once a
 * permission is granted.
 */
public final class SourceFactory implements Function1 {
    public final MediaPickActivity activity;
    public final int kind;

    public SourceFactory(MediaPickActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        ActivityMediaPickBinding binding = (ActivityMediaPickBinding) activity.getBinding();
        switch (kind) {
            case 0:
                binding.permissionTip.setVisibility(((Permission) value).granted ? View.GONE : View.VISIBLE);
                break;
            case 1:
                binding.contentLayout.setVisibility(((Permission) value).granted ? View.VISIBLE : View.GONE);
                break;
            default:
                MediaFileManager.INSTANCE.refreshMediaStore();
                activity.loadFolder(activity.currentFolder);
                break;
        }
        return Unit.INSTANCE;
    }
}
