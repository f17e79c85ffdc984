package com.cyvabex.cloud.zmf;

import org.json.JSONObject;

/**
 * Receives the media engine's events that Zmf.sendMessage posts on its handler: the event number
 * and its data.
 */
public interface ZmfObserver {
    void handleNotification(int event, JSONObject data);
}
