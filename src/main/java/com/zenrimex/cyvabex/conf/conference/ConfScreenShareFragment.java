/*
 * Shows the shared screen video in a zoomable container, with a loading overlay and a label naming
 * the person sharing. An inner ConfInfoAdapter, registered in onViewCreated and removed in
 * onDestroyView, sets or clears the render id as sharing starts and stops. Zmf notifications tell
 * the fragment when the current render actually shows, which hides the loading overlay and fills
 * in the label. Taps on empty space are passed to the ConfFragment that the hosting ConfActivity
 * is currently showing.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.ui.media.ScalableViewContainer;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.R;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.cloud.zmf.ZmfObserver;

import org.json.JSONObject;

public class ConfScreenShareFragment extends BaseConfFragment implements ZmfObserver {

    public ScalableViewContainer scalableViewContainer;
    public MtcZmfVideoView mtcZmfVideoView;
    public ViewGroup llLoading;
    public TextView tvLoading;
    public TextView mShare;
    public ViewGroup mWhiteboardContainer;
    /**
     * Name of the person sharing, kept from setScreenShare so handleNotification can fill the
     * label once the video shows.
     */
    public String displayName;

    /**
     * Set only when the activity's current fragment is a ConfFragment.
     */
    public ConfFragment confFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_screen_share_conference;
    }

    @Override
    public boolean realmRequest() {
        return false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes while its views are rebuilt, so
        // onViewCreated runs again on the same object.
        setRetainInstance(true);
    }

    public static ConfScreenShareFragment newInstance() {
        return new ConfScreenShareFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scalableViewContainer = view.findViewById(R.id.scalableViewContainer);
        mtcZmfVideoView = view.findViewById(R.id.mtcZmfVideoView);
        llLoading = view.findViewById(R.id.cl_loading);
        tvLoading = view.findViewById(R.id.tv_loading);
        mShare = view.findViewById(R.id.tv_share);
        view.findViewById(R.id.rl_root_view).setOnClickListener(v -> onBlankSpaceClicked());
        initConfFragment();
        confInfo.addConfAdapter(confInfoAdapter);
        // Replays the current state and full-screen flag, so a conference that is already running
        // shows its share at once.
        confInfoAdapter.onConfInfoStateChange(0, confInfo.getInfoState());
        confInfoAdapter.onFullScreenChanged(confInfo.isFullScreen());
        scalableViewContainer.setOnScalableViewClickListener(vg -> onBlankSpaceClicked());
        // Applies the current half-screen state before the first layout so the container starts at
        // the right height.
        setHalfState(isHalf, halfScreenHeight);
        Zmf.addObserver(this);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Zoom is reset whenever the fragment goes out of view, so it reappears unscaled.
        if (scalableViewContainer != null) { // 重置缩放状态
            scalableViewContainer.resetScale();
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onViewCreated, so a rebuilt view registers again
        // without duplicate listeners.
        confInfo.removeConfAdapter(confInfoAdapter);
        Zmf.removeObserver(this);
        super.onDestroyView();
    }

    public final ConfInfo.ConfInfoAdapter confInfoAdapter = new ConfInfo.ConfInfoAdapter() {
        @Override
        public void onConfInfoStateChange(int oldState, int newState) {
            if (ConfInfo.isStart(newState)) {
                checkScreenShare();
            }
        }

        @Override
        public void onShareScreenResult(boolean enable) {
            // When sharing is on but isScreenShareEnable is true, the video is cleared just as
            // when sharing is off. Otherwise it shows ConfManager's screen render id, with a null
            // name if the sharer is not found among the participants.
            if (enable) {
                if (isScreenShareEnable()) {
                    setScreenShare(null, null);
                } else {
                    ConfParticipant participant = getConfParticipant(getScreenUserId());
                    setScreenShare(getScreenRenderId(), participant != null ? participant.getPerson().getDisplayName() : null);
                }
            } else {
                setScreenShare(null, null);
            }
        }

        @Override
        public void onFullScreenChanged(boolean isFull) {
            setShareNameVisibility(isFull);
        }
    };

    public final void onBlankSpaceClicked() {
        confFragment.onBlankSpaceClicked();
    }

    @Override
    public void handleNotification(int what, JSONObject params) {
        // Only notification 27 is handled, and only when its Render value matches the view's
        // current render id; notifications for other renders are ignored.
        if (what == 27) {
            String renderId = params.optString("Render");
            if (TextUtils.equals(mtcZmfVideoView.getRenderId(), renderId)) {
                llLoading.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(displayName)) {
                    mShare.setText(getString(R.string.share_name, displayName));
                    // The label is made visible here only in full screen; otherwise it keeps the
                    // visibility that onFullScreenChanged set.
                    if (confInfo.isFullScreen() && mShare.getVisibility() != View.VISIBLE) {
                        mShare.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onHalfState(boolean isHalf, int halfHeight) {
        super.onHalfState(isHalf, halfHeight);
        setHalfState(isHalf, halfHeight);
    }

    public final void setHalfState(boolean isHalf, int halfHeight) {
        int viewHeight;
        if (isHalf) {
            // Example: a half height of 600 px at a density of 2 gives 600 − 16 = 584 px. The
            // container and the loading overlay always get the same height.
            viewHeight = halfHeight - ExtendContextKt.dp2px(requireContext(), 8F);
        } else {
            viewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        ViewGroup.LayoutParams lp = scalableViewContainer.getLayoutParams();
        lp.height = viewHeight;
        scalableViewContainer.setLayoutParams(lp);

        lp = llLoading.getLayoutParams();
        lp.height = viewHeight;
        llLoading.setLayoutParams(lp);
    }

    public final void setScreenShare(String renderId, String displayName) {
        // When there is nothing showing and nothing to show, the method returns early and the
        // stored name is left unchanged.
        if (TextUtils.isEmpty(renderId) && TextUtils.isEmpty(mtcZmfVideoView.getRenderId())) {
            return;
        }
        this.displayName = displayName;
        // The change is measured before setRenderId overwrites the old id.
        boolean changed = !TextUtils.equals(mtcZmfVideoView.getRenderId(), renderId);
        mtcZmfVideoView.setRenderId(renderId);
        if (TextUtils.isEmpty(renderId)) {
            mShare.setText("");
            mShare.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(displayName)) {
            // A null or empty name leaves the previous loading text in place.
            tvLoading.setText(getString(R.string.has_started_screen_sharing, displayName));
        }
        if (changed) {
            // The overlay is touched only when the render id changes: a new id shows it until
            // notification 27 hides it, and an empty id hides it. Setting the same id again leaves
            // it as it was.
            llLoading.setVisibility(TextUtils.isEmpty(renderId) ? View.GONE : View.VISIBLE);
        }
    }

    public final void setShareNameVisibility(boolean isFull) {
        mShare.setVisibility(isFull ? View.VISIBLE : View.GONE);
    }

    public final void initConfFragment() {
        // The cast assumes the fragment is hosted by a ConfActivity, and any other host throws
        // ClassCastException.
        BaseConfFragment fragment = ((ConfActivity) requireActivity()).getCurrentFragment();
        if (fragment instanceof ConfFragment) {
            confFragment = (ConfFragment) fragment;
        }
    }

    public final String getScreenRenderId() {
        return ConfManager.getInstance().getScreenRenderId();
    }

    public final String getScreenUserId() {
        return confInfo.getScreenShareUid();
    }

    public final boolean isScreenShareEnable() {
        return confInfo.isScreenShareEnable();
    }

    public final ConfParticipant getConfParticipant(String uid) {
        return confInfo.getConfParticipant(uid);
    }

    public void checkScreenShare() {
        // Sharing counts as active whenever the screen-share uid is non-empty, matching the
        // presenter's own check.
        confInfoAdapter.onShareScreenResult(!TextUtils.isEmpty(getScreenUserId()));
    }
}
