/*
 * Every DoodleListener callback gets an empty body or a default result here, so a subclass
 * overrides just the hooks it uses. LayoutChangeListener drives the draw hooks in a fixed order:
 * onDelegateDrawStart, then onDelegateDrawAttr, then onDelegateDrawPath once per point, then
 * onDelegateDrawEnd. After the end it asks onDelegateCanUndo and onDelegateCanRedo to enable the
 * undo and redo buttons.
 */
package com.zenrimex.cyvabex.doodle;

import android.graphics.Matrix;

/**
 * A DoodleListener that does nothing, so a caller overrides only the callbacks it needs. Undo and
 * redo are unavailable and there is no data unless overridden.
 */
public abstract class DoodleListenerAdapter implements DoodleListener {
    @Override
    public void onColorSelected(int color) {
    }

    @Override
    public void onSetCustomUIVisibility(boolean visible) {
    }

    @Override
    public void onFaceModeSwitch(boolean faceMode) {
    }

    @Override
    public void onShare() {
    }

    @Override
    public void onCloseRequest() {
    }

    @Override
    public void onHideSystemUI() {
    }

    @Override
    public void onDelegateDrawStart() {
    }

    @Override
    public void onDelegateDrawAttr(int brushType, float brushWidth, int brushColor) {
    }

    @Override
    public void onDelegateDrawPath(float alpha, float scale, Matrix matrix) {
    }

    @Override
    public void onDelegateDrawEnd() {
    }

    @Override
    public void onDelegateDrawDoodleObject(DoodleData doodleData) {
    }

    @Override
    public void onDelegateCleanCanvas() {
    }

    /**
     * LayoutChangeListener.onStrokeEnd sets the undo button's enabled state from this, so the
     * false left here keeps that button disabled after every stroke.
     */
    @Override
    public boolean onDelegateCanUndo() {
        return false;
    }

    /**
     * Likewise keeps the redo button disabled after each stroke.
     */
    @Override
    public boolean onDelegateCanRedo() {
        return false;
    }

    @Override
    public void onDelegateUndo(int index) {
    }

    @Override
    public void onDelegateRedo(int index) {
    }

    @Override
    public void onDelegateSetData(DoodleDelegateData data) {
    }

    /**
     * A subclass that holds delegate data has to override this, since callers get null otherwise.
     */
    @Override
    public DoodleDelegateData onDelegateGetData() {
        return null;
    }

    @Override
    public void onDelegateParseData(String srcPkt, String packet) {
    }

    @Override
    public void onDelegateReceiveData(String srcPkt, String packet) {
    }
}
