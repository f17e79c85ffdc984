/*
 * Binds CameraActivity's views. The constructor looks up each view by id inside the given root,
 * casts it to the field's type and assigns it, and attaches click listeners that call save and
 * send. The lookups are required, so a missing id fails at binding time with a message that names
 * the field. unbind undoes all of this once, clearing the fields and the two click listeners.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.CameraLayout;
import com.cyvabex.R;

public class CameraActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private CameraActivity target;

    /**
     * Kept only so that unbind can remove the click listeners set on these views.
     */
    private View tvSaveView;
    private View ivSendView;

    public CameraActivity_ViewBinding(CameraActivity target, View view) {
        this.target = target;

        target.captureControlView = Utils.findRequiredViewAsType(view,
                R.id.btn_capture, "field 'captureControlView'", WechatCaptureControlView.class);
        // tv_save is looked up once and used both for the tvSave field and for the save click.
        View view2 = Utils.findRequiredView(view,
                R.id.tv_save, "field 'tvSave' and method 'save'");
        target.tvSave = Utils.castView(view2,
                R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view2;
        // The debouncing listener collapses rapid repeat clicks, so a double tap does not start
        // two saves.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
        View view3 = Utils.findRequiredView(view,
                R.id.iv_send, "field 'ivSend' and method 'send'");
        target.ivSend = Utils.castView(view3,
                R.id.iv_send, "field 'ivSend'", ImageView.class);
        ivSendView = view3;
        // The same applies to send, which finishes the activity.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.send();
            }
        });
        target.menuFlash = Utils.findRequiredViewAsType(view,
                R.id.menu_flash, "field 'menuFlash'", ActionMenuView.class);
        target.menuEditor = Utils.findRequiredViewAsType(view,
                R.id.menu_editor, "field 'menuEditor'", ActionMenuView.class);
        target.menuBack = Utils.findRequiredViewAsType(view,
                R.id.menu_back, "field 'menuBack'", ActionMenuView.class);
        target.cameraGuideLine = Utils.findRequiredViewAsType(view,
                R.id.cameraGuideLine, "field 'cameraGuideLine'", Guideline.class);
        target.operationGuideLine = Utils.findRequiredViewAsType(view,
                R.id.operationGuideLine, "field 'operationGuideLine'", Guideline.class);
        target.cameraLayout = Utils.findRequiredViewAsType(view,
                R.id.cameraLayout, "field 'cameraLayout'", CameraLayout.class);
        target.menuExit = Utils.findRequiredViewAsType(view,
                R.id.menu_exit, "field 'menuExit'", ActionMenuView.class);
    }

    @Override
    public void unbind() {
        CameraActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.captureControlView = null;
        target.tvSave = null;
        target.ivSend = null;
        target.menuFlash = null;
        target.menuEditor = null;
        target.menuBack = null;
        target.cameraGuideLine = null;
        target.operationGuideLine = null;
        target.cameraLayout = null;
        target.menuExit = null;

        // Removing the listeners stops these views from calling back into the activity.
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        ivSendView.setOnClickListener(null);
        ivSendView = null;
    }
}
