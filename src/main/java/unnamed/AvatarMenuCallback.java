package unnamed;

import android.content.Context;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.im.IMUtils;
import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarFile;
import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarOverlayView;
import com.zenrimex.cyvabex.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * The avatar viewer's "More" sheet choice (JTAvatarOverlayView.showEditMenu, kind 3): row 0 saves
 * the large avatar to the gallery with the loading view shown meanwhile, row 1 (only offered when
 * editing is allowed) hands over to the overlay's onUpdateAvatar.
 */
public final class AvatarMenuCallback implements Consumer<Object> {
    public final JTAvatarOverlayView overlay;
    public final int kind;

    public AvatarMenuCallback(JTAvatarOverlayView overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void accept(Object chosen) {
        // The sheet emits the chosen row's position; rows are built in id order (0 Save, 1 Edit).
        int id = chosen instanceof SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData
                ? ((SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData) chosen).itemId
                : (Integer) chosen;
        if (id == 0) {
            JTAvatarFile file = overlay.getAvatarFile();
            if (file == null) {
                return;
            }
            Context context = overlay.getContext();
            JTAvatarOverlayView.showLoading(overlay);
            IMUtils.Companion.getSaveObservable(context, null, file.getAvatarLarge(), true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(saved -> {
                        JTAvatarOverlayView.hideLoading(overlay);
                        ToastUtils.show(Boolean.TRUE.equals(saved) ? R.string.Save_successfully : R.string.Save_failed);
                    });
        } else if (id == 1) {
            Function1 onUpdate = overlay.getOnUpdateAvatar();
            if (onUpdate != null) {
                onUpdate.invoke(overlay);
            }
        }
    }
}
