/*
 * Forwards doodle canvas callbacks to the host CallActivity: drawing, tools, undo and redo go to
 * its doodleController, while face mode, closing and online sharing also touch the call
 * controller, the video layout and the peer. Messages to the peer go out as call stream data
 * through MtcCall on the current call's id. The two texts and withFace are fixed at construction
 * and only feed the online share job and its log session.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcD0;
import com.cyvabex.kids.android.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 涂鸦相关的回调
 */
public final class DoodleCallbackBridge extends DoodleCallback {
    public final CallActivity host;
    public final String firstText;
    public final String secondText;
    public final boolean withFace;

    public DoodleCallbackBridge(CallActivity host, String firstText, String secondText, boolean withFace) {
        this.host = host;
        this.firstText = firstText;
        this.secondText = secondText;
        this.withFace = withFace;
    }

    @Override
    public void onNewAction() {
        DoodleController controller = host.doodleController;
        // Each new action starts from a fresh MtcD0 action, replacing whatever the controller
        // held.
        controller.currentAction = MtcD0.Mtc_D0CreateAction();
    }

    @Override
    public void onToolChanged(int tool) {
        host.doodleController.setTool(tool);
    }

    @Override
    public void onColorChanged(int color) {
        // The colour is stored on the call object, not on the doodle controller.
        host.callController.callHolder.call.doodleColor = color;
    }

    @Override
    public void onBrushWidthChanged(int width) {
        host.doodleController.setBrushWidth(width);
    }

    @Override
    public void onMoveTo(float x, float y) {
        host.doodleController.moveTo(x, y);
    }

    @Override
    public void onUpdateLayer(int lineColor, float lineWidth, int strokeUid) {
        host.doodleController.updateLayer(lineColor, lineWidth, strokeUid);
    }

    @Override
    public void onStrokeData(String data, String uid) {
        host.doodleController.applyStrokeData(data, uid);
    }

    @Override
    public void onRestoreSnapshot(DoodleSnapshot snapshot) {
        host.doodleController.restoreSnapshot(snapshot);
    }

    @Override
    public void onAddShape(DoodleAction action) {
        host.doodleController.addShape(action);
    }

    @Override
    public void onFaceModeChanged(boolean screenCapture) {
        // In a video call the layout is reset to mode 0 and, if the main call fragment is showing,
        // its layout index too; voice calls skip this.
        if (!host.voiceCalling) {
            host.applyVideoLayoutMode(0);
            if (host.currentFragment instanceof CallMainFragment) {
                CallMainFragment f = (CallMainFragment) host.currentFragment;
                f.resetLayoutIndex();
            }
        }

        if (host.callController.isCallActive()) {
            // While the call is active, screen capture shows the local preview and stops face mode
            // locally; otherwise the preview is hidden and the peer is told over the doodle_state
            // channel to leave face mode.
            if (screenCapture) {
                host.videoLayout.updateLocalPreview(true);
                host.callController.stopFaceMode();
            } else {
                host.videoLayout.updateLocalPreview(false);
                // 通知对方退出 face 模式
                JSONObject object = new JSONObject();
                // If put fails, the exception is swallowed and an empty JSON object is still sent.
                try {
                    object.put("doodle_state_stop_face_mode", true);
                } catch (JSONException e) {
                }
                MtcCall.Mtc_CallSendStreamData(host.callController.callHolder.call.callId, true, "doodle_state",
                        object.toString());
            }
        }
    }

    @Override
    public void onRedo() {
        host.doodleController.redo();
    }

    @Override
    public boolean canRedo() {
        return host.doodleController.canRedo();
    }

    @Override
    public boolean canUndo() {
        return host.doodleController.canUndo();
    }

    @Override
    public void onClear() {
        // 清除画布
        host.doodleController.clearCanvas();
    }

    @Override
    public void onClose() {
        // Leaves doodle mode locally, sets the call's sync state to 1, then tells the peer through
        // sync_stop_key that doodle sync stopped.
        host.exitDoodleMode();
        JTCall call = host.callController.callHolder.call;
        call.updateSyncState(1);
        MtcCall.Mtc_CallSendStreamData(call.callId, true, "sync_stop_key", "sync_doodle");
    }

    @Override
    public void onShareOnline() {
        // 在线分享涂鸦
        if (JTCall.isInCallState(host.callController.callHolder.call.callState)) {
            DoodleController controller = host.doodleController;
            DoodleLayout layout = host.doodleLayout;
            Bundle bundle = host.callController.callHolder.call.getLogSession(withFace).toBundle();
            // Runs only in call state and when no share dialog with this tag is open; the button
            // is disabled before launching, so a second tap cannot start another job, and the job
            // receives that view.
            if (host.getSupportFragmentManager().findFragmentByTag("JTCallDoodleShareDialogFragment") == null) {
                View view = layout.findViewById(R.id.onlineShare);
                if (view.isEnabled()) {
                    // 防止重复点击
                    view.setEnabled(false);
                    CoroutineLauncher.launch(Lifecycles.scopeOf(host), null, null,
                            new OnlineShareJob(host, controller, layout, view, firstText, secondText, bundle, null), 3);
                }
            }
        }
    }

    @Override
    public void onOpenEditor() {
        AwaitHelper.openDoodleEditor(host);
    }

    @Override
    public DoodleSnapshot getSnapshot() {
        // Returns the controller's current stroke as the snapshot.
        DoodleSnapshot stroke = host.doodleController.getCurrentStroke();
        return stroke;
    }
}
