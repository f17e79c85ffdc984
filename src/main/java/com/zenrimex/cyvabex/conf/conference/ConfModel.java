/*
 * Wraps one ConfInfo and answers the conference questions a presenter asks, such as mute state,
 * video mode, title and chairman, by reading that object or the ConfManager singleton. Actions
 * such as leave, stop, screen-video requests and the floating window are forwarded to ConfManager
 * with the same ConfInfo. Callers register a ConfInfo.ConfInfoAdapter here to receive conference
 * events, and registration at once replays the current state to the new listener.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.utils.SettingsCompat;

import java.util.List;

public class ConfModel {
    public ConfInfo confInfo;

    public ConfModel(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }

    public void registerCallback(ConfInfo.ConfInfoAdapter confInfoAdapter) {
        confInfo.addConfAdapter(confInfoAdapter);
        // Replays the current state with an old state of 0, so a listener that registers late
        // still hears the state at once; ConfPresenter relies on that 0 to tell a replay from a
        // real transition.
        confInfoAdapter.onConfInfoStateChange(0, confInfo.getInfoState());
    }

    public void unregisterCallback(ConfInfo.ConfInfoAdapter confInfoAdapter) {
        confInfo.removeConfAdapter(confInfoAdapter);
    }

    public boolean isSelfStateMuted() {
        ConfParticipant selfConfParticipant = confInfo.getSelfConfParticipant();
        // A participant who has not joined counts as unmuted even when the mute state flag is set.
        if (selfConfParticipant.isJoined() && selfConfParticipant.isStateMute()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when nothing more is needed: either floating windows are turned off in MMKV
     * settings, or overlay permission exists and the window was shown. It returns false only when
     * floating windows are on but overlay permission is missing, and the caller then asks for that
     * permission. The activity is finished only when isFinish is set and the context really is an
     * Activity.
     */
    public boolean showFloatWindow(Context context, boolean isFinish) {
        if (!MMKVUtils.enableFloatingWindows()) {
            if (isFinish && context instanceof Activity) {
                ((Activity) context).finish();
            }
            return true;
        }
        if (SettingsCompat.canDrawOverlays(context)) {
            ConfManager.getInstance().showFloatWindow(context, confInfo);
            if (isFinish && context instanceof Activity) {
                ((Activity) context).finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Never finishes the activity, and the result is dropped, so a missing overlay permission
     * passes silently here.
     */
    public void showFloatWindow(Context context) {
        showFloatWindow(context, false);
    }

    public void leave() {
        ConfManager.getInstance().leave(confInfo);
    }

    public void stop() {
        ConfManager.getInstance().stop(confInfo);
    }

    public String getChairmanName() {
        return confInfo.getChairmanName();
    }

    public boolean isVideoConf() {
        // The call counts as video if either the conference itself or the local participant has
        // video.
        if (confInfo.isVideo() || confInfo.getSelfConfParticipant().isVideo()) {
            return true;
        }
        return false;
    }

    public boolean isVideo() {
        return confInfo.isVideo();
    }

    public boolean isConfStart() {
        return ConfInfo.isStart(confInfo.getInfoState());
    }

    public List getConfParticipantList() {
        return confInfo.getConfParticipantList();
    }

    public boolean isServerGroupConf() {
        return confInfo.isGroupConf();
    }

    public String getUid() {
        return confInfo.getUid();
    }

    /**
     * A server group conference shows its name; any other conference shows its number as formatted
     * by ConfNumberFormatUtils.
     */
    public String getTitle() {
        if (isServerGroupConf()) {
            return confInfo.getName();
        } else {
            return ConfNumberFormatUtils.format(confInfo.getConfNumber());
        }
    }

    public boolean isLargeMeeting() {
        return confInfo.isLargeMeeting();
    }

    public boolean isChairman() {
        return confInfo.getSelfConfParticipant().isChairman();
    }

    /**
     * Reads the conference held by ConfManager rather than this model's confInfo, and counts it as
     * scheduled only when its conference info exists and carries a non-empty uuid.
     */
    public boolean isConfSchedule(){
        return ConfManager.getInstance().getConf().getConferenceInfo() != null
                && !TextUtils.isEmpty(ConfManager.getInstance().getConf().getConferenceInfo().getUuid());
    }

    public void requestScreenVideo(int type){
        ConfManager.getInstance().requestScreenVideo(type);
    }

    public String getScreenUserId() {
        return confInfo.getScreenShareUid();
    }

    public boolean isScreenShareEnable() {
        return confInfo.isScreenShareEnable();
    }
}
