package com.zenrimex.cyvabex.call.bean;

/**
 * Where recording a call stands: stopped, asked of the peer, or running.
 */
public enum CallRecordingState {
    CallRecordingStateStopped,
    CallRecordingStateRequesting,
    CallRecordingStateRecording
}
