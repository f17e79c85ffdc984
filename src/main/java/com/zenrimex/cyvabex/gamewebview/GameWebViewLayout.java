package com.zenrimex.cyvabex.gamewebview;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.view.SuperJsWebView;

/**
 * The web game played during a call: a page of the game server shown in the app's bridged web
 * view. The page talks to the call screen through bridge handlers named by its event keys
 * (web_close_web_game, web_send_message, web_track, web_invite_friend, web_loading_success), each
 * with one string argument; messages from the peer go back to the page through
 * app_receive_message.
 */
public class GameWebViewLayout extends FrameLayout {

    /** Receives the page's events: the key and its arguments. */
    public interface EventReceiver {
        void onEvent(String key, String[] args);
    }

    static final String[] EVENT_KEYS = {
            "web_close_web_game", "web_send_message", "web_track", "web_invite_friend", "web_loading_success"
    };

    private final SuperJsWebView webView;
    private EventReceiver eventReceiver;

    public GameWebViewLayout(Context context) {
        super(context);
        webView = new SuperJsWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (final String key : EVENT_KEYS) {
            webView.registerHandler(key, (data, function) -> {
                if (eventReceiver != null) {
                    eventReceiver.onEvent(key, new String[]{data});
                }
                if (function != null) {
                    function.onCallBack(String.valueOf(true));
                }
            });
        }
    }

    /**
     * Opens the game for a call with peer, telling the page who plays (the peer's id and the local
     * user's name); returns this layout for the caller to place.
     */
    public GameWebViewLayout load(String gameUrl, Person peer, String userName) {
        Uri.Builder uri = Uri.parse(gameUrl).buildUpon();
        String peerId = peer == null ? null : (peer.getUid() != null ? peer.getUid() : peer.getUri());
        if (peerId != null) {
            uri.appendQueryParameter("peer", peerId);
        }
        if (userName != null) {
            uri.appendQueryParameter("name", userName);
        }
        webView.loadUrl(uri.build().toString(), null);
        return this;
    }

    public void setEventReceiver(EventReceiver receiver) {
        eventReceiver = receiver;
    }

    /** Hands a message of the peer's game to the page. */
    public void sendMessage(String message) {
        webView.callHandler("app_receive_message", message);
    }

    /** Ends the game: no more events reach the call screen, and the page is dropped. */
    public void close() {
        eventReceiver = null;
        webView.removeWebView();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /** Like close; removeFromParent false leaves the layout where it is. */
    public void destroy(boolean removeFromParent) {
        eventReceiver = null;
        webView.removeWebView();
        if (removeFromParent && getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
