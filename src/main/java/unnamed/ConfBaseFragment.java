/*
 * Base for conference screens. When its view is created, it copies the conference info, video flag
 * and mode from the host BaseConferenceActivity, and it derives a column count and status bar
 * inset for subclasses.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

public abstract class ConfBaseFragment extends BaseFragment {
    public int columnCount;
    public ConfInfo confInfo;
    public int statusBarInset;
    public boolean isVideoMode;
    public int mode;

    public void setMode(int mode, boolean isVideoMode) {
        this.isVideoMode = isVideoMode;
        this.mode = mode;
    }

    public final void notifyPageChanged() {
        if (getActivity() instanceof BaseConferenceActivity) {
            ((BaseConferenceActivity) getActivity()).onPageChanged();
        }
    }

    /**
     * True only for InviteeWaitingFragment and its subclasses.
     */
    public boolean isConfFragment() {
        return this instanceof InviteeWaitingFragment;
    }

    @Override
    public String getTrackFrom() {
        return "conf";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseConferenceActivity activity = (BaseConferenceActivity) requireActivity();
        // If dpToPx(80) returns 240, a screen 1080 px wide gives 1080 / 240 = 4 columns, with the
        // remainder dropped.
        columnCount = DisplayMetricsHelper.getDisplayMetrics(activity).widthPixels
                / DensityUtils.dpToPx(80);
        if (confInfo == null) {
            confInfo = activity.confInfo;
        }
        // Overwrites anything setMode stored before the view was created.
        isVideoMode = activity.videoMode;
        mode = activity.confMode;
        statusBarInset = StatusBarUtils.getStatusBarHeight(activity);
    }
}
