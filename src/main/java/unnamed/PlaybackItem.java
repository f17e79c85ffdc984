package unnamed;

/**
 * Where a call recording stands: stopped, asked for and waiting for the peer, or recording.
 */
public enum PlaybackItem {
    CallRecordingStateStopped,
    CallRecordingStateRequesting,
    CallRecordingStateRecording
}
