// Stand-in for StfalconImageViewer (com.github.stfalcon-studio, JitPack only): told that the viewer moved to another page.
package com.stfalcon.imageviewer.listeners;

public interface OnImageChangeListener {
    void onImageChange(int position);
}
