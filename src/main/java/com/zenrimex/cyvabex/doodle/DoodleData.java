package com.zenrimex.cyvabex.doodle;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One parsed doodle item, in screen coordinates. type: 1 a point of a path (flag bit 1 starts the
 * path, bit 2 ends it), 2 a sticker or emoji object, 3 the brush of a path, 4 the deletion of an
 * object, 5 a text object, 6 a shape object, 7 a clean of the canvas, 8 undo, 9 redo. uid is this
 * account's for its own items and empty for the peer's; seqNo orders one side's items, addedNo
 * the items of both sides in the order they were made here.
 */
public class DoodleData {
    public static final int TYPE_PATH = 1;
    public static final int TYPE_OBJECT = 2;
    public static final int TYPE_BRUSH = 3;
    public static final int TYPE_DELETE = 4;
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_SHAPE = 6;
    public static final int TYPE_CLEAN = 7;
    public static final int TYPE_UNDO = 8;
    public static final int TYPE_REDO = 9;
    public static final int TYPE_ERASE = 10;

    private static final AtomicInteger ADDED = new AtomicInteger();

    public final String uid;
    public final int seqNo;
    public final int type;
    public final int addedNo = ADDED.incrementAndGet();

    /** Brush: the action type of the path (the SDK's MtcDoodleActionTypeKey), its width and color. */
    public int actionType;
    public float brushWidth;
    public int brushColor;

    /** Path point: its interval to the previous point, position and start/end flags. */
    public int intval;
    public float x;
    public float y;
    public int flag;

    /** Objects: id, sticker name or emoji, text, shape and its ends, translation (x, y), scale, rotation. */
    public int id;
    public String name;
    public String unicode;
    public String text;
    public String shape;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float scale;
    public float rotate;
    /** A picture object from a file rather than a named sticker. */
    public String imagePath;

    /** Erase list: uid -> the seqNo of that side's erased paths. */
    public java.util.HashMap erasedStrokes;

    private DoodleData(String uid, int seqNo, int type) {
        this.uid = uid == null ? "" : uid;
        this.seqNo = seqNo;
        this.type = type;
    }

    /** The brush of a path. */
    public DoodleData(String uid, int seqNo, int actionType, float brushWidth, int brushColor) {
        this(uid, seqNo, TYPE_BRUSH);
        this.actionType = actionType;
        this.brushWidth = brushWidth;
        this.brushColor = brushColor;
    }

    /** A point of a path. */
    public DoodleData(String uid, int seqNo, int intval, float x, float y, int flag) {
        this(uid, seqNo, TYPE_PATH);
        this.intval = intval;
        this.x = x;
        this.y = y;
        this.flag = flag;
    }

    public static DoodleData toCleanData(String uid, int seqNo) {
        return new DoodleData(uid, seqNo, TYPE_CLEAN);
    }

    public static DoodleData toUndoData(String uid, int seqNo) {
        return new DoodleData(uid, seqNo, TYPE_UNDO);
    }

    public static DoodleData toRedoData(String uid, int seqNo) {
        return new DoodleData(uid, seqNo, TYPE_REDO);
    }

    public static DoodleData toDoodleObjectDeleteData(String uid, int seqNo, int id) {
        DoodleData data = new DoodleData(uid, seqNo, TYPE_DELETE);
        data.id = id;
        return data;
    }

    public static DoodleData toDoodleObjectStickerData(String uid, int seqNo, int id, String name, float x, float y, float scale, float rotate) {
        DoodleData data = placed(new DoodleData(uid, seqNo, TYPE_OBJECT), id, x, y, scale, rotate);
        data.name = name;
        return data;
    }

    public static DoodleData toDoodleObjectEmojiData(String uid, int seqNo, int id, String unicode, float x, float y, float scale, float rotate) {
        DoodleData data = placed(new DoodleData(uid, seqNo, TYPE_OBJECT), id, x, y, scale, rotate);
        data.unicode = unicode;
        return data;
    }

    public static DoodleData toDoodleObjectTextData(String uid, int seqNo, int id, String text, float brushWidth, int brushColor,
                                                    float x, float y, float scale, float rotate) {
        DoodleData data = placed(new DoodleData(uid, seqNo, TYPE_TEXT), id, x, y, scale, rotate);
        data.text = text;
        data.brushWidth = brushWidth;
        data.brushColor = brushColor;
        return data;
    }

    public static DoodleData toDoodleObjectShapeData(String uid, int seqNo, int id, String shape, float startX, float startY,
                                                     float endX, float endY, float brushWidth, int brushColor,
                                                     float x, float y, float scale, float rotate) {
        DoodleData data = placed(new DoodleData(uid, seqNo, TYPE_SHAPE), id, x, y, scale, rotate);
        data.shape = shape;
        data.startX = startX;
        data.startY = startY;
        data.endX = endX;
        data.endY = endY;
        data.brushWidth = brushWidth;
        data.brushColor = brushColor;
        return data;
    }

    private static DoodleData placed(DoodleData data, int id, float x, float y, float scale, float rotate) {
        data.id = id;
        data.x = x;
        data.y = y;
        data.scale = scale;
        data.rotate = rotate;
        return data;
    }
}
