// Stand-in for StfalconImageViewer (com.github.stfalcon-studio, JitPack only): told that the viewer was dismissed.
package com.stfalcon.imageviewer.listeners;

public interface OnDismissListener {
    void onDismiss();
}
