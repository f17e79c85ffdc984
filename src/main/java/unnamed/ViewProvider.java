package unnamed;

import com.cyvabex.R;
import com.zenrimex.cyvabex.video.JTGSYVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The video view's lazily found parts (1 cover, 2 thumb image, 3 centre play button, 4 error
 * view; null where the layout has none) and its pause on audio becoming noisy (0).
 */
public final class ViewProvider implements Function0 {
    public final JTGSYVideoView view;
    public final int which;

    public ViewProvider(JTGSYVideoView view, int which) {
        this.view = view;
        this.which = which;
    }

    @Override
    public Object invoke() {
        switch (which) {
            case 0:
                view.onVideoPause();
                return Unit.INSTANCE;
            case 1:
                return view.findViewById(R.id.iv_cover);
            case 2:
                return view.findViewById(R.id.iv_thumb);
            case 3:
                return view.findViewById(R.id.iv_center_play);
            default:
                return view.findViewById(R.id.error_view);
        }
    }
}
