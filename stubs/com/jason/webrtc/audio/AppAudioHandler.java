// Stand-in for the vendor WebRTC audio-routing library (com.jason.webrtc, no public artifact).
// The handler whose thread runs the audio routing work.
package com.jason.webrtc.audio;

import android.os.Handler;
import android.os.Looper;

public class AppAudioHandler extends Handler {
    public AppAudioHandler(Looper looper) {
        super(looper);
    }
}
