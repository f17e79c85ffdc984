package com.zenrimex.cyvabex.conf;

import android.app.Activity;
import android.widget.Toast;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.conf.base.ConfRootPresenter;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.conference.ConfModel;

import ob.ConfView;

import org.cyvabex.kotlin.stdlib.activity.ActivityKt;

/**
 * The conference screen's presenter (ConfPresenter is the in-meeting page's): it follows the
 * conference's state and has the screen show the page that state calls for.
 */
public class ConfActivityPresenter extends ConfInfo.ConfInfoAdapter {

    public final ConfInfo confInfo;
    public final ConfModel model;
    public ConfView view;

    public ConfActivityPresenter(ConfInfo confInfo) {
        this.confInfo = confInfo;
        this.model = new ConfModel(confInfo);
    }

    public void attach(ConfView view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    /** Follows the state from now on; registering replays the current state at once. */
    public void init() {
        model.registerCallback(this);
    }

    public void release() {
        model.unregisterCallback(this);
    }

    /**
     * A join refused by the meeting's lock (reason 5) or failed (11, a meeting gone or ended) is told on the screen,
     * which then closes, as ConfRootPresenter tells these reasons.
     */
    @Override
    public void onConfInfoStateChange(int oldState, int newState) {
        int reason = confInfo.getReason();
        if (view == null || newState != ConfInfo.STATE_ENDED || (reason != 5 && reason != 11)) {
            refresh();
            return;
        }
        view.showToast(reason == 11 ? (ConfInfo.isJoining(oldState) ? R.string.join_fail : R.string.Service_unavailable_description)
                : !confInfo.isGroupConf() ? R.string.conf_join_failed_by_locked
                : confInfo.isVideo() ? R.string.group_video_call_join_failed_by_locked : R.string.group_call_join_failed_by_locked, Toast.LENGTH_LONG);
        MtcDelegate.sMainHandler.postDelayed(() -> {
            if (view != null) {
                view.onClose();
            }
        }, ConfRootPresenter.FINISH_DELAY);
    }

    /**
     * An invitation not yet answered shows the incoming page, an ended conference the redial page,
     * any other state the meeting's controls.
     */
    public void refresh() {
        if (view == null) {
            return;
        }
        int state = confInfo.getInfoState();
        if (ConfInfo.isIncoming(state)) {
            view.showCallFragment();
        } else if (state == ConfInfo.STATE_ENDED) {
            view.showHostFragment();
        } else {
            view.showControlFragment();
        }
    }

    public void onStart() {
        refresh();
    }

    /** Bars are hidden only on phones in landscape, as on the meeting page. */
    public void onResume() {
        Activity owner = (Activity) view.getContext();
        if (!MtcUtils.isLandscape(owner) || JTUtilsKt.isPad(owner)) {
            return;
        }
        ActivityKt.compatCombo(owner).setLightSystemBars(false).hideSystemBars();
    }

    /** The app went to the background: a conference that has ended leaves no screen behind. */
    public void releaseConf() {
        if (view != null && confInfo.getInfoState() == ConfInfo.STATE_ENDED) {
            view.onClose();
        }
    }

    /**
     * Back that the page did not take: a running conference goes on in the float window (the
     * screen closes); where that window can't show, or the conference is over, back closes as usual.
     */
    public boolean handleBack() {
        return ConfInfo.isActive(confInfo.getInfoState()) && model.showFloatWindow(view.getContext(), true);
    }
}
