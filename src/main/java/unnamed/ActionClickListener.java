package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.view.KeyEvent;
import android.view.View;

import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.event.CallEvent;
import com.zenrimex.cyvabex.im.BottomActionPanel;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    /** The chat's input panel, for its buttons; null for the call screen's. */
    public final BottomActionPanel panel;

    /**
     * The no-arg form fixes action to 2, which takes the default branch and posts no event.
     */
    public ActionClickListener() {
        action = 2;
        panel = null;
    }

    @Override
    public final void onClick(View v) {
        if (panel != null) {
            // The chat input panel: 0 deletes the character before the cursor (the emoji panel's
            // delete key), 2 closes the GIF search, 3 sends the typed text and clears the field,
            // 4 closes the reply being composed.
            switch (action) {
                case 0:
                    panel.inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    break;
                case 1: {
                    // The photo strip's Send: the picks, in pick order, go to the chat as the album's
                    // result ("out_media_list" for request 1, REQUEST_MEDIA), then the picks are cleared.
                    io.realm.Realm realm = MediaFileManager.INSTANCE.getRealm();
                    java.util.ArrayList<ROMediaFile> picked = new java.util.ArrayList<>(realm.copyFromRealm(
                            realm.where(ROMediaFile.class).greaterThan("selectedIndex", 0).sort("selectedIndex").findAll()));
                    panel.chatHost.onActivityResult(1, android.app.Activity.RESULT_OK,
                            new android.content.Intent().putParcelableArrayListExtra("out_media_list", picked));
                    MediaFileManager.clearData();
                    break;
                }
                case 2:
                    panel.hideGifSearchInput();
                    break;
                case 3:
                    panel.chatHost.sendText(panel.getInputText());
                    panel.setInputText("");
                    break;
                case 4:
                    panel.hideReplySection();
                    break;
                default:
                    break;
            }
            return;
        }
        // Action 0 posts CallEvent(3) (the image share's picker) and action 1 posts CallEvent(1)
        // (the doodle), as CallActivity.onCallEvent reads them. Any other value posts nothing.
        switch (action) {
            case 0:
                EventBus.getDefault().post(new CallEvent(3));
                break;
            case 1:
                EventBus.getDefault().post(new CallEvent(1));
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
        this.panel = null;
    }

    public ActionClickListener(BottomActionPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }
}
