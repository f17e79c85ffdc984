/*
 * Keeps a shared doodle canvas in step between the local user and the peer of a call, converting
 * strokes, stickers, text and shapes between screen pixels and a normalized wire form. Local
 * gestures go through drawDoodleStart, drawBrushAttr, drawDoodlePath and drawDoodleEnd, or through
 * cleanCanvas and the drawDoodleObject methods; each builds JSON, records it in mDoodleRecorder
 * under the local user id and sends it over the call when mCallId is not -1. Data from the peer
 * enters through receiveDoodleData, is parsed into DoodleData lists, recorded under an empty user
 * id and reported to the Callback. Parsing and sending use the native session held in mSession,
 * which startDoodle creates and stopDoodle or destroy deletes.
 */
package com.zenrimex.cyvabex.doodle;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcD0;
import com.cyvabex.ui.MtcUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One instance serves one canvas; all coordinate conversion depends on the mCanvasLength fixed at
 * construction, so both sides must agree on it for shapes to line up.
 */
public class DoodleDelegate {

    /**
     * Receives only data parsed from the peer; local drawing methods record and send but never
     * call back, so the UI must draw its own gestures itself.
     */
    public interface Callback {
        void onDoodleAction(DoodleData doodleData);
        void onDoodleUndoAction(DoodleData doodleData);
        void onDoodleRedoAction(DoodleData doodleData);
        void onDoodleBrushAction(DoodleData doodleData);
        void onDoodleObjectAction(DoodleData doodleData);
        void onDoodleObjectDeleteAction(DoodleData doodleData);
        void onDoodleCleanAction();
    }

    /**
     * Static, so sequence numbers are unique across every delegate in the process; it starts at 0
     * and, like any AtomicInteger, wraps to Integer.MIN_VALUE after Integer.MAX_VALUE.
     */
    public static final AtomicInteger mSeqNoGetter = new AtomicInteger();

    /**
     * Returns the current value and advances the counter, so two calls never return the same
     * number until the counter wraps.
     */
    public static int getSeqNo() {
        return mSeqNoGetter.getAndIncrement();
    }

    /**
     * -1 means no call is active; every send is skipped while it holds that value.
     */
    public int mCallId = -1;
    /**
     * 0 means no native session exists; the delete calls check this before freeing it.
     */
    public long mSession = 0;
    public final DoodleRecorder mDoodleRecorder = new DoodleRecorder();

    public Callback mCallback;

    /**
     * Native handle of the stroke being drawn, set by drawDoodleStart and deleted at the end of
     * drawDoodleEnd; after that it is stale until the next drawDoodleStart.
     */
    public long mAction;
    /**
     * Set by drawBrushAttr and read by drawDoodleEnd, so a stroke ended without a new
     * drawBrushAttr reuses the previous stroke's sequence number.
     */
    public int mDrawSeqNo;

    /**
     * Side length in pixels of the square canvas that the normalized coordinates map onto.
     */
    public final int mCanvasLength;

