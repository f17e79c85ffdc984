package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

import com.zenrimex.cyvabex.call.main.CallMainFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;

    /**
     * The no-arg form fixes action to 2, which takes the default branch and posts no event.
     */
    public ActionClickListener() {
        action = 2;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 posts ClickEvent(3) and action 1 posts ClickEvent(1). Any other value posts
        // nothing.
        switch (action) {
            case 0:
                EventBus.getInstance().post(new ClickEvent(3));
                break;
            case 1:
                EventBus.getInstance().post(new ClickEvent(1));
                break;
            default:
                // Only reads the shared call state.
                int mode = CallMainState.currentMode;
                break;
        }
    }

    /**
     * The fragment is not stored; only action is kept.
     */
    public ActionClickListener(CallMainFragment fragment, int action) {
        this.action = action;
    }
}
