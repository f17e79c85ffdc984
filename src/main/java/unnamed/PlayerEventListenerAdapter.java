/*
 * Passes player events to a PlayerComponents owner, but acts only on the batched onEvents
 * notification and ignores every specific callback. On each onEvents call it refreshes the owner's
 * controls, progress, duration and button state, in that fixed order, through their update
 * methods. The owner is set once at construction and is shared by all four refreshes.
 */
package unnamed;

import java.util.List;

public final class PlayerEventListenerAdapter implements PlayerListener {
    /**
     * Supplies the four updater fields that each onEvents call casts and refreshes. It is assigned
     * only in the constructor.
     */
    public final PlayerComponents owner;

    public PlayerEventListenerAdapter(PlayerComponents playerComponents) {
        this.owner = playerComponents;
    }

    /**
     * Every single-event override in this class is empty, so UI state is refreshed only from
     * onEvents.
     */
    @Override // unnamed.PlayerListener
    public final void onTracksChanged(ImmutableTrackList immutableTrackList) {
    }

    @Override // unnamed.PlayerListener
    public final void onTrackSelectionChanged(TrackSelectionInfo trackSelectionInfo) {
    }

    @Override // unnamed.PlayerListener
    public final void onMediaItemInfoChanged(MediaItemInfo mediaItemInfo) {
    }

    @Override // unnamed.PlayerListener
    public final void onPlaybackStateChanged(int i) {
    }

    @Override // unnamed.PlayerListener
    public final void onPlayerError(PlayerEvent playerEvent) {
    }

    @Override // unnamed.PlayerListener
    public final void onDeviceVolumeChanged(int i, boolean z) {
    }

    @Override // unnamed.PlayerListener
    public final void onMediaInfoChanged(MediaInfo mediaInfo) {
    }

    @Override // unnamed.PlayerListener
    public final void onValueChanged(ValueHolder3 valueHolder3) {
    }

    @Override // unnamed.PlayerListener
    public final void onLoadingChanged(boolean z) {
    }

    @Override // unnamed.PlayerListener
    public final void onVideoSizeChanged(VideoSizeInfo videoSizeInfo) {
    }

    @Override // unnamed.PlayerListener
    public final void onRepeatModeChanged(int i) {
    }

    /**
     * The BitSetWrapper argument is never inspected, so every batch of events triggers all four
     * refreshes, whatever the batch contains.
     */
    @Override // unnamed.PlayerListener
    public final void onEvents(BitSetWrapper bitSetWrapper) {
        // Each updater field is cast to its concrete updater type. If a field holds another type,
        // the cast throws ClassCastException and the updaters after it in the sequence are not
        // run.
        PlayerComponents owner = this.owner;
        ((PlaybackControlsUpdater) owner.controlsUpdater).update();
        ((ProgressUpdater) owner.progressUpdater).update();
        ((DurationUpdater) owner.durationUpdater).update();
        ((ButtonStateUpdater) owner.buttonUpdater).update();
    }

    @Override // unnamed.PlayerListener
    public final void onAudioSessionChanged(int i) {
    }

    @Override // unnamed.PlayerListener
    public final void onPlaybackSuppressionChanged(int i) {
    }

    @Override // unnamed.PlayerListener
    public final void onShuffleModeChanged(boolean z) {
    }

    /**
     * The old and new positions are ignored, so a discontinuity reaches the UI only through
     * onEvents.
     */
    @Override // unnamed.PlayerListener
    public final void onPositionDiscontinuity(int i, PositionInfo oldPosition, PositionInfo newPosition) {
    }

    @Override // unnamed.PlayerListener
    public final void onPlayWhenReadyReasonChanged(int i) {
    }

    @Override // unnamed.PlayerListener
    public final void onPlayerErrorChanged(PlayerEvent playerEvent) {
    }

    @Override // unnamed.PlayerListener
    public final void onRenderedFirstFrame() {
    }

    @Override // unnamed.PlayerListener
    public final void onPlayingChanged(boolean z) {
    }

    @Override // unnamed.PlayerListener
    public final void onCuesChanged(List list) {
    }

    @Override // unnamed.PlayerListener
    public final void onMediaEntryTransition(MediaEntry mediaEntry, int i) {
    }

    @Override // unnamed.PlayerListener
    public final void onSurfaceSizeChanged(int i, int i2) {
    }

    @Override // unnamed.PlayerListener
    public final void onSessionOptionsChanged(SessionOptions sessionOptions) {
    }

    @Override // unnamed.PlayerListener
    public final void onSkipSilenceChanged(boolean z) {
    }

    @Override // unnamed.PlayerListener
    public final void onMediaExtrasChanged(MediaExtras mediaExtras) {
    }

    @Override // unnamed.PlayerListener
    public final void onPlayWhenReadyChanged(int i, boolean z) {
    }

    @Override // unnamed.PlayerListener
    public final void onVolumeChanged(float f) {
    }
}