    /**
     * For a 1080x2340 display, -1 gives 1080 and -2 gives 2340; any other value, including 0 or
     * other negatives, is used unchanged.
     */
    public DoodleDelegate(Context context, int canvasLength) {
        DisplayMetrics displayMetrics = MtcUtils.getCurrentDisplayMetrics(context);
        // -1: 取屏幕宽高的较小值，-2: 取较大值
        if (canvasLength == -1) {
            mCanvasLength = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else if (canvasLength == -2) {
            mCanvasLength = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            mCanvasLength = canvasLength;
        }
    }

    /**
     * Unlike stopDoodle, mCallId is only reset when a session exists, so with mSession already 0 a
     * set call id is left in place.
     */
    public void destroy() {
        if (mSession != 0) {
            MtcD0.Mtc_D0DeleteSession(mSession);
            mCallId = -1;
            mSession = 0;
        }
    }

    /**
     * Handles one message from the peer: rewrites object ids, parses the payload, updates the undo
     * history and then reports the parsed items to the callback.
     */
    public void receiveDoodleData(String doodleStreamType, String doodleStreamData) {
        try {
            // 对端发来的对象id取反
            if (DoodleDelegate.DOODLE_STICKER_V2.equals(doodleStreamType) ||
                    DoodleDelegate.DOODLE_TEXT.equals(doodleStreamType) ||
                    DoodleDelegate.DOODLE_SHAPE.equals(doodleStreamType)) {
                // The cast throws if the payload is not a JSON object; the catch below then leaves
                // the data unchanged.
                JSONObject json = (JSONObject) new JSONTokener(doodleStreamData).nextValue();
                if (json.has("id")) {
                    // A peer object with id 5 is stored and reported as -5, so it is kept apart
                    // from a local object sent with id 5; the rewritten string is also what gets
                    // recorded below.
                    json.put("id", -json.optInt("id"));
                    doodleStreamData = json.toString();
                }
            }
        } catch (Exception ignore) {
        }
        // Parsing never throws; an unknown type or bad payload yields an empty list.
        List<DoodleData> doodleObjectList = parseDoodleData(doodleStreamType, doodleStreamData);
        // For undo and redo, an empty list or a false result from the recorder ends the method
        // before any callback, so the UI only changes when the history actually moved.
        if (DoodleDelegate.DOODLE_UNDO.equals(doodleStreamType)) {
            if (doodleObjectList.isEmpty() || !mDoodleRecorder.undo("", doodleObjectList.get(0).seqNo)) {
                return;
            }
        } else if (DoodleDelegate.DOODLE_REDO.equals(doodleStreamType)) {
            if (doodleObjectList.isEmpty() || !mDoodleRecorder.redo("", doodleObjectList.get(0).seqNo)) {
                return;
            }
        } else {
            // Runs for every other type, even when parsing produced nothing; received data passes
            // false here while the local drawing methods pass true.
            mDoodleRecorder.cleanUndoDoodleData(false);
            if (!doodleObjectList.isEmpty()) {
                int seqNo = doodleObjectList.get(0).seqNo;
                try {
                    // The raw JSON is recorded under the first parsed item's sequence number, so
                    // every item from one stroke shares one history entry.
                    mDoodleRecorder.recordDoodleData(doodleStreamType, doodleStreamData, "", seqNo);
                } catch (Throwable ignore) {
                    // 记录失败则忽略
                }
                mDoodleRecorder.recordDoodleData(doodleObjectList);
            }
        }
        // Reached for undo and redo only after the recorder accepted them, and always for other
        // types, where an empty list makes this a no-op.
        callbackDoodleData(doodleObjectList);
    }

    /**
     * Persists whatever history the recorder holds; pair with setDoodleData or getDoodleData to
     * move state.
     */
    public void saveDoodleFile(File doodleFile) {
        mDoodleRecorder.save(doodleFile);
    }

    public void setDoodleData(DoodleDelegateData doodleDelegateData) {
        mDoodleRecorder.setData(doodleDelegateData);
    }

    public boolean canUndo() {
        return mDoodleRecorder.canUndo();
    }

    /**
     * The local history is changed first, so undo works offline; the peer is only told when a call
     * is active and the JSON could be built.
     */
    public void undo(int seqNo) {
        mDoodleRecorder.undo(JTProfileManager.getInstance().getUeUid(), seqNo);

        // Without a call there is no one to notify; the local undo above has already taken effect.
        if (mCallId == -1) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("MtcDoodleSeqNoKey", seqNo);
        } catch (JSONException e) {
            return;
        }

        String doodleStreamData = json.toString();
        MtcCall.Mtc_CallSendStreamData(mCallId, true, DOODLE_UNDO, doodleStreamData);
    }

    public boolean canRedo() {
        return mDoodleRecorder.canRedo();
    }

    /**
     * Mirrors undo: local history first, then a message keyed by the same sequence number so the
     * peer can find the matching entry.
     */
    public void redo(int seqNo) {
        mDoodleRecorder.redo(JTProfileManager.getInstance().getUeUid(), seqNo);

        if (mCallId == -1) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("MtcDoodleSeqNoKey", seqNo);
        } catch (JSONException e) {
            return;
        }

