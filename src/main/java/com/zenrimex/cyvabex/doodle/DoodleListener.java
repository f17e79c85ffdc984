/*
 * Callbacks for a doodle screen. The first group reports UI events such as colour choice, sharing
 * and closing. The onDelegate group lets a layout pass drawing, undo/redo, data get/set and
 * parsing work to a delegate, as DoodleImageGenerator does through DoodleListenerAdapter.
 */
package com.zenrimex.cyvabex.doodle;

import android.graphics.Matrix;

public interface DoodleListener {
    void onColorSelected(int color);

    void onSetCustomUIVisibility(boolean visible);

    void onFaceModeSwitch(boolean faceMode);

    void onShare();

    void onCloseRequest();

    void onHideSystemUI();

    // 代理
    // 1.绘制相关
    void onDelegateDrawStart();

    void onDelegateDrawAttr(int brushType, float brushWidth, int brushColor);

    void onDelegateDrawPath(float alpha, float scale, Matrix matrix);

    void onDelegateDrawEnd();

    void onDelegateDrawDoodleObject(DoodleData doodleData);

    void onDelegateCleanCanvas();

    boolean onDelegateCanUndo();

    boolean onDelegateCanRedo();

    void onDelegateUndo(int index);

    void onDelegateRedo(int index);

    // 2. 设置、获取数据
    void onDelegateSetData(DoodleDelegateData data);

    DoodleDelegateData onDelegateGetData();

    // 3. 解析数据
    void onDelegateParseData(String srcPkt, String packet);

    void onDelegateReceiveData(String srcPkt, String packet);
}
