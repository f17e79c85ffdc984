package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.video.JTGSYVideoView;

/** The video view's center play button: starts or resumes playback like the start icon. */
public final class CenterPlayClick implements View.OnClickListener {

    public final JTGSYVideoView view;

    public CenterPlayClick(JTGSYVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.clickStartIcon();
    }
}