        String doodleStreamData = json.toString();
        MtcCall.Mtc_CallSendStreamData(mCallId, true, DOODLE_REDO, doodleStreamData);
    }

    /**
     * Snapshots the recorder's lists and both cursors into one object that setDoodleData can later
     * restore.
     */
    public DoodleDelegateData getDoodleData() {
        return new DoodleDelegateData(
                mDoodleRecorder.getJsonList(),
                mDoodleRecorder.getDataList(),
                mDoodleRecorder.getMyDataList(),
                mDoodleRecorder.getPeerDataList(),
                mDoodleRecorder.getMyDataCursor(),
                mDoodleRecorder.getPeerDataCursor());
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public Callback getCallback() {
        return mCallback;
    }

    /**
     * A callId of -1 is ignored so it cannot be mistaken for an active call; any earlier session
     * is freed and replaced, so calling this twice does not leak a session.
     */
    public void startDoodle(int callId) {
        if (callId == -1) {
            return;
        }
        // Tracks only when moving from no call to a call, not when switching from one call id to
        // another.
        if (mCallId == -1) {
            Tracker.track("doodle_draw");
        }
        mCallId = callId;
        if (mSession != 0) {
            MtcD0.Mtc_D0DeleteSession(mSession);
        }
        mSession = MtcD0.Mtc_D0CreateSession();
    }

    /**
     * Always leaves both fields in the no-call state, whether or not a session existed.
     */
    public void stopDoodle() {
        mCallId = -1;
        if (mSession != 0) {
            MtcD0.Mtc_D0DeleteSession(mSession);
        }
        mSession = 0;
    }

    /**
     * Must come first in a stroke; drawBrushAttr, drawDoodlePath and drawDoodleEnd all work on the
     * handle made here.
     */
    public void drawDoodleStart() {
        mAction = MtcD0.Mtc_D0CreateAction();
    }

    /**
     * Assigns the stroke its sequence number as a side effect, so it must be called once per
     * stroke before drawDoodleEnd.
     */
    public void drawBrushAttr(int actionType, float strokeWidth, int color) {
        JSONObject json = new JSONObject();

        try {
            json.put("MtcDoodleActionTypeKey", actionType);
            json.put("MtcDoodleSeqNoKey", mDrawSeqNo = DoodleDelegate.getSeqNo());

            JSONObject brushJson = new JSONObject();
            // Width is stored as a fraction of the canvas: 10 px on a 1080 px canvas becomes about
            // 0.00926, and the peer multiplies it back by its own length.
            brushJson.put("MtcDoodleWidthKey", screenBrushWidth2dataBrushWidth(strokeWidth));
            brushJson.put("MtcDoodleColorKey", color);

            json.put("MtcDoodleBrushKey", brushJson);
        } catch (JSONException ignore) {
            //try not to crash
        }

        // If a put failed the partly built JSON is still applied rather than dropping the stroke.
        MtcD0.Mtc_D0SetActionAttr(mAction, json.toString());
    }

    /**
     * Call once per touch point between drawDoodleStart and drawDoodleEnd; points are appended in
     * call order.
     */
    public void drawDoodlePath(float screenX, float screenY, Matrix inverseMatrix) {
        // The inverse matrix undoes the view transform, so with a view scaled by 2 a touch at 800
        // px becomes canvas point 400 before normalizing.
        if (inverseMatrix != null) {
            float[] src = new float[2];
            src[0] = screenX;
            src[1] = screenY;

            inverseMatrix.mapPoints(src);

            screenX = src[0];
            screenY = src[1];
        }

        // With a 1080 px canvas, x 0, 540 and 1080 become -1, 0 and 1.
        MtcD0.Mtc_D0AddActionPosition(mAction, screenX2dataX(screenX), screenY2dataY(screenY));
    }

    /**
     * Finishes the stroke: adds it to the session as local, serializes it, frees the handle,
     * records it and sends the serialized form.
     */
    public void drawDoodleEnd() {
        // Local strokes are added to the session here, which is why dispatchParseDoodle skips
        // adding when given a user id.
        MtcD0.Mtc_D0SessionAddAction(mSession, true, mAction);
        String doodleActionJson = MtcD0.Mtc_D0PrintAction(mAction);
        // The action is freed before recording, so everything after this line works only on the
        // serialized string.
        MtcD0.Mtc_D0DeleteAction(mAction);

        try {
            mDoodleRecorder.cleanUndoDoodleData(true);
            mDoodleRecorder.recordDoodleData(DATA_NAME_ACTION, doodleActionJson, JTProfileManager.getInstance().getUeUid(), mDrawSeqNo);
            // The local string is parsed back into DoodleData items so local and peer entries in
            // the recorder have the same shape.
            List<DoodleData> doodleObjectList = dispatchParseDoodle(doodleActionJson, JTProfileManager.getInstance().getUeUid());
            mDoodleRecorder.recordDoodleData(doodleObjectList);
        } catch (Throwable ignore) {
            // 记录失败则忽略
        }

        // Sending happens even if recording failed above, so the peer can hold a stroke missing
        // from local history.
        if (mCallId != -1) {
            MtcCall.Mtc_CallSendStreamData(mCallId, true, DATA_NAME_ACTION, doodleActionJson);
        }
    }

    /**
     * Builds a one-off action rather than using mAction, so a clean can happen without disturbing
     * a stroke in progress.
     */
    public void cleanCanvas() {
        // The same number goes into the sent JSON and the local history entry, which lets a later
        // undo or redo of it match on both sides.
        int seqNo = DoodleDelegate.getSeqNo();
        long action = MtcD0.Mtc_D0CreateAction();
        JSONObject json = new JSONObject();
        try {
            // 动作类型2: 清屏
            json.put("MtcDoodleActionTypeKey", 2);
            json.put("MtcDoodleSeqNoKey", seqNo);
        } catch (JSONException ignore) {
        }
        // The attributes are set before the action joins the session and is printed, so the
        // serialized string carries the type and sequence number.
        MtcD0.Mtc_D0SetActionAttr(action, json.toString());
        MtcD0.Mtc_D0SessionAddAction(mSession, true, action);
        String doodleActionJson = MtcD0.Mtc_D0PrintAction(action);
        MtcD0.Mtc_D0DeleteAction(action);

        // Called before recording, as in the other local drawing paths.
        mDoodleRecorder.cleanUndoDoodleData(true);

        try {
            mDoodleRecorder.recordDoodleData(DATA_NAME_CLEAN, doodleActionJson, JTProfileManager.getInstance().getUeUid(), seqNo);
        } catch (Throwable ignore) {
            // 记录失败则忽略
        }
        // A clean has no points to parse, so its single history item is built directly rather than
        // parsed back as drawDoodleEnd does.
        List<DoodleData> doodleObjectList = new ArrayList<>();
        doodleObjectList.add(DoodleData.toCleanData(JTProfileManager.getInstance().getUeUid(), seqNo));
        mDoodleRecorder.recordDoodleData(doodleObjectList);

        // The serialized action string is sent, matching what dispatchParseClean expects on the
        // receiving side.
        if (mCallId != -1) {
            MtcCall.Mtc_CallSendStreamData(mCallId, true, DATA_NAME_CLEAN, doodleActionJson);
        }
    }

    /**
     * Shapes and text are handed off before any JSON is built; every other type is sent as a
     * sticker message.
     */
    public void drawDoodleObject(DoodleData doodleData) {
        // 类型6: 形状，5: 文字，4: 删除对象
        if (doodleData.type == 6) {
            drawDoodleObjectShape(doodleData);
            return;
        }
        if (doodleData.type == 5) {
            drawDoodleObjectText(doodleData);
            return;
        }

        // Coordinates are normalized the same way as stroke points, while scale and rotate are
        // sent unchanged.
        JSONObject json = new JSONObject();
        try {
            json.put("id", doodleData.id);
            // A delete message carries only the id and sequence number;
            // dispatchParseDoodleObjectSticker treats the presence of the delete key as a delete.
            if (doodleData.type == 4) {
                json.put("delete", true);
            } else {
                json.put("emoji_unicode", doodleData.unicode);
                json.put("name", doodleData.name);
                json.put("translateX", screenX2dataX(doodleData.x));
                json.put("translateY", screenY2dataY(doodleData.y));
                json.put("scale", doodleData.scale);
                json.put("rotate", doodleData.rotate);
            }
            json.put("MtcDoodleSeqNoKey", doodleData.seqNo);
        } catch (JSONException e) {
            // A failed put returns before the history is touched, so nothing is recorded or sent
            // for this object.
            return;
        }

        // Only reached once the JSON is complete, so a bad object leaves the history as it was.
        mDoodleRecorder.cleanUndoDoodleData(true);

        String doodleStreamData = json.toString();
        try {
            mDoodleRecorder.recordDoodleData(DOODLE_STICKER_V2, doodleStreamData, JTProfileManager.getInstance().getUeUid(), doodleData.seqNo);
        } catch (Throwable ignore) {
            // 记录失败则忽略
        }
        List<DoodleData> doodleObjectList = new ArrayList<>();
        doodleObjectList.add(doodleData);
        mDoodleRecorder.recordDoodleData(doodleObjectList);

        if (mCallId != -1) {
            MtcCall.Mtc_CallSendStreamData(mCallId, true, DOODLE_STICKER_V2, doodleStreamData);
        }
    }

    /**
     * Same record-then-send sequence as drawDoodleObject, under the text stream type.
     */
    public final void drawDoodleObjectText(DoodleData doodleData) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", doodleData.id);
            json.put("text", doodleData.text);
            // Stored as a fraction of the canvas length, like stroke widths.
            json.put("brushWidth", screenBrushWidth2dataBrushWidth(doodleData.brushWidth));
            json.put("brushColor", doodleData.brushColor);
            json.put("translateX", screenX2dataX(doodleData.x));
            json.put("translateY", screenY2dataY(doodleData.y));
            json.put("scale", doodleData.scale);
            json.put("rotate", doodleData.rotate);
            json.put("MtcDoodleSeqNoKey", doodleData.seqNo);
        } catch (JSONException e) {
            return;
        }

        mDoodleRecorder.cleanUndoDoodleData(true);

        String doodleStreamData = json.toString();
        try {
            mDoodleRecorder.recordDoodleData(DOODLE_TEXT, doodleStreamData, JTProfileManager.getInstance().getUeUid(), doodleData.seqNo);
        } catch (Throwable ignore) {
            // 记录失败则忽略
        }
        List<DoodleData> doodleObjectList = new ArrayList<>();
        doodleObjectList.add(doodleData);
        mDoodleRecorder.recordDoodleData(doodleObjectList);

        if (mCallId != -1) {
            MtcCall.Mtc_CallSendStreamData(mCallId, true, DOODLE_TEXT, doodleStreamData);
        }
    }

    /**
     * Same record-then-send sequence as drawDoodleObject, under the shape stream type; start, end
     * and translate points are all normalized.
     */
    public final void drawDoodleObjectShape(DoodleData doodleData) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", doodleData.id);
            json.put("shape", doodleData.shape);
            // With a 1080 px canvas, a start at (270, 810) is sent as (-0.5, 0.5).
            json.put("startX", screenX2dataX(doodleData.startX));
            json.put("startY", screenY2dataY(doodleData.startY));
            json.put("endX", screenX2dataX(doodleData.endX));
            json.put("endY", screenY2dataY(doodleData.endY));
            json.put("brushWidth", screenBrushWidth2dataBrushWidth(doodleData.brushWidth));
            json.put("brushColor", doodleData.brushColor);
            json.put("translateX", screenX2dataX(doodleData.x));
            json.put("translateY", screenY2dataY(doodleData.y));
            json.put("scale", doodleData.scale);
            json.put("rotate", doodleData.rotate);
            json.put("MtcDoodleSeqNoKey", doodleData.seqNo);
        } catch (JSONException e) {
            return;
        }

        mDoodleRecorder.cleanUndoDoodleData(true);

        String doodleStreamData = json.toString();
        try {
            mDoodleRecorder.recordDoodleData(DOODLE_SHAPE, doodleStreamData, JTProfileManager.getInstance().getUeUid(), doodleData.seqNo);
        } catch (Throwable ignore) {
            // 记录失败则忽略
        }
        List<DoodleData> doodleObjectList = new ArrayList<>();
        doodleObjectList.add(doodleData);
        mDoodleRecorder.recordDoodleData(doodleObjectList);

        if (mCallId != -1) {
            MtcCall.Mtc_CallSendStreamData(mCallId, true, DOODLE_SHAPE, doodleStreamData);
        }
    }

    /**
     * These strings are both the stream type on the call and the type key given to the recorder,
     * so each must match between the two peers.
     */
    private static final String DATA_NAME_ACTION = "data_name_action";
    private static final String DATA_NAME_CLEAN = "data_name_clean";
    private static final String DOODLE_STICKER_V2 = "doodle_sticker_v2";
    private static final String DOODLE_TEXT = "doodle_text";
    private static final String DOODLE_SHAPE = "doodle_shape";
    private static final String DOODLE_UNDO = "doodle_undo";
    private static final String DOODLE_REDO = "doodle_redo";

    /**
     * Lets the caller pick out stream messages that belong here before passing them to
     * receiveDoodleData; it accepts exactly the seven names above.
     */
    public static boolean isDoodleStreamData(String doodleStreamType) {
        return DOODLE_STICKER_V2.equals(doodleStreamType) ||
                DOODLE_TEXT.equals(doodleStreamType) ||
                DOODLE_SHAPE.equals(doodleStreamType) ||

                DATA_NAME_ACTION.equals(doodleStreamType) ||
                DATA_NAME_CLEAN.equals(doodleStreamType) ||

                DOODLE_UNDO.equals(doodleStreamType) ||
                DOODLE_REDO.equals(doodleStreamType);
    }

    /**
     * Items are only added once a whole parse has finished, so any exception leaves the list empty
     * rather than half filled.
     */
    public List<DoodleData> parseDoodleData(String doodleStreamType, String doodleStreamData) {
        List<DoodleData> doodleObjectList = new ArrayList<>();
        try {
            if (DATA_NAME_ACTION.equals(doodleStreamType)) {
                doodleObjectList.addAll(dispatchParseDoodle(doodleStreamData, ""));
            } else if (DATA_NAME_CLEAN.equals(doodleStreamType)) {
                doodleObjectList.add(dispatchParseClean(doodleStreamData));
            } else if (DOODLE_STICKER_V2.equals(doodleStreamType)) {
                doodleObjectList.add(dispatchParseDoodleObjectSticker(doodleStreamData));
            } else if (DOODLE_TEXT.equals(doodleStreamType)) {
                doodleObjectList.add(dispatchParseDoodleObjectText(doodleStreamData));
            } else if (DOODLE_SHAPE.equals(doodleStreamType)) {
                doodleObjectList.add(dispatchParseDoodleObjectShape(doodleStreamData));
            } else if (DOODLE_UNDO.equals(doodleStreamType)) {
                doodleObjectList.add(dispatchParseUndo(doodleStreamData));
            } else if (DOODLE_REDO.equals(doodleStreamType)) {
                doodleObjectList.add(dispatchParseRedo(doodleStreamData));
            }
        } catch (Exception e) {
            // 数据非法时忽略解析异常
        }
        // Empty for an unknown type or any parse failure; at most one item for every type except
        // strokes.
        return doodleObjectList;
    }

    /**
     * Items are reported in list order, so for a stroke the brush item comes before its points.
     */
    public void callbackDoodleData(List<DoodleData> doodleObjectList) {
        Callback callback = getCallback();
        if (callback == null) {
            return;
        }

        // 类型1: 路径，8: 撤销，9: 重做，3: 画笔，4: 删除对象，7: 清屏，其他为对象
        for (DoodleData doodleData : doodleObjectList) {
            if (doodleData.type == 1) {
                callback.onDoodleAction(doodleData);
            } else if (doodleData.type == 8) {
                callback.onDoodleUndoAction(doodleData);
            } else if (doodleData.type == 9) {
                callback.onDoodleRedoAction(doodleData);
            } else if (doodleData.type == 3) {
                callback.onDoodleBrushAction(doodleData);
            } else if (doodleData.type == 4) {
                callback.onDoodleObjectDeleteAction(doodleData);
            } else if (doodleData.type == 7) {
                callback.onDoodleCleanAction();
            } else {
                callback.onDoodleObjectAction(doodleData);
            }
        }
    }

    /**
     * An empty ueUid marks the action as from the peer; the returned items carry that user id.
     */
    @SneakyThrows
    public final List<DoodleData> dispatchParseDoodle(String doodleActionJson, String ueUid) throws JSONException {
        List<DoodleData> doodleObjectList = new ArrayList<>();

        // The parsed handle is freed at the end of this method; an exception before that point
        // leaves it unfreed.
        long action = MtcD0.Mtc_D0ParseAction(doodleActionJson);
        // 本端动作已在drawDoodleEnd中加入会话，只有对端动作在此加入
        if ("".equals(ueUid)) {
            MtcD0.Mtc_D0SessionAddAction(mSession, false, action);
        }

        // Type and sequence number are read from the action's attribute JSON, which drawBrushAttr
        // or cleanCanvas wrote on the sending side.
        String actionJson = MtcD0.Mtc_D0GetActionAttr(action);

        JSONObject actionJSONObject = (JSONObject) new JSONTokener(actionJson).nextValue();
        int type = actionJSONObject.optInt("MtcDoodleActionTypeKey");
        // Defaults to -1 when absent, so such items cannot match a real sequence number from
        // getSeqNo until it wraps.
        int seqNo = actionJSONObject.optInt("MtcDoodleSeqNoKey", -1);

        // Only actions with a brush part yield a brush item; a clean action yields points only, or
        // nothing if it has none.
        JSONObject brushJSONObject = actionJSONObject.optJSONObject("MtcDoodleBrushKey");
        if (brushJSONObject != null) {
            float strokeWidth = (float) brushJSONObject.optDouble("MtcDoodleWidthKey");
            int color = brushJSONObject.optInt("MtcDoodleColorKey");
            doodleObjectList.add(new DoodleData(ueUid, seqNo, type, dataBrushWidth2screenBrushWidth(strokeWidth), color));
        }

        // With zero positions the loop is skipped and only the brush item, if any, is returned.
        int position = MtcD0.Mtc_D0GetActionPositionCount(action);
        for (int i = 0; i < position; ++i) {
            int intval = MtcD0.Mtc_D0GetActionIntval(action, i);
            float positionX = MtcD0.Mtc_D0GetActionPositionX(action, i);
            float positionY = MtcD0.Mtc_D0GetActionPositionY(action, i);
            positionX = dataX2screenX(positionX);
            positionY = dataY2screenY(positionY);
            // With 3 positions the flags are 1, 0 and 2; a single position gets 3, being both
            // start and end.
            int flag = 0;

            // 1: 起点，2: 终点
            if (i == 0) {
                flag |= 1;
            }
            if (i == position - 1) {
                flag |= 2;
            }

            // Each point keeps the per-point value read from the action as its type, so
            // callbackDoodleData routes points by that value.
            doodleObjectList.add(new DoodleData(ueUid, seqNo, intval, positionX, positionY, flag));
        }

        MtcD0.Mtc_D0DeleteAction(action);

        return doodleObjectList;
    }

    /**
     * Delete is chosen by the presence of the delete key, whatever its value; the item then
     * carries only the id and sequence number.
     */
    @SneakyThrows
    public final DoodleData dispatchParseDoodleObjectSticker(String doodleStreamData) throws JSONException {
        JSONObject json = (JSONObject) new JSONTokener(doodleStreamData).nextValue();
        String name = json.optString("name");
        String emoji = json.optString("emoji_unicode");
        int seqNo = json.optInt("MtcDoodleSeqNoKey", -1);
        if (json.has("delete")) {
            return DoodleData.toDoodleObjectDeleteData("", seqNo, json.optInt("id"));
        } else {
            int id = json.optInt("id");
            // A missing translation defaults to 0, which maps to the canvas centre, 540 px on a
            // 1080 px canvas; a missing scale defaults to 0, not 1.
            float translateX = (float) json.optDouble("translateX", 0);
            float translateY = (float) json.optDouble("translateY", 0);
            float scale = (float) json.optDouble("scale", 0);
            float rotate = (float) json.optDouble("rotate", 0);
            // An emoji code takes priority; the sticker name is used only when the emoji field is
            // absent or empty.
            if (!TextUtils.isEmpty(emoji)) {
                return DoodleData.toDoodleObjectEmojiData("", seqNo, id, emoji,
                        dataX2screenX(translateX), dataY2screenY(translateY), scale, rotate);
            } else {
                return DoodleData.toDoodleObjectStickerData("", seqNo, id, name,
                        dataX2screenX(translateX), dataY2screenY(translateY), scale, rotate);
            }
        }
    }

    /**
     * Parses a peer text object; ids arrive here already negated by receiveDoodleData.
     */
    @SneakyThrows
    public final DoodleData dispatchParseDoodleObjectText(String doodleStreamData) throws JSONException {
        JSONObject json = (JSONObject) new JSONTokener(doodleStreamData).nextValue();
        int id = json.optInt("id");
        String text = json.optString("text");
        // optDouble without a default returns NaN for a missing key, and the width stays NaN after
        // scaling.
        float brushWidth = (float) json.optDouble("brushWidth");
        int brushColor = json.optInt("brushColor");
        float translateX = (float) json.optDouble("translateX", 0);
        float translateY = (float) json.optDouble("translateY", 0);
        float scale = (float) json.optDouble("scale", 0);
        float rotate = (float) json.optDouble("rotate", 0);
        int seqNo = json.optInt("MtcDoodleSeqNoKey", -1);
        return DoodleData.toDoodleObjectTextData("", seqNo, id, text, dataBrushWidth2screenBrushWidth(brushWidth), brushColor,
                dataX2screenX(translateX), dataY2screenY(translateY), scale, rotate);
    }

    /**
     * Parses a peer shape object; every coordinate goes through the same normalized-to-pixel
     * mapping as stroke points.
     */
    @SneakyThrows
    public final DoodleData dispatchParseDoodleObjectShape(String doodleStreamData) throws JSONException {
        JSONObject json = (JSONObject) new JSONTokener(doodleStreamData).nextValue();
        int id = json.optInt("id");
        String shape = json.optString("shape");
        // Missing start or end coordinates become NaN and stay NaN after conversion.
        float startX = (float) json.optDouble("startX");
        float startY = (float) json.optDouble("startY");
        float endX = (float) json.optDouble("endX");
        float endY = (float) json.optDouble("endY");
        float brushWidth = (float) json.optDouble("brushWidth");
        int brushColor = json.optInt("brushColor");
        float translateX = (float) json.optDouble("translateX", 0);
        float translateY = (float) json.optDouble("translateY", 0);
        float scale = (float) json.optDouble("scale", 0);
        float rotate = (float) json.optDouble("rotate", 0);
        int seqNo = json.optInt("MtcDoodleSeqNoKey", -1);
        return DoodleData.toDoodleObjectShapeData("", seqNo, id, shape,
                dataX2screenX(startX), dataY2screenY(startY),
                dataX2screenX(endX), dataY2screenY(endY),
                dataBrushWidth2screenBrushWidth(brushWidth), brushColor,
                dataX2screenX(translateX), dataY2screenY(translateY), scale, rotate);
    }

    /**
     * Only reached for received cleans, so the action is always added to the session as a peer
     * action.
     */
    @SneakyThrows
    public final DoodleData dispatchParseClean(String doodleActionJson) throws JSONException {
        long action = MtcD0.Mtc_D0ParseAction(doodleActionJson);
        // Adds the peer's clean to the session before the handle is freed below.
        MtcD0.Mtc_D0SessionAddAction(mSession, false, action);
        String actionJson = MtcD0.Mtc_D0GetActionAttr(action);
        JSONObject json = (JSONObject) new JSONTokener(actionJson).nextValue();
        int seqNo = json.optInt("MtcDoodleSeqNoKey", -1);
        MtcD0.Mtc_D0DeleteAction(action);
        return DoodleData.toCleanData("", seqNo);
    }

    /**
     * Only the sequence number is read; matching it against history is left to the recorder in
     * receiveDoodleData.
     */
    @SneakyThrows
    public final DoodleData dispatchParseUndo(String doodleStreamData) throws JSONException {
        JSONObject json = (JSONObject) new JSONTokener(doodleStreamData).nextValue();
        int seqNo = json.optInt("MtcDoodleSeqNoKey", -1);
        return DoodleData.toUndoData("", seqNo);
    }

    /**
     * Same as dispatchParseUndo, but builds a redo item.
     */
    @SneakyThrows
    public final DoodleData dispatchParseRedo(String doodleStreamData) throws JSONException {
        JSONObject json = (JSONObject) new JSONTokener(doodleStreamData).nextValue();
        int seqNo = json.optInt("MtcDoodleSeqNoKey", -1);
        return DoodleData.toRedoData("", seqNo);
    }

    /**
     * Inverse of screenBrushWidth2dataBrushWidth: 0.01 on a 1080 px canvas becomes 10.8 px.
     */
    public final float dataBrushWidth2screenBrushWidth(float eyeWidth) {
        return eyeWidth * mCanvasLength;
    }

    /**
     * The division is done in float, so a canvas length of 0 gives infinity or NaN rather than an
     * exception.
     */
    public final float screenBrushWidth2dataBrushWidth(float screenBrushWidth) {
        return  screenBrushWidth / mCanvasLength;
    }

    /**
     * Maps 0 to mCanvasLength onto -1 to 1; y uses the same length, so the canvas is treated as
     * square.
     */
    public final float screenX2dataX(float screenX) {
        return 2 * screenX / mCanvasLength - 1;
    }

    public final float screenY2dataY(float screenY) {
        return 2 * screenY / mCanvasLength - 1;
    }

    /**
     * Inverse of screenX2dataX: -1, 0 and 1 become 0, 540 and 1080 on a 1080 px canvas.
     */
    public final float dataX2screenX(float dataX) {
        return ((dataX + 1) * mCanvasLength) / 2;
    }

    public final float dataY2screenY(float dataY) {
        return ((dataY + 1) * mCanvasLength) / 2;
    }
}
