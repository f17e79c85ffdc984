// Stand-in for StfalconImageViewer (com.github.stfalcon-studio, JitPack only): told when the open
// or close animation starts (opening: true) and ends (closing: true), and when a swipe-to-dismiss
// drag starts and ends.
package com.stfalcon.imageviewer.listeners;

import android.view.View;

public interface OnStateListener {
    void onAnimationStart(View view, boolean opening);

    void onAnimationEnd(View view, boolean closing);

    void onTrackingStart(View view);

    void onTrackingEnd(View view);
}
