/*
 * Classifies stream-data key/value pairs received during a call as doodle, game or image-share
 * traffic, and sends the sync start and stop messages. Sync messages always use one of two fixed
 * keys, and the value names the feature, so most checks pair isSyncStart or isSyncStop with a test
 * on the value.
 */
package com.zenrimex.cyvabex.call.utils;

import android.text.TextUtils;

import com.zenrimex.cyvabex.call.game.game.GameFactory;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.cyvabex.cloud.lemon.MtcCall;

public abstract class CallStreamDataHelper {

    public static boolean isDoodleData(String key, String value) {
        return DoodleDelegate.isDoodleStreamData(key)
                || TextUtils.equals("doodle_state", key)
                || (isSyncStart(key) && TextUtils.equals("sync_doodle", value))
                || (isSyncStop(key) && TextUtils.equals("sync_doodle", value));
    }

    /**
     * A sync start counts as game data when GameFactory maps its value to a non-empty game id; a
     * sync stop counts only for the single fixed flappy value.
     */
    public static boolean isGameData(String key, String value) {
        return TextUtils.equals("game_invitation", key)
                || (isSyncStart(key) && !TextUtils.isEmpty(GameFactory.getGameIdBySyncValue(value)))
                || (isSyncStop(key) && TextUtils.equals("sync_game_flappy_2015", value))
                || TextUtils.equals("flappy_game_key", key);
    }

    public static boolean isImageShareData(String key, String value) {
        return (isSyncStart(key) && "sync_image_share".equals(value)) || (isSyncStop(key) && "sync_image_share".equals(value));
    }

    public static boolean isShowGameView(String key, String value) {
        return TextUtils.equals("game_invitation", key) ||
                (isSyncStart(key) && !TextUtils.isEmpty(GameFactory.getGameIdBySyncValue(value)));
    }

    /**
     * Meant for pairs that already passed isGameData. An invitation carries the game id as its
     * value, a sync start is mapped through GameFactory, and every other key, such as the sync
     * stop or the flappy key, falls back to "flappy_2015".
     */
    public static String getGameId(String key, String value) {
        return TextUtils.equals("game_invitation", key) ? value : (isSyncStart(key) ? GameFactory.getGameIdBySyncValue(value) : "flappy_2015");
    }

    /**
     * Sends the value on the call's stream under the key that isSyncStart matches on the receiving
     * side; syncStop mirrors this with the stop key.
     */
    public static void syncStart(int callId, String value) {
        MtcCall.Mtc_CallSendStreamData(callId, true, "sync_start_key", value);
    }

    public static void syncStop(int callId, String value) {
        MtcCall.Mtc_CallSendStreamData(callId, true, "sync_stop_key", value);
    }

    public static boolean isSyncStart(String key) {
        return "sync_start_key".equals(key);
    }

    public static boolean isSyncStop(String key) {
        return "sync_stop_key".equals(key);
    }
}
