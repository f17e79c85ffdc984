/*
 * Click handler whose kind picks the action: kind 0 calls the controller's handleClick(true), and
 * every other kind opens the games store page. Before opening, the server's games store version is
 * compared with the one saved in the profile; a newer one is saved and announced with a
 * TaggedEvent, so the event fires once per new version.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.webview.BridgeWebViewActivity;

public final class StoreClickListener implements View.OnClickListener {
    public final int kind;
    public final ActionController owner;

    public StoreClickListener(ActionController controller, int kind) {
        this.kind = kind;
        this.owner = controller;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                this.owner.handleClick(true);
                return;
            default:
                ActionController controller = this.owner;
                // The cast requires the controller's host activity to be a CallActivity.
                CallActivity activity = (CallActivity) controller.host.activity;
                JTProfileManager profile = JTProfileManager.getInstance();
                int storeVersion = ServerConfig.getInt("store_version_".concat("games"));
                // remember the newest store version seen for the games store
                if (profile.profileJson.optInt("storeVersion#games") < storeVersion) {
                    String key = "storeVersion#".concat("games");
                    // Example: saved 3 and server 5 saves 5 and posts the event; a later click
                    // with the server still at 5 finds 5 < 5 false and posts nothing.
                    profile.putInt(storeVersion, key);
                    EventDispatcher.getDefault().post(new TaggedEvent(9, "games"));
                }
                String url = (String) RemoteConfig.urls.get("games");
                // A missing games URL is replaced by an empty string rather than putting null into
                // the intent.
                if (url == null) {
                    url = "";
                }
                Intent intent = new Intent(activity, BridgeWebViewActivity.class);
                intent.putExtra("extra_url", url);
                intent.putExtra("extra_from", "call");
                intent.putExtra("extra_scene", "store");
                intent.putExtra("extra_keyboard_adapted", false);
                intent.putExtra("extra_init_web_extra", (String) null);
                intent.putExtra("extra_exit_confirm_info", (String) null);
                // Request code 4 identifies this launch when the activity receives its result.
                activity.startActivityForResult(intent, 4);
                return;
        }
    }
}
