/*
 * Base for bottom-sheet conference dialogs. It reads the ConfInfo passed under the "conf_info"
 * argument and prefers the cached instance that ConfManager holds for the same id, so subclasses
 * see the live state instead of the copy taken when the dialog was shown.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.dialog.BaseDialogFragment;
import com.zenrimex.cyvabex.manager.ConfManager;

import java.util.Objects;

public abstract class BaseConfDialogFragment extends BaseDialogFragment {

    public ConfInfo confInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument fails fast through requireNonNull instead of leaving confInfo null
        // for subclasses.
        ConfInfo confInfo = requireArguments().getParcelable("conf_info");
        this.confInfo = Objects.requireNonNull(confInfo);
        // The parcelled copy is a snapshot, so the cached object for the same id replaces it when
        // one exists.
        ConfInfo confInfoInCache = ConfManager.getInstance().getConfInfo(confInfo.getId());
        if (null != confInfoInCache) {
            this.confInfo = confInfoInCache;
        }
    }

    @Override
    public boolean isBottomSheetDialog() {
        return true;
    }
}
