/*
 * Forwards platform AudioTrack stream events to the listeners of the owner's audio sink, which
 * must be an AudioSinkImpl: data requests and tear-downs both send event 25, presentation end
 * sends event 26, each with -1 as the first argument.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTrackEventCallback extends AudioTrack.StreamEventCallback {
    public final PlayerHolder2 owner;

    public AudioTrackEventCallback(PlayerHolder2 playerHolder) {
        this.owner = playerHolder;
    }

    @Override
    public final void onDataRequest(AudioTrack track, int sizeInFrames) {
        ((AudioSinkImpl) this.owner.audioSink).listeners.sendEvent(-1, new SinkEvent(25));
    }

    @Override
    public final void onPresentationEnded(AudioTrack track) {
        ((AudioSinkImpl) this.owner.audioSink).listeners.sendEvent(-1, new SinkEvent(26));
    }

    @Override
    public final void onTearDown(AudioTrack track) {
        ((AudioSinkImpl) this.owner.audioSink).listeners.sendEvent(-1, new SinkEvent(25));
    }
}
